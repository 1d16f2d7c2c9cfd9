package pub.makers.daotemplate.vo;

/**
 * 
 * @类名称: MatchType
 * @类描述: 匹配类型
 * 
 */
public enum MatchType {
	/**
	 * startWith, endWith and like all render as "like" and differ only in where Cond adds "%".
	 */
	eq, ne, lt, lte, gt, gte, startWith, endWith, like, in, isNull, notNull
}
