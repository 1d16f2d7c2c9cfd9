package pub.makers.daotemplate.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

/**
 * CRUD contract for entity type T keyed by a serializable ID. The Map-based get, list and count
 * overloads are deprecated and sit beside the Conds and List<Cond> forms.
 */
public interface BaseCRUDDao<T, ID extends Serializable> {
	    T getById(ID id);
	    
	    /**
	     * Deprecated; use the Conds or List<Cond> overload.
	     */
	    @Deprecated
	    T get(Map<String, Object> conditions);
	    
	    T get(Conds criteria);

	    /**
	     * get
	     * @param conds
	     * @return
	     */
	     T get(List<Cond> conds);
	    
	    /**
	     * query list
	     * @param conditions
	     * @return
	     */
	    @Deprecated
	    List<T> list(Map<String, Object> conditions);
	    
	   List<T> list(Conds criteria);
	   
	    
	   /**
	    * query list
	     * @param conds
	     * @return
	     */
	   List<T> list(List<Cond> conds);
	  
	    /**
	     * Query count
	     * @param criteria
	     * @return
	     */
	    Long count(Conds criteria);
	    
	    /**
	     * Query quantity
	     * @param conds Query conditions
	     * @return Number of records
	     */
	    Long count(List<Cond> conds);
	    
	    /**
	     * Query quantity
	     * @param conditions
	     * @return
	     */
	    @Deprecated
	    Long count(Map<String, Object> conditions);
	    
	    /**
	     * Delete from entity id
	     * @param id
	     */
	    void deleteById(ID id);
	    
	    void delete(Conds criteria);
	    
	    /**
	     * add
	     * @param entity
	     * @return
	     */
	   T add( T entity);
	   
	   /**
	    * update
	    * @param entity
	    *
	    * @return
	    */
	   T update(T entity);
	   
	   
	   /**
	    * update
	    * @param entity
	    * @param allowNull If set to true, null attribute values are written too; otherwise they are skipped
	    * @return
	    */
	   T update(T entity, Boolean allowNull);
	   
	   /**
	    * Runs the given SQL with args as varargs and returns the rows as T.
	    */
	   List<T> findBySql(String sql, Object ... args);

	    /**
	     * batch update
	     * @param entitys
	     */
	   int[] batchUpdate(List<T> entitys);

	    /**
	     * Batch insert
	     * @param entitys
	     */
	    int[] batchInsert(List<T> entitys);
	    
	    /**
	     * Applies the given Update and returns the resulting entity.
	     */
	    T update(Update update);
}
