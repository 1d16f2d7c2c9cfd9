package pub.makers.daotemplate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One context for the whole run, built from the example's context file, as Dao.getMapDao keeps its
 * daos for the life of the JVM. Each test starts with empty tables.
 */
public abstract class DbTestBase {
    protected static ClassPathXmlApplicationContext context;
    protected static JdbcTemplate jdbc;

    @BeforeClass
    public static void startContext() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
            jdbc = context.getBean(JdbcTemplate.class);
        }
    }

    @Before
    public void clearTables() {
        jdbc.update("delete from sample");
        jdbc.update("delete from note");
    }

    protected void insertSamples() {
        jdbc.update("insert into sample (user_name, score) values ('ann', 1), ('bob', 2), ('cid', 3), (null, 4)");
    }
}
