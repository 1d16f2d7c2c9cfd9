/*
 * Runs the library once from main. It builds the context, adds two samples through SampleService,
 * lists them, looks up one and updates it, then inserts a note through the map service and again
 * through the entity service pool, printing each result. It needs the database the context file
 * points to. Unlike the tests it deletes nothing, so rows pile up across runs.
 */
package pub.makers.daotemplate.example;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import pub.makers.daotemplate.service.impl.BaseEntityCRUDServicePool;
import pub.makers.daotemplate.service.impl.BaseMapCRUDServiceImpl;
import pub.makers.daotemplate.vo.Conds;

/**
 * Wires the library as a caller does and runs it once against the database.
 */
public class Example {

    public static void main(String[] args) {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        SampleService service = context.getBean(SampleService.class);

        for (String name : new String[]{"alice", "bob"}) {
            Sample sample = service.createEntity();
            sample.setUserName(name);
            sample.setScore(10);
            System.out.println("added:   " + service.insert(sample));
        }
        // Both samples have score 10, so gte matches them, and order("id") prints them in insert
        // order.
        for (Sample sample : service.list(Conds.get().gte("score", 10).order("id"))) {
            System.out.println("listed:  " + sample);
        }

        // The condition uses the property name userName, not the column.
        Sample bob = service.get(Conds.get().eq("userName", "bob"));
        bob.setScore(20);
        service.update(bob);
        System.out.println("updated: " + service.getById(bob.getId()));

        Map<String, Object> row = Maps.newHashMap();
        row.put("title", "a map row");
        row.put("hits", 1);
        System.out.println("map row: " + BaseMapCRUDServiceImpl.getService("note", "id", true).insert(row));

        Note note = new Note();
        note.setTitle("an entity");
        note.setHits(2);
        System.out.println("entity:  " + BaseEntityCRUDServicePool.getService("note", "id", true, Note.class).insert(note));
        // Closing the context releases its beans and their resources.
        context.close();
    }
}
