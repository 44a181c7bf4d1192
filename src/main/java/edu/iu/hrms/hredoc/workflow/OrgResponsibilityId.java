/*
 * Holds one organization responsibility record as a business object: chart code, org code,
 * approver type, a numeric id and a lock version number, all exposed through plain getters and
 * setters with no checks or defaults, so every field starts null.
 */
package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

public class OrgResponsibilityId extends HreBusinessObject {
    protected String orgCd;
    protected String finCoaCd;
    protected String approverType;
    protected Long orgResponsibilityId;

    /**
     * Unlike the protected key fields, the lock version number is private, so subclasses reach it
     * only through its accessors.
     */
    private Integer lockVerNbr;

    public String getApproverType() {
        return approverType;
    }

    public String getFinCoaCd() {
        return finCoaCd;
    }

    public String getOrgCd() {
        return orgCd;
    }

    public Long getOrgResponsibilityId() {
        return orgResponsibilityId;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public void setFinCoaCd(String finCoaCd) {
        this.finCoaCd = finCoaCd;
    }

    public void setOrgCd(String orgCd) {
        this.orgCd = orgCd;
    }

    public void setOrgResponsibilityId(Long orgResponsibilityId) {
        this.orgResponsibilityId = orgResponsibilityId;
    }

    public Integer getLockVerNbr() {
        return lockVerNbr;
    }

    public void setLockVerNbr(Integer lockVerNbr) {
        this.lockVerNbr = lockVerNbr;
    }
}
