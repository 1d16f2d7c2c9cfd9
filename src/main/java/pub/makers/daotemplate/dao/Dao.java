/*
 * Builds and caches one map-based DAO for each combination of table name, key column and
 * key-generation flag. getMapDao looks the combined key up in a static map. On a miss, it creates
 * an anonymous MapDaoImpl bound to that table and key, wires in the JdbcTemplate and
 * MetadataService beans from the Spring context, and stores the result for later calls. Because
 * the method is synchronized, two threads asking for the same new key cannot both build a DAO.
 */
package pub.makers.daotemplate.dao;

import com.dev.base.utils.SpringContextUtils;
import com.dev.base.utils.UUIDUtils;
import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.ObjectUtils;

import pub.makers.daotemplate.dao.impl.BaseCRUDDaoImpl;
import pub.makers.daotemplate.dao.impl.MapDaoImpl;
import pub.makers.daotemplate.service.impl.MetadataService;

public class Dao {

    /**
     * Cached DAOs are keyed by the joined "table:key:flag" string, and nothing here removes them.
     */
    private static final Map<String, BaseCRUDDao<Map<String, Object>, String>> daoMap = Maps.newConcurrentMap();
    private static final Log logs = LogFactory.getLog(Dao.class);

    /**
     * generateKey must be non-null, because it is unboxed inside autoGenerateKey and add.
     */
    public static synchronized BaseCRUDDao<Map<String, Object>, String> getMapDao(final String tableName, final String keyName, final Boolean generateKey) {
        // The three values are joined with ":", e.g. "orders", "id", true gives "orders:id:true".
        String daoKey = tableName + ":" + keyName + ":" + generateKey;
        BaseCRUDDao<Map<String, Object>, String> dao = daoMap.get(daoKey);
        logs.info("get dao by key:" + daoKey);
        if (dao == null) {
            BaseCRUDDaoImpl daoImpl = new MapDaoImpl() {
                @Override
                protected String getTableName() {
                    return tableName;
                }

                @Override
                protected String getKeyName() {
                    return keyName;
                }

                // the key is filled in by add() when generateKey is set
                @Override
                protected boolean autoGenerateKey() {
                    return !generateKey;
                }

                @Override
                public Map<String, Object> add(Map<String, Object> t) {
                    // getDisplayString turns null into "", so a missing key and a blank key both
                    // get a new uuid3 value, while a non-blank key such as "a1" is kept. The
                    // caller's map is changed in place.
                    if (generateKey && StringUtils.isBlank(ObjectUtils.getDisplayString(t.get(keyName)))) {
                        t.put(keyName, UUIDUtils.uuid3());
                    }
                    return super.add(t);
                }
            };
            // The beans are read once, when the DAO is created, and the cached instance keeps
            // them.
            daoImpl.setJdbcTemplate(SpringContextUtils.getBean(JdbcTemplate.class));
            daoImpl.setMetadataService(SpringContextUtils.getBean(MetadataService.class));
            dao = daoImpl;
            daoMap.put(daoKey, dao);
            logs.info(String.format("no found key: %s, create new", daoKey));
        }
        return dao;
    }
}
