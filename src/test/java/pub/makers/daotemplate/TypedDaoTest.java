/*
 * Exercises SampleDao, a BaseCRUDDaoImpl for table sample, and SampleService over it, both taken
 * from the context DbTestBase builds. Rows written through the dao are read back with JdbcTemplate
 * by snake_case column, which checks the mapping from camel-case properties. The tests cover date
 * stamping, null skipping, queries by map, by Conds and by a Cond list, each match type, guarded
 * deletes and updates, batch calls, raw SQL and the performance log. Most tests seed the four rows
 * of insertSamples: ann 1, bob 2, cid 3 and a null name with 4.
 */
package pub.makers.daotemplate;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import pub.makers.daotemplate.dao.impl.BaseCRUDDaoImpl;
import pub.makers.daotemplate.example.Sample;
import pub.makers.daotemplate.example.SampleDao;
import pub.makers.daotemplate.example.SampleService;
import pub.makers.daotemplate.vo.Cond;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public class TypedDaoTest extends DbTestBase {

    private SampleDao dao() {
        return context.getBean(SampleDao.class);
    }

    private Map<String, Object> row(Long id) {
        return jdbc.queryForMap("select * from sample where id = ?", id);
    }

    /**
     * Keeps the list's order, so the asserts also check row order.
     */
    private static List<Integer> scores(List<Sample> samples) {
        List<Integer> scores = Lists.newArrayList();
        for (Sample s : samples) {
            scores.add(s.getScore());
        }
        return scores;
    }

    /**
     * Builds an unsaved sample whose id and dates are null.
     */
    private static Sample sample(String userName, Integer score) {
        Sample s = new Sample();
        s.setUserName(userName);
        s.setScore(score);
        return s;
    }

    @Test
    public void crudStampsDatesSkipsNullsAndRefusesUpdateWithoutKey() {
        Sample s = dao().add(sample("ann", 1));
        assertNotNull(s.getId());
        assertEquals("ann", row(s.getId()).get("user_name"));
        assertNotNull(row(s.getId()).get("date_created"));
        // add stamps date_created and leaves last_updated null.
        assertNull(row(s.getId()).get("last_updated"));

        // Only id and score are set, so the update skips the null userName and keeps "ann" while
        // stamping last_updated.
        Sample change = new Sample();
        change.setId(s.getId());
        change.setScore(5);
        dao().update(change);
        Map<String, Object> row = row(s.getId());
        assertEquals("ann", row.get("user_name"));
        assertEquals(5, row.get("score"));
        assertNotNull(row.get("last_updated"));

        Sample clear = new Sample();
        clear.setId(s.getId());
        clear.setScore(5);
        // The true flag writes null properties too, which clears user_name.
        dao().update(clear, true);
        assertNull(row(s.getId()).get("user_name"));

        dao().update(Update.byId(s.getId()).set("score", 6));
        assertEquals(Integer.valueOf(6), dao().getById(s.getId()).getScore());

        // An entity without its id is refused with an IllegalArgumentException whose message
        // starts with code 50001, in ValidateUtils' "code: message" form.
        try {
            dao().update(sample("bob", 7));
            fail("an entity without its key was updated");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("50001"));
        }

        dao().deleteById(s.getId());
        assertEquals(0, jdbc.queryForObject("select count(*) from sample", Integer.class).intValue());
    }

    @Test
    public void queriesByMapAndConds() {
        insertSamples();
        Map<String, Object> params = Maps.newHashMap();
        // needColumns limits the selected columns, so userName comes back null. pageStart is a row
        // offset: score desc gives 4,3,2,1, skipping one and taking two gives 3,2.
        params.put("needColumns", asList("score"));
        params.put("orderRule", "score desc");
        params.put("pageStart", "1");
        params.put("pageSize", "2");
        List<Sample> page = dao().list(params);
        assertEquals(asList(3, 2), scores(page));
        assertNull(page.get(0).getUserName());
        // count ignores paging and the column list, so it returns all 4 rows.
        assertEquals(Long.valueOf(4), dao().count(params));
        // Map filter keys are property names, here userName.
        assertEquals(Integer.valueOf(2), dao().get(ImmutableMap.<String, Object>of("userName", "bob")).getScore());
        assertEquals(Long.valueOf(1), dao().count(ImmutableMap.<String, Object>of("userName", "bob")));

        // Conds.get("score") selects only score. Scores above 1 sorted desc are 4,3,2, and page(0,
        // 2) keeps 4,3.
        page = dao().list(Conds.get("score").gt("score", 1).order("score desc").page(0, 2));
        assertEquals(asList(4, 3), scores(page));
        assertNull(page.get(0).getUserName());
        assertEquals("cid", dao().get(Conds.get().eq("userName", "cid")).getUserName());
        assertEquals(Long.valueOf(3), dao().count(Conds.get().gt("score", 1)));

        // A list of Cond works as a filter too: isNull matches only the nameless row with score 4.
        assertEquals(asList(4), scores(dao().list(asList(Cond.isNull("userName")))));
        assertEquals("bob", dao().get(asList(Cond.eq("score", 2))).getUserName());
        assertEquals(Long.valueOf(3), dao().count(asList(Cond.notNull("userName"))));
    }

    @Test
    public void eachMatchTypeSelectsItsRows() {
        insertSamples();
        assertEquals(asList(2), scores(dao().list(Conds.get().eq("score", 2))));
        assertEquals(asList(1, 3, 4), scores(dao().list(Conds.get().ne("score", 2))));
        assertEquals(asList(1), scores(dao().list(Conds.get().lt("score", 2))));
        assertEquals(asList(1, 2), scores(dao().list(Conds.get().lte("score", 2))));
        assertEquals(asList(4), scores(dao().list(Conds.get().gt("score", 3))));
        assertEquals(asList(3, 4), scores(dao().list(Conds.get().gte("score", 3))));
        // startWith matches ann, endWith matches cid, and like matches "o" anywhere, which gives
        // bob.
        assertEquals(asList(1), scores(dao().list(Conds.get().startWith("userName", "a"))));
        assertEquals(asList(3), scores(dao().list(Conds.get().endWith("userName", "d"))));
        assertEquals(asList(2), scores(dao().list(Conds.get().like("userName", "o"))));
        assertEquals(asList(1, 3), scores(dao().list(Conds.get().in("score", asList(1, 3)))));
        // in with an empty list returns no rows rather than throwing.
        assertEquals(Collections.emptyList(), dao().list(Conds.get().in("score", Collections.emptyList())));
        // notNull leaves out the nameless row with score 4.
        assertEquals(asList(1, 2, 3), scores(dao().list(asList(Cond.notNull("userName")))));
    }

    @Test
    public void deleteByCondsRefusesEmptyConditions() {
        insertSamples();
        // Removes scores 1 and 2. Empty conditions are then refused with code 50001, so both
        // remaining rows survive.
        dao().delete(Conds.get().lt("score", 3));
        assertEquals(asList(3, 4), scores(dao().list(Conds.get())));
        try {
            dao().delete(Conds.get());
            fail("empty conditions deleted");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("50001"));
        }
        assertEquals(Long.valueOf(2), dao().count(Conds.get()));
    }

    @Test
    public void batchInsertAndUpdate() {
        dao().batchInsert(asList(sample("ann", 1), sample("bob", 2)));
        // Ordering by score ascending puts ann at index 0 and bob at index 1.
        List<Sample> rows = dao().list(Conds.get().order("score"));
        assertEquals(asList("ann", "bob"), asList(rows.get(0).getUserName(), rows.get(1).getUserName()));
        rows.get(0).setScore(10);
        // One full entity and one partial entity go in one batch, and both new scores must be
        // written.
        Sample partial = new Sample();
        partial.setId(rows.get(1).getId());
        partial.setScore(20);
        dao().batchUpdate(asList(rows.get(0), partial));
        assertEquals(asList(10, 20), jdbc.queryForList("select score from sample order by score", Integer.class));
    }

    @Test
    public void findBySqlMapsToEntity() {
        insertSamples();
        // The positional argument binds to ?, and the columns map onto Sample properties: scores
        // above 1 with a name give bob and cid.
        List<Sample> found = dao().findBySql("select * from sample where score > ? and user_name is not null", 1);
        assertEquals(asList("bob", "cid"), asList(found.get(0).getUserName(), found.get(1).getUserName()));
    }

    @Test
    public void serviceForwardsToItsDao() {
        // The service's insert, getById, count and deleteById reach the same table as the dao.
        SampleService service = context.getBean(SampleService.class);
        Sample s = service.insert(sample("ann", 1));
        assertEquals("ann", row(s.getId()).get("user_name"));
        assertEquals("ann", service.getById(s.getId()).getUserName());
        assertEquals(Long.valueOf(1), service.count(Conds.get().eq("userName", "ann")));
        service.deleteById(s.getId());
        assertEquals(Long.valueOf(0), service.count(Conds.get()));
    }

    @Test
    public void performanceLogNamesMethodAndSql() {
        // Collects java.util.logging messages from the logger named after BaseCRUDDaoImpl. Each of
        // add, update and list must log exactly one line shaped "<dao class>.<method>\t[<sql>".
        final List<String> lines = Lists.newArrayList();
        Logger logger = Logger.getLogger(BaseCRUDDaoImpl.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is removed in finally so later tests do not keep adding lines.
        logger.addHandler(handler);
        try {
            Sample s = dao().add(sample("ann", 1));
            s.setScore(2);
            dao().update(s);
            dao().list(Conds.get());
        } finally {
            logger.removeHandler(handler);
        }
        // The logged class is the subclass SampleDao, not BaseCRUDDaoImpl.
        String name = SampleDao.class.getName();
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith(name + ".add\t[insert into sample"));
        assertTrue(lines.get(1).startsWith(name + ".update\t[update sample set"));
        // list is logged under the name queryList.
        assertTrue(lines.get(2).startsWith(name + ".queryList\t[select * from sample"));
    }
}
