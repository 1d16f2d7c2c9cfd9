/*
 * Caches one BaseEntityCRUDServiceImpl per distinct table, key, key-generation flag and entity
 * class, and builds it on the first request.
 */
package pub.makers.daotemplate.service.impl;

import com.google.common.collect.Maps;

import java.util.Map;

import pub.makers.daotemplate.service.BaseCRUDService;

public class BaseEntityCRUDServicePool {
    private static final Map<String, BaseCRUDService> serviceMap = Maps.newConcurrentMap();

    /**
     * Keyed by table name, keyName, generateKey and entityClass. It is synchronized so each key gets
     * one instance.
     */
    public synchronized static <T> BaseCRUDService<T> getService(String tableName, String keyName, Boolean generateKey, Class<T> entityClass){
        // For table "orders", key "id" and generateKey true, the key is "orders:id:true:" followed
        // by the entity class's full name.
        String serviceKey = tableName + ":" + keyName + ":" + generateKey + ":" + entityClass.getName();
        BaseCRUDService service = serviceMap.get(serviceKey);
        if(service == null){
            service = new BaseEntityCRUDServiceImpl(tableName, keyName, generateKey, entityClass);
            serviceMap.put(serviceKey, service);
        }

        return service;
    }
}
