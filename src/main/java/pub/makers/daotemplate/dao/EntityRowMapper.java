package pub.makers.daotemplate.dao;

import org.springframework.jdbc.core.ColumnMapRowMapper;

/**
 * Maps one row to a map from column name to value.
 */
public class EntityRowMapper extends ColumnMapRowMapper {
}
