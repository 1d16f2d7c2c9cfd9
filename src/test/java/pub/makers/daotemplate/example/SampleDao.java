/*
 * Typed dao for table sample; naming the table is all it adds to BaseCRUDDaoImpl.
 */
package pub.makers.daotemplate.example;

import pub.makers.daotemplate.dao.impl.BaseCRUDDaoImpl;

public class SampleDao extends BaseCRUDDaoImpl<Sample, Long> {

    @Override
    protected String getTableName() {
        return "sample";
    }
}
