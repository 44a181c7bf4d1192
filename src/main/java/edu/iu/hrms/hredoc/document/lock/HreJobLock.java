/*
 * Ties a subject type and one employee job, identified by employee id plus record number, to a
 * document id. It has only getters and setters.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;

public class HreJobLock extends HreBusinessObject {

    private static final long serialVersionUID = -4532021471000887825L;

    private String subjectType;
    private String emplid;
    /**
     * BigDecimal here, while DocumentLock keeps the record number as an Integer, so moving values
     * between them needs an explicit conversion such as intValue or BigDecimal.valueOf.
     */
    private BigDecimal emplRec;
    private String documentId;

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public BigDecimal getEmplRec() {
        return emplRec;
    }

    public void setEmplRec(BigDecimal emplRec) {
        this.emplRec = emplRec;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

}
