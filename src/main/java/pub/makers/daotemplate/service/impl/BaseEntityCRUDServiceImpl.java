/*
 * Exposes entity objects of type T through BaseCRUDService while storing them through a map-based
 * DAO for one table. Before writes, entities are turned into property maps with
 * PropertyUtils.describe. Each map the DAO returns is copied into a new instance made by
 * createEntity. Ids are passed to the DAO as strings, and condition-based calls pass straight
 * through.
 */
package pub.makers.daotemplate.service.impl;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

import pub.makers.daotemplate.dao.BaseCRUDDao;
import pub.makers.daotemplate.dao.Dao;
import pub.makers.daotemplate.service.BaseCRUDService;
import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public class BaseEntityCRUDServiceImpl<T> implements BaseCRUDService<T> {
    private Class<T> entityClass;
    private BaseCRUDDao<Map<String,Object>, String> dao;

    public BaseEntityCRUDServiceImpl(String tableName, String keyName, Boolean generateKey, Class<T> entityClass){
        Type type = getClass().getGenericSuperclass();
        // For a subclass whose superclass is parameterized, its first type argument replaces the
        // entityClass argument; a direct instance keeps the argument.
        if(ParameterizedType.class.isAssignableFrom(type.getClass())){
            Type[] parameterizedType = ((ParameterizedType)type).getActualTypeArguments();
            entityClass = (Class<T>) parameterizedType[0];
        }
        this.entityClass = entityClass;
        // Each instance obtains a map DAO from the table name, the key column name and the
        // key-generation flag.
        this.dao = Dao.getMapDao(tableName, keyName, generateKey);
    }

    @Override
    public T createEntity() {
        T t = null;
        try {
            t = entityClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return t;
    }

    @Override
    public Long count(Map<String, Object> paramMap) {
        return dao.count(paramMap);
    }

    @Override
    public Long count(List<Cond> condList) {
        return dao.count(condList);
    }

    @Override
    public Long count(Conds conds) {
        return dao.count(conds);
    }

    @Override
    public T getById(Serializable id) {
        // The id is turned into a string by concatenation, so 42L becomes "42".
        Map<String,Object> entityMap = dao.getById(id+"");
        return mapToEntity(entityMap);
    }

    @Override
    public T get(Map<String, Object> paramMap) {
        Map<String,Object> entityMap = dao.get(paramMap);
        return mapToEntity(entityMap);
    }

    @Override
    public T get(Conds conds) {
        Map<String,Object> entityMap = dao.get(conds);
        return mapToEntity(entityMap);
    }

    @Override
    public List<T> list(Map<String, Object> paramMap) {
        List<Map<String,Object>> maps = dao.list(paramMap);
        return mapsToEntity(maps);
    }

    @Override
    public List<T> list(Conds conds) {
        List<Map<String,Object>> maps = dao.list(conds);
        return mapsToEntity(maps);
    }

    @Override
    public void deleteById(Serializable id) {
        dao.deleteById(id+"");
    }

    @Override
    public void delete(Conds conds) {
        dao.delete(conds);
    }

    @Override
    public T insert(T t) {
        Map<String,Object> map = entityToMap(t);
        dao.add(map);
        // Returns a new entity rebuilt from the map passed to dao.add, not the instance the caller
        // gave.
        return mapToEntity(map);
    }

    @Override
    public T update(T t) {
        // Every readable property of t, null or not, goes into the map passed to dao.update.
        Map<String,Object> map = entityToMap(t);
        dao.update(map);

        return mapToEntity(map);
    }

    private Map<String,Object> entityToMap(T t){
        Map<String,Object> entityMap = null;
        try {
            // The map holds every readable property, including the "class" entry from getClass().
            entityMap = PropertyUtils.describe(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        return entityMap;
    }

    private T mapToEntity(Map<String,Object> entityMap){
        T entity = createEntity();

        try {
            // Copies each map entry whose key names a writable property, without type conversion.
            // Keys with no setter, such as "class", are skipped.
            PropertyUtils.copyProperties(entity, entityMap);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        return entity;
    }

    private List<T> mapsToEntity(List<Map<String,Object>> maps){
        List<T> resultList = Lists.newArrayList();
        // An empty list of maps yields an empty list.
        for(Map<String,Object> map : maps){
            resultList.add(mapToEntity(map));
        }
        return resultList;
    }

    @Override
    public List<T> list(List<Cond> condList) {
        List<Map<String,Object>> maps = dao.list(condList);
        return mapsToEntity(maps);
    }

    @Override
    public T update(Update u) {
        // The DAO's result is discarded, so this overload always returns null.
        dao.update(u);
        return null;
    }
}
