/*
 * Tests the value objects on their own: Conds turns its conditions into a SQL fragment plus bound
 * parameters for a caller's own query, and Entity reads a row map through typed getters. The first
 * test uses the seeded sample table to run that fragment.
 */
package pub.makers.daotemplate;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Entity;

public class VoTest extends DbTestBase {

    @Test
    public void condSqlServesCallersOwnSql() {
        insertSamples();
        List<Object> params = Lists.newArrayList();
        // The fragment starts with " and", so it can follow "where 1 = 1". like wraps the value in
        // % on both sides, and page renders as "limit start, size".
        String sql = Conds.get().gt("score", 1).like("user_name", "i").order("score").page(0, 10).toCondSql(params);
        assertEquals(" and score > ? and user_name like ? order by score limit 0, 10", sql);
        assertEquals(asList(1, "%i%"), params);
        // Only cid contains "i" and has a score above 1, so the result is 3.
        assertEquals(asList(3), jdbc.queryForList("select score from sample where 1 = 1" + sql, Integer.class, params.toArray()));

        // toCondSql appends to the list it is given, so the list is cleared before each reuse.
        params.clear();
        // page(1, 2) skips one row: 1,2,3,4 gives 2,3.
        sql = Conds.get().gt("score", 0).order("score").page(1, 2).toCondSql(params);
        assertEquals(asList(2, 3), jdbc.queryForList("select score from sample where 1 = 1" + sql, Integer.class, params.toArray()));
        // A page size of 0, like no page at all, adds no limit.
        assertFalse(Conds.get().page(0, 0).toCondSql(params).contains("limit"));
        assertFalse(Conds.get().toCondSql(params).contains("limit"));

        params.clear();
        // eq with null still binds a null parameter, in order with the others.
        Conds.get().eq("user_name", null).gt("score", 1).toCondSql(params);
        assertEquals(asList(null, 1), params);
    }

    @Test
    public void entityWrapsRowMap() {
        Map<String, Object> row = Maps.newHashMap();
        row.put("id", 7);
        row.put("price", "2.5");
        Entity entity = Entity.wrap(row);
        // getStr and getLong convert 7, and getDouble parses the string "2.5".
        assertEquals("7", entity.getStr("id"));
        assertEquals(Long.valueOf(7), entity.getLong("id"));
        assertEquals(Double.valueOf(2.5), entity.getDouble("price"));
        // set writes through to the wrapped map itself.
        entity.set("name", "x");
        assertEquals("x", row.get("name"));
        assertNull(Entity.wrap(null));
    }
}
