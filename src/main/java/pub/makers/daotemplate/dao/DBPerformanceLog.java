/*
 * Writes the given text at info level through a Commons Logging logger registered under the
 * BaseCRUDDaoImpl class name.
 */
package pub.makers.daotemplate.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pub.makers.daotemplate.dao.impl.BaseCRUDDaoImpl;

/**
 * 日志
 *
 */
public class DBPerformanceLog {
    private static final Log logs = LogFactory.getLog(BaseCRUDDaoImpl.class);

    public static void log(String content) {
        logs.info(content);
    }
}
