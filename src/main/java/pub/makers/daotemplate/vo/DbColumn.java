package pub.makers.daotemplate.vo;

/**
 * One column of the schema, as read from information_schema.columns.
 */
public class DbColumn {
	private String tableName;
	
	private String columnName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
