/*
 * Collects Cond objects through chained builder calls, along with an optional order rule and
 * paging, and renders them as an SQL fragment. toCondSql walks the conditions in insertion order,
 * appending each predicate and adding its bind values to the caller's list, so placeholders and
 * parameters stay aligned. The fields string is only stored and read back here.
 */
package pub.makers.daotemplate.vo;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * @类名称: Conds
 * @类描述: 查询条件列表
 *
 */
public class Conds {
	private String fields;
	
	/**
	 * getCondList returns this list itself, so changes made through it affect later toCondSql
	 * output.
	 */
	private List<Cond> condList = Lists.newArrayList();
	
	private String orderRule;
	
	private Integer pageStart;
	
	private Integer pageSize;
	
	public Conds() {
		super();
	}

	public static Conds get() {
		return new Conds();
	}
	
	public static Conds get(String fields) {
		Conds conds = new Conds();
		conds.setFields(fields);
		return conds;
	}
	
	public Conds eq(String name, Object value) {
		condList.add(Cond.eq(name, value));
		return this;
	}
	
	public Conds ne(String name, Object value) {
		condList.add(Cond.ne(name, value));
		return this;
	}
	
	public Conds lt(String name, Object value) {
		condList.add(Cond.lt(name, value));
		return this;
	}
	
	public Conds lte(String name, Object value) {
		condList.add(Cond.lte(name, value));
		return this;
	}
	
	public Conds gt(String name, Object value) {
		condList.add(Cond.gt(name, value));
		return this;
	}
	
	public Conds gte(String name, Object value) {
		condList.add(Cond.gte(name, value));
		return this;
	}
	
	public Conds startWith(String name, Object value) {
		condList.add(Cond.startWith(name, value));
		return this;
	}
	
	public Conds endWith(String name, Object value) {
		condList.add(Cond.endWith(name, value));
		return this;
	}
	
	public Conds like(String name, Object value) {
		condList.add(Cond.like(name, value));
		return this;
	}
	
	/**
	 * value must be a Collection; see Cond.toString for how it is rendered and how an empty one is
	 * handled.
	 */
	public Conds in(String name, Object value) {
		condList.add(Cond.in(name, value));
		return this;
	}
	
	/**
	 * The rule is inserted verbatim after order by, e.g. order("id desc") renders order by id
	 * desc.
	 */
	public Conds order(String orderRule) {
		this.orderRule = orderRule;
		return this;
	}
	
	public Conds page(int pageStart, int pageSize) {
		this.pageStart = pageStart;
		this.pageSize = pageSize;
		return this;
	}

	public Conds addAll(List<Cond> condList) {
		this.condList.addAll(condList);
		return this;
	}
	
	public List<Cond> getCondList() {
		return condList;
	}
	
	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	public String getOrderRule() {
		return orderRule;
	}

	public Integer getPageStart() {
		return pageStart;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	/**
	 * paramList is appended to, not cleared, so any values already in it stay ahead of these.
	 */
	public String toCondSql(List<Object> paramList){
		String stmtOrder = "";
		if(StringUtils.isNotBlank(orderRule)) {
			stmtOrder = "order by " + orderRule;
		}
		
		String limitSql = "";
		// Paging applies when both values are set and the page size is non-zero. It renders
		// "limit offset, count"; for example, page(0, 10) gives "limit 0, 10".
		if(pageStart != null && pageSize != null && pageSize != 0) {
			limitSql = String.format("limit %d, %d", pageStart, pageSize);
		}
		
		StringBuffer condSb = new StringBuffer();
		for (Cond c : condList) {
			// Every condition, the first included, starts with and, and names get no database name
			// conversion. Example: eq("status", 1) then in("id", [5, 6]) gives " and status = ?
			// and id in (?,?)" and adds 1, 5, 6 to paramList.
			condSb.append(" and ").append(c.toString(false));
			paramList.addAll(c.getValues());
		}
		
		// An empty order or limit part still keeps its separating space in the result.
		return String.format("%s %s %s", condSb.toString(),stmtOrder,limitSql);
	}

}
