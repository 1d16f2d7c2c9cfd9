/*
 * Generic JDBC data access that builds SQL text from string templates and condition objects, runs
 * it through a JdbcTemplate, and maps rows to the entity type taken from the subclass's generic
 * arguments. Reads go from a parameter map or condition list through createPropertyStmt, which
 * appends " and " clauses and fills a caller-supplied parameter list in the same order as the
 * placeholders. Inserts and updates read bean properties only for columns the metadata service
 * lists for the table, so the table schema decides which fields are written. Subclasses supply the
 * table name and may override the key column, name conversion, key generation and row mapping.
 * After construction the JdbcTemplate and metadata service are fetched from the application
 * context.
 */
package pub.makers.daotemplate.dao.impl;

import com.dev.base.utils.ValidateUtils;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;
import com.lantu.base.util.ParamUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.util.ObjectUtils;

import pub.makers.daotemplate.dao.BaseCRUDDao;
import pub.makers.daotemplate.dao.DBPerformanceLog;
import pub.makers.daotemplate.service.impl.MetadataService;
import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.DbColumn;
import pub.makers.daotemplate.vo.Update;

public abstract class BaseCRUDDaoImpl<T, ID extends Serializable> implements
        BaseCRUDDao<T, ID>, ApplicationContextAware {

    /**
     * Reserved keys in a parameter map that carry query options rather than equality conditions.
     */
    private final String KEY_WORD_NEEDCOLUMNS = "needColumns";
    private final String KEY_WORD_ORDERRULE = "orderRule";
    private ApplicationContext context;
    private static final Log logs = LogFactory.getLog(BaseCRUDDaoImpl.class);
    private Class<T> entityClass;
    private Class<ID> idClass;
    private static final String listTpl = "select %s %s";
    private static final String countTpl = "select count(1) %s";
    /**
     * The "where 1 = 1" lets every condition be appended with a leading " and ", even the first.
     */
    private static final String propertyTpl = "from %s where 1 = 1 %s %s %s";
    private static final String insertTpl = "insert into %s ( %s ) values ( %s )";
    private static final String delTpl = "delete from %s where %s = ?";
    /**
     * Joined with a property statement this reads "delete from table where 1 = 1 and ...".
     */
    private static final String delByCondsTpl = "delete %s ";
    private static final String selectTpl = "select * from %s where %s = ?";
    private static final String updateTpl = "update %s set %s where %s";
    protected JdbcTemplate jdbcTemplate;
    private MetadataService metadataService;

    protected abstract String getTableName();

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate){
    	this.jdbcTemplate = jdbcTemplate;
    }
    
    public void setMetadataService(MetadataService metadataService){
    	this.metadataService = metadataService;
    }
    
    protected String getKeyName() {
        return "id";
    }

    protected boolean needToDbName(){
        return true;
    }

    protected boolean autoGenerateKey() {
        return true;
    }

    /**
     * Reads the actual type arguments of the direct generic superclass; if that superclass is not
     * parameterized, entityClass and idClass both stay null.
     */
    public BaseCRUDDaoImpl() {
        Type type = getClass()
                .getGenericSuperclass();
        if (ParameterizedType.class.isAssignableFrom(type.getClass())) {
            Type[] parameterizedType = ((ParameterizedType) type)
                    .getActualTypeArguments();
            entityClass = (Class<T>) parameterizedType[0];
            idClass = (Class<ID>) parameterizedType[1];
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
        this.context = applicationContext;
    }

    /**
     * Runs after the context has been set and replaces any values given through the setters with
     * the context's beans.
     */
    @PostConstruct
    private void initDao() {
        this.jdbcTemplate = context.getBean(JdbcTemplate.class);
        this.metadataService = context.getBean(MetadataService.class);
    }

    /**
     * A null needColumns selects "*"; otherwise the names are joined with commas exactly as given.
     */
    protected String createListStmt(List<Cond> condList,
                                    Collection<String> needColumns, String iptOrderRule,
                                    String pageStart, String pageSize, List<Object> paramList, boolean checkColumnExists) {
        String columns = "*";
        if (needColumns != null) {
            columns = Joiner.on(",").join(needColumns);
        }
        String propertyStmt = createPropertyStmt(condList, iptOrderRule,
                pageStart, pageSize, paramList,checkColumnExists);
        return String.format(listTpl, columns, propertyStmt);
    }

    protected String createCountStmt(List<Cond> condList, String iptOrderRule,
                                     String pageStart, String pageSize, List<Object> paramList, boolean checkColumnExists) {
        String propertyStmt = createPropertyStmt(condList, iptOrderRule,
                pageStart, pageSize, paramList,checkColumnExists);
        return String.format(countTpl, propertyStmt);
    }

    /**
     * Builds "from table where 1 = 1 [and ...] [order by ...] [limit s, n]". The order rule is
     * inserted verbatim. Limit is added only when both page values are non-blank; e.g. "20" and
     * "10" give "limit 20, 10", and a non-numeric value throws NumberFormatException. Each kept
     * condition adds its values to paramList in clause order, so the caller must pass a fresh list
     * whose order then matches the placeholders.
     */
    private String createPropertyStmt(List<Cond> condList, String iptOrderRule,
                                      String pageStart, String pageSize, List<Object> paramList, boolean checkColumnExists) {
        String orderRule = "";
        if (StringUtils.isNotBlank(iptOrderRule)) {
            orderRule = "order by " + iptOrderRule;
        }
        String limitSql = "";
        if (StringUtils.isNotBlank(pageStart) && StringUtils.isNotBlank(pageSize)) {
            limitSql = String.format("limit %d, %d", Long.parseLong(pageStart.trim()),
                    Long.parseLong(pageSize.trim()));
        }
        StringBuffer condSb = new StringBuffer();
        for (Cond c : condList) {
            String fieldName = c.getName();
            // Column-existence checks use the converted column name, while the clause itself is
            // rendered by the condition with the same conversion flag.
            if(this.needToDbName()){
                fieldName = ParamUtils.toDbName(fieldName);
            }
            // When checking is on, conditions on columns the table lacks are dropped along with
            // their parameters.
            if(checkColumnExists && !metadataService.hasColumn(getTableName(), fieldName)){
                continue;
            }
            condSb.append(" and ").append(c.toString(this.needToDbName()));
            paramList.addAll(c.getValues());
        }
        return String.format(propertyTpl, getTableName(), condSb.toString(),
                orderRule, limitSql);
    }

    /**
     * Times the query from before SQL building to after execution and logs method, SQL and elapsed
     * milliseconds to the performance log.
     */
    private List<T> queryList(List<Cond> condList,
                              Collection<String> needColumns, String iptOrderRule,
                              String pageStart, String pageSize, boolean checkColumnExists) {
        String methodName = this.getClass().getName() + ".queryList";
        Date startTime = new Date();
        List<Object> paramList = Lists.newArrayList();
        String sql = createListStmt(condList, needColumns, iptOrderRule,
                pageStart, pageSize, paramList,checkColumnExists);
        printSql(sql, paramList);
        List<T> resultList = jdbcTemplate.query(sql, getRowMapper(),
                paramList.toArray(new Object[]{}));
        Long execTimes = new Date().getTime() - startTime.getTime();
        DBPerformanceLog.log(String.format("%s\t[%s]\t%d", methodName, sql, execTimes));
        return resultList;
    }

    protected RowMapper<T> getRowMapper() {
        return new BeanPropertyRowMapper<T>(entityClass);
    }

    private Long queryCount(List<Cond> condList, Boolean checkColumnExists) {
        String methodName = this.getClass().getName() + ".queryCount";
        Date startTime = new Date();
        List<Object> paramList = Lists.newArrayList();
        // Nulls for order and page values mean the count has no order by or limit clause.
        String sql = createCountStmt(condList, null, null, null, paramList,checkColumnExists);
        Long counts = jdbcTemplate.queryForLong(sql,
                paramList.toArray(new Object[]{}));
        Long execTimes = new Date().getTime() - startTime.getTime();
        DBPerformanceLog.log(String.format("%s\t[%s]\t%d", methodName, sql, execTimes));
        return counts;
    }

    /**
     * Moves the four option keys into a new map and removes them from the given one, so callers
     * pass a copy to keep their own map unchanged.
     */
    private Map<String, Object> parseParamMap(Map<String, Object> paramMap) {
        Map<String, Object> resultMap = Maps.newHashMap();
        resultMap.put(KEY_WORD_NEEDCOLUMNS, paramMap.get(KEY_WORD_NEEDCOLUMNS));
        resultMap.put(KEY_WORD_ORDERRULE, paramMap.get(KEY_WORD_ORDERRULE));
        resultMap.put("pageStart", paramMap.get("pageStart"));
        resultMap.put("pageSize", paramMap.get("pageSize"));
        paramMap.remove(KEY_WORD_NEEDCOLUMNS);
        paramMap.remove(KEY_WORD_ORDERRULE);
        paramMap.remove("pageStart");
        paramMap.remove("pageSize");
        return resultMap;
    }

    /**
     * Values that are already Cond objects are used as-is whatever their key; null values and
     * values whose display string is blank are skipped; anything else becomes an equality
     * condition. For example {"status": 1, "name": ""} yields only status = 1. Option keys are
     * skipped here too, which matters for count(Map), where they are never removed first.
     */
    private List<Cond> paramMapToCondList(Map<String, Object> paramMap) {
        List<Cond> condList = Lists.newArrayList();
        for (String key : paramMap.keySet()) {
            Object value = paramMap.get(key);
            if(value instanceof Cond){
                condList.add((Cond)value);
                continue;
            }
            if (value == null || StringUtils.isBlank(ObjectUtils.getDisplayString(value))
                    || "pageStart".equals(key)
                    || "pageSize".equals(key)
                    || KEY_WORD_NEEDCOLUMNS.equals(key)
                    || KEY_WORD_ORDERRULE.equals(key)) {
                continue;
            }
            condList.add(Cond.eq(key, paramMap.get(key)));
        }
        return condList;
    }

    @Override
    public T getById(Serializable id) {
        String sql = String.format(selectTpl, this.getTableName(),
                this.getKeyName());
        printSql(sql, id);
        List<T> tList = jdbcTemplate.query(sql, getRowMapper(),new Object[]{id});
        return tList.size() > 0 ? tList.get(0) : null;
    }

    @Override
    public T get(Map<String, Object> paramMap) {
        // Copies the map so parseParamMap's removals do not touch the caller's map; only the first
        // row is returned, and no limit is added unless paging values are given.
        Map<String,Object> cloneMap = Maps.newHashMap(paramMap);
        Map<String, Object> pMap = this.parseParamMap(cloneMap);
        List<Cond> condList = this.paramMapToCondList(cloneMap);
        List<T> tList = this.queryList(condList,
                (Collection<String>) pMap.get(KEY_WORD_NEEDCOLUMNS),
                (String) pMap.get(KEY_WORD_ORDERRULE),
                ObjectUtils.getDisplayString(pMap.get("pageStart")),
                ObjectUtils.getDisplayString(pMap.get("pageSize")),false);
        return tList.size() > 0 ? tList.get(0) : null;
    }

    @Override
    public List<T> list(Map<String, Object> paramMap) {
        Map<String,Object> cloneMap = Maps.newHashMap(paramMap);
        Map<String, Object> pMap = this.parseParamMap(cloneMap);
        List<Cond> condList = this.paramMapToCondList(cloneMap);
        return this.queryList(condList,
                (Collection<String>) pMap.get(KEY_WORD_NEEDCOLUMNS),
                (String) pMap.get(KEY_WORD_ORDERRULE),
                ObjectUtils.getDisplayString(pMap.get("pageStart")),
                ObjectUtils.getDisplayString(pMap.get("pageSize")),false);
    }

    @Override
    public void deleteById(Serializable id) {
        String sql = String.format(delTpl, this.getTableName(),
                this.getKeyName());
        printSql(sql, id);
        jdbcTemplate.update(sql,new Object[]{id});
    }

    @Override
    public void delete(Conds conds) {
        List<Object> paramList = Lists.newArrayList();
        String condStmt = createPropertyStmt(conds.getCondList(), null, null,
                null, paramList,false);
        ValidateUtils.notNull(condStmt, "50001", "删除条件不能为空");
        ValidateUtils.isTrue(paramList.size() > 0, "50001", "删除条件不能为空");
        String sql = String.format(delByCondsTpl, condStmt);
        printSql(sql, paramList);
        jdbcTemplate.update(sql,paramList.toArray(new Object[]{}));
    }

    @Override
    public T add(final T t) {
        String methodName = this.getClass().getName() + ".add";
        List<Object> values = Lists.newArrayList();
        final String stmt = genInsertStmt(t, values);
        Date startTime;
        try {
            printSql(stmt, values);
            if(this.autoGenerateKey()){
                GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
                // Timing starts here, just before execution, so statement building is not counted.
                startTime = new Date();
                jdbcTemplate.update(new PreparedStatementCreator() {
                    @Override
                    public PreparedStatement createPreparedStatement(
                            Connection con) throws SQLException {
                        PreparedStatement psst = con.prepareStatement(stmt,
                                new String[]{BaseCRUDDaoImpl.this.getKeyName()});
                        // JDBC placeholders are numbered from 1 while the values list is indexed
                        // from 0.
                        for (int i = 1; i<= values.size(); i++) {
                            psst.setObject(i, BaseCRUDDaoImpl.this.processParamVal(values.get(i - 1)));
                        }
                        return psst;
                    }
                }, keyHolder);
                if (keyHolder.getKey() != null) {
                    if (idClass == null) {
                        BeanUtils.setProperty(t,
                                getKeyName(),keyHolder.getKey().longValue());
                    } else if (idClass.equals(Long.class)) {
                        BeanUtils.setProperty(t,
                                getKeyName(), keyHolder.getKey().longValue());
                    } else if (idClass.equals(Integer.class)) {
                        BeanUtils.setProperty(t,
                                getKeyName(), keyHolder.getKey().intValue());
                    }
                }
            }else{
                startTime = new Date();
                // Without generated keys the values are bound exactly as collected.
                jdbcTemplate.update(stmt,values.toArray(new Object[]{}));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Long execTimes = new Date().getTime() - startTime.getTime();
        DBPerformanceLog.log(String.format("%s\t[%s]\t%d", methodName, stmt, execTimes));
        return t;
    }

    /**
     * The "class" entry is dropped and dateCreated is filled before columns are collected. Field
     * names, placeholders and values are added together for each column the table has, so their
     * orders match; keys come from a sorted map, so the column order is the same for every entity
     * of a class.
     */
    private String genInsertStmt(final T t, List<Object> values) {
        List<String> fields = Lists.newArrayList();
        List<String> params = Lists.newArrayList();
        Map<String, Object> dataMap = describeBean(t);
        dataMap.remove("class");
        this.processCreateTime(dataMap);
        for (String key : dataMap.keySet()) {
            String fieldName = key;
            if(this.needToDbName()){
                fieldName = ParamUtils.toDbName(key);
            }
            if(metadataService.hasColumn(getTableName(), fieldName)){
                fields.add(fieldName);
                params.add("?");
                values.add(dataMap.get(key));
            }
        }
        return String.format(insertTpl, this.getTableName(),
                Joiner.on(",").join(fields), Joiner.on(",").join(params));
    }


    @Override
    public T update(T t) {
        return update(t, false);
    }

    @Override
    public T update(T t, Boolean allowNull) {
        String methodName = this.getClass().getName() + ".update";
        Date startTime = new Date();
        List<Object> values = Lists.newArrayList();
        final String stmt = genUpdateStmt(t, allowNull, values);
        printSql(stmt, values);
        jdbcTemplate.update(stmt, values.toArray(new Object[]{}));
        Long execTimes = new Date().getTime() - startTime.getTime();
        DBPerformanceLog.log(String.format("%s\t[%s]\t%d", methodName, stmt, execTimes));
        return t;
    }

    /**
     * The key value is looked up under the key's bean name when names are converted and must be
     * non-null. Values are added in set-clause order and the key value last, matching "set ...
     * where key = ?". For example id=5, name="a", age=null with allowNull false gives "update t
     * set name = ? where id = ?" with ["a", 5].
     */
    private String genUpdateStmt( T t, Boolean allowNull,
                                  List<Object> values) {

        List<String> params = Lists.newArrayList();
        String cond = String.format("%s = ?", getKeyName());
        Map<String, Object> dataMap = describeBean(t);
        this.processUpdateTime(dataMap);
        dataMap.remove("class");
        String keyColumnName = this.getKeyName();
        if(this.needToDbName()){
            keyColumnName = ParamUtils.toBeanName(this.getKeyName());
        }
        Object keyValue  = dataMap.get(keyColumnName);
        dataMap.remove(getKeyName());
        //判断是否包含id的值
        ValidateUtils.notNull(keyValue,"50001",String.format("在更新的时候必须指定主键%s的值", getKeyName()));
        for (String key : dataMap.keySet()) {
            String fieldName = key;
            Object value = dataMap.get(key);
            // The "_NULL" marker becomes an empty string; being non-null, it is written even when
            // allowNull is false.
            if ("_NULL".equals(value)) {
                value = "";
            }
            if(this.needToDbName()){
                fieldName = ParamUtils.toDbName(key);
            }
            // Properties without a matching table column are never written.
            if(!metadataService.hasColumn(getTableName(), fieldName)){
                continue;
            }
            // 不更新属性为空的字段，除非allowNull为true
            if (value == null && BooleanUtils.isNotTrue(allowNull)) {
                continue;
            }
            params.add(String.format("%s = ?", fieldName));
            values.add(processParamVal(value));
        }
        // 主键值作为where条件的参数
        values.add(keyValue);
        return String.format(updateTpl, this.getTableName(),
                Joiner.on(",").join(params), cond);
    }

    @Override
    public T get(Conds conds) {
        List<T> tList = queryList(conds.getCondList(),
                this.getColumns(conds), null, null, null,false);
        return tList.size() > 0 ? tList.get(0) : null;
    }

    @Override
    public T get(List<Cond> condList) {
        List<T> tList = queryList(condList,null,null,null,null,false);
        return tList.size() > 0 ? tList.get(0) : null;
    }

    @Override
    public List<T> list(Conds conds) {
        return queryList(conds.getCondList(), this.getColumns(conds),
                conds.getOrderRule(),
                ObjectUtils.getDisplayString(conds.getPageStart()),
                ObjectUtils.getDisplayString(conds.getPageSize()),false);
    }

    @Override
    public List<T> list(List<Cond> condList) {
        return queryList(condList, null,null, null, null,false);
    }

    @Override
    public Long count(Conds conds) {
        return queryCount(conds.getCondList(),false);
    }

    @Override
    public Long count(List<Cond> condList) {
        return queryCount(condList,false);
    }

    @Override
    public int[] batchUpdate(List<T> tList) {
        if (tList.size() == 0) {
            return new int[]{0};
        }
        String stmt = "";
        List<Object[]> valuesList = Lists.newArrayList();
        List<Integer> counts = Lists.newArrayList();
        for (T t : tList) {
            List<Object> values = Lists.newArrayList();
            String itemStmt = genUpdateStmt( t, false, values);
            // 空值字段不同的实体生成不同的语句，语句变化时先执行之前的批次
            if (!valuesList.isEmpty() && !itemStmt.equals(stmt)) {
                counts.addAll(Ints.asList(jdbcTemplate.batchUpdate(stmt, valuesList)));
                valuesList = Lists.newArrayList();
            }
            stmt = itemStmt;
            valuesList.add(values.toArray());
        }
        counts.addAll(Ints.asList(jdbcTemplate.batchUpdate(stmt, valuesList)));
        return Ints.toArray(counts);
    }

    /**
     * Splits the fields string on commas without trimming; a blank string means all columns.
     */
    private List<String> getColumns(Conds conds) {
        List<String> columns = null;
        if (StringUtils.isNotBlank(conds.getFields())) {
            columns = Lists.newArrayList(conds.getFields().split(","));
        }
        return columns;
    }

    @Override
    public int[] batchInsert(List<T> tList) {
        if (tList.size() == 0) {
            return new int[]{0};
        }
        String stmt = "";
        List<Object[]> valuesList = Lists.newArrayList();
        for (T t : tList) {
            List<Object> values = Lists.newArrayList();
            stmt = genInsertStmt(t, values);
            valuesList.add(values.toArray());
        }
        return jdbcTemplate.batchUpdate(stmt, valuesList);
    }

    @Override
    public Long count(Map<String, Object> paramMap) {
        List<Cond> condList = this.paramMapToCondList(paramMap);
        return queryCount(condList,false);
    }

    @Override
    public List<T> findBySql(String sql, Object... params) {
        printSql(sql,params);
        return jdbcTemplate.query(sql, getRowMapper(), params);
    }

    @Override
    public T update(Update u){
        String methodName = this.getClass().getName() + ".update";
        Date startTime = new Date();
        Map<String,Object> dataMap = u.getDataMap();
        if(dataMap.size() == 0){
            return null;
        }
        StringBuffer updateStmt = new StringBuffer("update ");
        updateStmt.append(this.getTableName());
        updateStmt.append(" set ");
        List<Object> valueList = Lists.newArrayList();
        for(String key : dataMap.keySet()){
            updateStmt.append(String.format(" %s = ?,", key));
            valueList.add(dataMap.get(key));
        }
        updateStmt.deleteCharAt(updateStmt.length() - 1);
        updateStmt.append(String.format(" where %s = ?", this.getKeyName()));
        valueList.add(u.getIdVal());
        printSql(updateStmt.toString(),valueList);
        jdbcTemplate.update(updateStmt.toString(), valueList.toArray(new Object[]{}));
        Long execTimes = new Date().getTime() - startTime.getTime();
        DBPerformanceLog.log(String.format("%s\t[%s]\t%d", methodName, updateStmt.toString(), execTimes));
        return null;
    }

    /**
     * Walks the table's columns from the metadata service, converts each to a bean property name
     * when conversion is on, and reads that property; a property that cannot be read is logged at
     * debug level and left out of the map. The tree map keeps keys sorted.
     */
    protected Map<String, Object> describeBean(T t) {
        Map<String, DbColumn> columns = metadataService.getTableColunms(getTableName());
        Map<String,Object> dataMap = Maps.newTreeMap();
        for(String key : columns.keySet()){
            String fieldName = key;
            if(this.needToDbName()){
                fieldName = ParamUtils.toBeanName(key);
            }
            try {
                dataMap.put(fieldName, PropertyUtils.getProperty(t, fieldName));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                logs.debug(String.format("尝试从%s中获取%s出错，原因是：%s",t.getClass(),fieldName,e.getMessage()));
            }
        }
        return dataMap;
    }

    /**
     * Fills dateCreated only when the key exists and is null, so an explicitly set value is kept.
     */
    protected void processCreateTime(Map<String,Object> dataMap){
        String createTimeKey = "dateCreated";
        if(dataMap.containsKey(createTimeKey) && dataMap.get(createTimeKey) == null){
            dataMap.put(createTimeKey,new Date());
        }
    }

    /**
     * Fills lastUpdated only when the key exists and is null, so an explicitly set value is kept.
     */
    protected void processUpdateTime(Map<String,Object> dataMap){
        String updateTimeKey = "lastUpdated";
        if (dataMap.containsKey(updateTimeKey) && dataMap.get(updateTimeKey) == null) {
            dataMap.put(updateTimeKey, new Date());
        }
    }

    /**
     * Turns the "_NULL" marker into an empty string and enum constants into their toString text;
     * other values pass through unchanged.
     */
    private Object processParamVal(Object value){
        if("_NULL".equals(value)){
            return "";
        }else if(value != null && value instanceof Enum){
            return value.toString();
        }else{
            return value;
        }
    }

    private void printSql(String sql,Object params){
        logs.debug(sql);
        logs.debug(params);
    }
}
