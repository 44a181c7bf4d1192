/*
 * Holds a lock on a whole document: its id, a network id, the document date and a final-approver
 * flag. It has no behaviour beyond getters and setters, and every field is independent of the
 * others.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

public class HreDocumentLock extends HreBusinessObject {

    private static final long serialVersionUID = 6047595307198645116L;

    private String documentId;
    private String networkId;
    private Date documentDate;

    /**
     * Primitive boolean, so a new instance reads false until set and can never be null, unlike the
     * other fields.
     */
    private boolean finalApproverFlag;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public boolean isFinalApproverFlag() {
        return finalApproverFlag;
    }

    public void setFinalApproverFlag(boolean finalApproverFlag) {
        this.finalApproverFlag = finalApproverFlag;
    }

}
