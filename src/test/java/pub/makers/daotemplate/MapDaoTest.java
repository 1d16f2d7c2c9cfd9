/*
 * Exercises the map dao, the map service, the entity service pool over map daos, and the metadata
 * service against the note and sample tables. Each test starts from empty tables, writes through
 * the library, and then reads rows back with the shared JdbcTemplate to see what reached the
 * database. For note the third argument true makes the dao create string keys; sample takes
 * database-assigned numeric keys with false. Dao.getMapDao hands back the same instance for the
 * same arguments, so daos outlive single tests.
 */
package pub.makers.daotemplate;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;

import org.junit.Test;

import pub.makers.daotemplate.dao.BaseCRUDDao;
import pub.makers.daotemplate.dao.Dao;
import pub.makers.daotemplate.example.Note;
import pub.makers.daotemplate.service.BaseCRUDService;
import pub.makers.daotemplate.service.impl.BaseEntityCRUDServicePool;
import pub.makers.daotemplate.service.impl.BaseMapCRUDServiceImpl;
import pub.makers.daotemplate.service.impl.MetadataService;
import pub.makers.daotemplate.vo.Conds;
import pub.makers.daotemplate.vo.Update;

public class MapDaoTest extends DbTestBase {

    /**
     * Pairs alternating arguments into a map. For example, map("title", "t", "hits", 1) gives
     * {title=t, hits=1}. An odd count throws ArrayIndexOutOfBoundsException at the last key, a
     * non-String key throws ClassCastException, and a repeated key keeps its later value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = Maps.newHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Reads the note row straight from the table, so the asserts check stored values and not what
     * a dao returns; zero rows make queryForMap throw.
     */
    private Map<String, Object> noteRow(Object id) {
        return jdbc.queryForMap("select * from note where id = ?", id);
    }

    @Test
    public void mapDaoGeneratesOrTakesKeys() {
        BaseCRUDDao<Map<String, Object>, String> notes = Dao.getMapDao("note", "id", true);
        // Equal arguments must yield the very same dao instance.
        assertSame(notes, Dao.getMapDao("note", "id", true));
        Map<String, Object> note = notes.add(map("title", "t", "hits", 1));
        // With key generation on, add puts an id of 32 lowercase hex characters into the returned
        // map.
        assertTrue(((String) note.get("id")).matches("[0-9a-f]{32}"));
        assertEquals("t", noteRow(note.get("id")).get("title"));
        // A caller-supplied id is kept even though generation is on, so the row is found again
        // under "k1".
        notes.add(map("id", "k1", "title", "kept"));
        assertEquals("kept", notes.getById("k1").get("title"));

        BaseCRUDDao<Map<String, Object>, String> samples = Dao.getMapDao("sample", "id", false);
        // Changing only the generate flag gives a different instance, so the flag is part of the
        // lookup.
        assertNotSame(samples, Dao.getMapDao("sample", "id", true));
        Map<String, Object> sample = samples.add(map("user_name", "m"));
        Long id = jdbc.queryForObject("select id from sample where user_name = 'm'", Long.class);
        // With generation off, add copies the database-assigned key into the map as a Long equal
        // to the stored id.
        assertEquals(id, sample.get("id"));
        assertEquals("m", samples.list(Conds.get().eq("user_name", "m")).get(0).get("user_name"));
    }

    @Test
    public void mapService() {
        BaseMapCRUDServiceImpl service = BaseMapCRUDServiceImpl.getService("note", "id", true);
        Map<String, Object> a = service.insert(map("title", "a", "hits", 1));
        service.insert(map("title", "b", "hits", 2));
        assertEquals("a", service.getById((String) a.get("id")).get("title"));
        assertEquals(Long.valueOf(2), service.count(Conds.get()));
        // Only b has hits above 1, so get returns it.
        assertEquals("b", service.get(Conds.get().gt("hits", 1)).get("title"));
        // A plain map of column to value filters by equality.
        assertEquals(1, service.list(map("title", "a")).size());

        // An update map carrying the id writes only the columns it names, so title stays "a".
        service.update(map("id", a.get("id"), "hits", 5));
        assertEquals(5, noteRow(a.get("id")).get("hits"));
        service.update(Update.byId((String) a.get("id")).set("title", "a2"));
        assertEquals("a2", noteRow(a.get("id")).get("title"));

        // Deletes b by condition and a by key, so the table must end empty.
        service.delete(Conds.get().eq("title", "b"));
        service.deleteById((String) a.get("id"));
        assertEquals(0, jdbc.queryForList("select * from note").size());
    }

    @Test
    public void entityServiceOverMapDao() {
        // Note's property names equal the note columns, so the entity service maps them without
        // renaming.
        BaseCRUDService<Note> service = BaseEntityCRUDServicePool.getService("note", "id", true, Note.class);
        Note note = service.createEntity();
        note.setTitle("a");
        note.setHits(1);
        // The returned note carries the generated string id that the later lookups use.
        Note saved = service.insert(note);
        assertEquals("a", noteRow(saved.getId()).get("title"));
        assertEquals(Integer.valueOf(1), service.getById(saved.getId()).getHits());
        assertEquals("a", service.get(Conds.get().eq("hits", 1)).getTitle());
        assertEquals(1, service.list(Conds.get().eq("title", "a")).size());
        assertEquals(Long.valueOf(1), service.count(Conds.get()));

        saved.setHits(3);
        service.update(saved);
        assertEquals(3, noteRow(saved.getId()).get("hits"));
        service.update(Update.byId(saved.getId()).set("title", "b"));
        assertEquals("b", noteRow(saved.getId()).get("title"));

        service.delete(Conds.get().eq("title", "b"));
        assertEquals(Long.valueOf(0), service.count(Conds.get()));
        // Inserts the note again and deletes it by the returned id, so the count must drop back to
        // zero.
        service.deleteById(service.insert(note).getId());
        assertEquals(Long.valueOf(0), service.count(Conds.get()));
    }

    @Test
    public void metadataSkipsPropertiesWithoutColumn() {
        MetadataService metadata = context.getBean(MetadataService.class);
        // Column names must match exactly: the camel-case userName is not found.
        assertTrue(metadata.hasColumn("sample", "user_name"));
        assertFalse(metadata.hasColumn("sample", "userName"));
        assertFalse(metadata.hasColumn("nothing", "id"));
        // Built with new and init() outside the context, this instance reports no column even for
        // one that exists.
        MetadataService noDialect = new MetadataService();
        noDialect.init();
        assertFalse(noDialect.hasColumn("sample", "id"));
        // getTableColunms is keyed by column name and lists all five sample columns.
        assertEquals(Sets.newHashSet("date_created", "id", "last_updated", "score", "user_name"),
                metadata.getTableColunms("sample").keySet());

        BaseCRUDDao<Map<String, Object>, String> samples = Dao.getMapDao("sample", "id", false);
        // The "extra" key has no column; add and update are expected to skip it rather than fail,
        // and still write user_name x and score 3.
        Map<String, Object> sample = samples.add(map("user_name", "x", "extra", 1));
        samples.update(map("id", sample.get("id"), "score", 3, "extra", 2));
        Map<String, Object> row = jdbc.queryForMap("select * from sample where id = ?", sample.get("id"));
        assertEquals(asList("x", 3), asList(row.get("user_name"), row.get("score")));
    }
}
