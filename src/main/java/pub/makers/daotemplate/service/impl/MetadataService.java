/*
 * Loads column metadata for one database schema at startup and answers lookups by table and column
 * name. Spring injects the JdbcTemplate, and the schema name and dialect are set. Then init groups
 * the rows from information_schema into a map from table to columns, which the query methods read.
 */
package pub.makers.daotemplate.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import pub.makers.daotemplate.vo.DbColumn;

public class MetadataService {
    private String schmaName;
    private String dialect;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Maps table name to a map of column name to column; only init fills it.
     */
    private Map<String, Map<String, DbColumn>> metaMap = Maps.newHashMap();

    public String getSchmaName() {
        return schmaName;
    }

    public void setSchmaName(String schmaName) {
        this.schmaName = schmaName;
    }

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    @PostConstruct
    public void init(){
        List<DbColumn> columns = Lists.newArrayList();
        // Only the "mysql" dialect loads metadata; any other leaves it empty.
        if("mysql".equals(dialect)){
            columns = initMysql();
        }

        for(DbColumn col : columns){
            // Rows are grouped by table, and a later row for the same column replaces an earlier
            // one.
            Map<String, DbColumn> tableMap = metaMap.get(col.getTableName());
            if(tableMap == null){
                tableMap = Maps.newHashMap();
                metaMap.put(col.getTableName(), tableMap);
            }
            tableMap.put(col.getColumnName(), col);
        }
    }

    private List<DbColumn> initMysql(){
        String sql = "select table_schema, table_name, column_name, ordinal_position, data_type, column_key from information_schema.columns where table_schema = ?";
        // BeanPropertyRowMapper fills DbColumn properties by matching names, so table_name sets
        // tableName. The schema name binds to the placeholder.
        return jdbcTemplate.query(sql, new BeanPropertyRowMapper(DbColumn.class), schmaName);
    }

    public boolean hasColumn(String tableName, String columnName){
        // False when the table or column is unknown, including when no metadata was loaded.
        return metaMap.get(tableName) != null && metaMap.get(tableName).get(columnName) != null;
    }

    public Map<String,DbColumn> getTableColunms(String tableName){
        // Null for a table with no loaded columns.
        return metaMap.get(tableName);
    }
}
