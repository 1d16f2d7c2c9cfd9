/*
 * Declares generic operations on entities of type T: create, count, read, delete, insert and
 * update. Lookups take a parameter map, a list of Cond or a Conds object.
 */
package pub.makers.daotemplate.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public interface BaseCRUDService<T> {
    T createEntity();

    Long count(Map<String,Object> paramMap);
    Long count(List<Cond> condList);
    Long count(Conds conds);

    T getById(Serializable id);
    T get(Map<String,Object> paramMap);
    T get(Conds conds);
    List<T> list(Map<String,Object> paramMap);
    List<T> list(List<Cond> condList);
    List<T> list(Conds conds);

    void deleteById(Serializable id);
    void delete(Conds conds);

    T insert(T t);
    T update(T t);
    T update(Update u);
}
