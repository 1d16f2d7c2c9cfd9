/*
 * Service over SampleDao that declares nothing of its own, so all behavior comes from
 * BaseCRUDServiceImpl.
 */
package pub.makers.daotemplate.example;

import pub.makers.daotemplate.service.impl.BaseCRUDServiceImpl;

public class SampleService extends BaseCRUDServiceImpl<Sample, Long, SampleDao> {
}
