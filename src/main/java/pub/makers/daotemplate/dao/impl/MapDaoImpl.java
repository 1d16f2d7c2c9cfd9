/*
 * Map-based variant of the base data access that maps rows with EntityRowMapper and uses column
 * names as property names without conversion.
 */
package pub.makers.daotemplate.dao.impl;

import java.io.Serializable;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

import pub.makers.daotemplate.dao.EntityRowMapper;

public abstract class MapDaoImpl extends BaseCRUDDaoImpl<Map<String, Object>, Serializable>{

    @Override
    protected RowMapper<Map<String, Object>> getRowMapper() {
        return new EntityRowMapper();
    }

    @Override
    protected boolean needToDbName() {
        return false;
    }
}
