/*
 * Ties a subject type and an employee id to a document id, with no record number, unlike the job
 * lock. It has only getters and setters.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

public class HrePersonLock extends HreBusinessObject {

    private static final long serialVersionUID = 6001058756774499410L;

    /**
     * SubjectTypeValuesFinder groups the codes PE and PI under person lock.
     */
    private String subjectType;
    private String emplid;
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

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

}
