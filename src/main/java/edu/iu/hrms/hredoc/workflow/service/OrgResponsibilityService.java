/*
 * Declares storage and removal of responsibility ids keyed by chart code, org code and approver
 * type, plus lookup by that key or by the id alone.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.workflow.OrgResponsibilityId;

public interface OrgResponsibilityService {

    public void save(OrgResponsibilityId orgResponsibilityId);

    public void delete(OrgResponsibilityId orgResponsibilityId);
    
    public OrgResponsibilityId findByResponsibilityId(Long orgResponsibilityId);

    public OrgResponsibilityId findResponsibilityId(String finCoaCd, String orgCd, String approverType);

}
