/*
 * Offers BaseCRUDService over plain column maps for one table. Each call goes to a map DAO built
 * from the table name, the key column and the key-generation flag. The static getService keeps one
 * shared instance per argument combination, while the public constructor builds an unshared one.
 * Ids reach the DAO as strings.
 */
package pub.makers.daotemplate.service.impl;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.makers.daotemplate.dao.BaseCRUDDao;
import pub.makers.daotemplate.dao.Dao;
import pub.makers.daotemplate.service.BaseCRUDService;
import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public class BaseMapCRUDServiceImpl implements BaseCRUDService<Map<String,Object>> {
    /**
     * Shared by all callers of getService for the life of the class; entries are never removed.
     */
    private static final Map<String, BaseMapCRUDServiceImpl> servicePool = Maps.newConcurrentMap();

    /**
     * Synchronized so the lookup and the put run as one step, leaving at most one pooled instance
     * per key.
     */
    public synchronized static BaseMapCRUDServiceImpl getService(String tableName, String keyName, Boolean generateKey){
        // The key joins all three arguments with ":", e.g. "user", "id", true gives "user:id:true".
        String serviceKey = tableName + ":" + keyName + ":" + generateKey;
        BaseMapCRUDServiceImpl service = servicePool.get(serviceKey);
        if(service == null){
            service = new BaseMapCRUDServiceImpl(tableName, keyName, generateKey);
            servicePool.put(serviceKey, service);
        }

        return service;
    }

    private BaseCRUDDao<Map<String,Object>, String> mapDao;

    public BaseMapCRUDServiceImpl(String tableName, String keyName, Boolean generateKey){
        mapDao = Dao.getMapDao(tableName, keyName, generateKey);
    }

    @Override
    public HashMap<String, Object> createEntity() {
        return Maps.newHashMap();
    }

    @Override
    public Long count(Map<String, Object> paramMap) {
        return mapDao.count(paramMap);
    }

    @Override
    public Long count(List<Cond> condList) {
        return mapDao.count(condList);
    }

    @Override
    public Map<String, Object> getById(Serializable id) {
        // The id becomes a string by concatenation, so 7 becomes "7".
        return mapDao.getById(id+"");
    }

    @Override
    public Map<String, Object> get(Map<String, Object> paramMap) {
        return mapDao.get(paramMap);
    }

    @Override
    public List<Map<String, Object>> list(Map<String, Object> paramMap) {
        return mapDao.list(paramMap);
    }

    @Override
    public void deleteById(Serializable id) {
        mapDao.deleteById(id+"");
    }

    @Override
    public Map insert(Map<String, Object> t) {
        return mapDao.add(t);
    }

    @Override
    public Map<String, Object> update(Map<String, Object> t) {
        return mapDao.update(t);
    }

    @Override
    public Long count(Conds conds) {
        return mapDao.count(conds);
    }

    @Override
    public Map<String, Object> get(Conds conds) {
        return mapDao.get(conds);
    }

    @Override
    public List<Map<String, Object>> list(Conds conds) {
        return mapDao.list(conds);
    }

    @Override
    public void delete(Conds conds) {
        mapDao.delete(conds);
    }

    @Override
    public List<Map<String, Object>> list(List<Cond> condList) {
        return mapDao.list(condList);
    }

    @Override
    public Map<String, Object> update(Update u) {
        // Unlike the entity-based service, this update overload returns the DAO's result.
        return mapDao.update(u);
    }
}
