/*
 * Models one SQL WHERE predicate as a field name, a MatchType and a value, and turns it into two
 * matching pieces. toString renders the predicate text with ? placeholders, and getValues returns
 * the values to bind to those placeholders in the same order. The static factories fix the match
 * type, and isNull and notNull take no value. Callers should use both methods on the same Cond,
 * since the count of placeholders and the count of values must agree.
 */
package pub.makers.daotemplate.vo;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.lantu.base.util.ParamUtils;

import java.util.Collection;

/**
 * 
 * @类名称: Cond
 * @类描述: 条件查询
 *
 */
public class Cond {
	//字段名
	private String name;
	
	private MatchType matchType;
	
	/**
	 * For in this must be a Collection; for startWith, endWith and like it is the bare text, and
	 * getValues adds the % wildcards.
	 */
	private Object value;
	
	public Cond(String name, MatchType matchType) {
		super();
		this.name = name;
		this.matchType = matchType;
	}
	
	/**
	 * Builds a condition with no field name, holding only a match type and a value.
	 */
	public Cond(MatchType matchType, Object value) {
		super();
		this.matchType = matchType;
		this.value = value;
	}

	public Cond(String name, MatchType matchType, Object value) {
		super();
		this.name = name;
		this.matchType = matchType;
		this.value = value;
	}
	
	public static Cond eq(String name, Object value) {
		return new Cond(name, MatchType.eq, value);
	}
	
	public static Cond ne(String name, Object value) {
		return new Cond(name, MatchType.ne, value);
	}
	
	public static Cond lt(String name, Object value) {
		return new Cond(name, MatchType.lt, value);
	}
	
	public static Cond lte(String name, Object value) {
		return new Cond(name, MatchType.lte, value);
	}
	
	public static Cond gt(String name, Object value) {
		return new Cond(name, MatchType.gt, value);
	}
	
	public static Cond gte(String name, Object value) {
		return new Cond(name, MatchType.gte, value);
	}
	
	public static Cond startWith(String name, Object value) {
		return new Cond(name, MatchType.startWith, value);
	}
	
	public static Cond endWith(String name, Object value) {
		return new Cond(name, MatchType.endWith, value);
	}
	
	public static Cond like(String name, Object value) {
		return new Cond(name, MatchType.like, value);
	}
	
	public static Cond in(String name, Object value) {
		return new Cond(name, MatchType.in, value);
	}
	
	public static Cond isNull(String name) {
		return new Cond(name, MatchType.isNull);
	}
	
	public static Cond notNull(String name) {
		return new Cond(name, MatchType.notNull);
	}

	public MatchType getMatchType() {
		return matchType;
	}

	public Object getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renders the predicate. When toDbName is true the field name is first passed through
	 * ParamUtils.toDbName; otherwise it is used as given.
	 */
	public String toString(boolean toDbName) {
		String symbol = this.name;
		if(toDbName) {
			symbol = ParamUtils.toDbName(name);
		}
		
		if (MatchType.eq == this.matchType) {
			symbol = symbol + " = ?";
		} 
		
		if (MatchType.ne == this.matchType) {
			symbol = symbol + " <> ?";
		} else if (MatchType.lt == this.matchType) {
			symbol = symbol + " < ?";
		} else if (MatchType.lte == this.matchType) {
			symbol = symbol + " <= ?";
		} else if (MatchType.gt == this.matchType) {
			symbol = symbol + " > ?";
		} else if (MatchType.gte == this.matchType) {
			symbol = symbol + " >= ?";
		} else if (MatchType.startWith == this.matchType) {
			// startWith, endWith and like all render the same like ?; they differ only in the
			// wildcards that getValues puts around the value.
			symbol = symbol + " like ?";
		} else if (MatchType.endWith == this.matchType) {
			symbol = symbol + " like ?";
		} else if (MatchType.like == this.matchType) {
			symbol = symbol + " like ?";
		} else if (MatchType.isNull == this.matchType) {
			symbol = symbol + " is null";
		} else if (MatchType.notNull == this.matchType) {
			symbol = symbol + " is not null";
		} else if (MatchType.in == this.matchType) {
			// For in, value is cast to a Collection and one ? is emitted per element, e.g. three
			// ids give id in (?,?,?); a value that is not a Collection fails here with
			// ClassCastException.
			Collection<Object> c  = (Collection<Object>) value;
			String[] args = new String[c.size()];
			if(args.length == 0) {
				// An empty collection yields in (-1) with no placeholder, which matches the empty
				// list that getValues returns.
				symbol = symbol + " in (-1)";
			}
			else {
				for (int i = 0; i < args.length; i++) {
					args[i] = "?";
				}
				symbol = symbol + String.format(" in (%s)", Joiner.on(",").join(args));
			}
		}
		return symbol;
	}
	
	/**
	 * Returns one value per placeholder that toString emits: the collection itself for in, an
	 * empty list for isNull and notNull, and a single-element list otherwise.
	 */
	public Collection<Object> getValues(){
		if(MatchType.in == this.matchType) {
			return (Collection<Object>)value;
		}
		
		Object result;
		
        if (MatchType.startWith.equals(this.matchType)) {
        	// Example: with value ab, startWith binds ab%, endWith binds %ab and like binds %ab%.
        	result = value + "%";
        } else if (MatchType.endWith.equals(this.matchType)) {
        	result = "%" + value;
        } else if (MatchType.like.equals(this.matchType)) {
        	result = "%" + value + "%";
        } else if (MatchType.isNull.equals(this.matchType) || MatchType.notNull.equals(this.matchType)) {
        	return Lists.newArrayList();
        } else {
        	result = value;
        }
        
        // Any other condition binds its value, even a null one.
        return Lists.newArrayList(result); 
	}
}
