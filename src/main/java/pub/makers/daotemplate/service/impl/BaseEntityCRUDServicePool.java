package pub.makers.daotemplate.service.impl;

import com.google.common.collect.Maps;

import java.util.Map;

import pub.makers.daotemplate.service.BaseCRUDService;

public class BaseEntityCRUDServicePool {
    private static final Map<String, BaseCRUDService> serviceMap = Maps.newConcurrentMap();

    /**
     * Keyed by table name only: the first call fixes keyName, generateKey and entityClass for that
     * table. It is synchronized so each table gets one instance.
     */
    public synchronized static <T> BaseCRUDService<T> getService(String tableName, String keyName, Boolean generateKey, Class<T> entityClass){
        BaseCRUDService service = serviceMap.get(tableName);
        if(service == null){
            service = new BaseEntityCRUDServiceImpl(tableName, keyName, generateKey, entityClass);
            serviceMap.put(tableName, service);
        }

        return service;
    }
}
