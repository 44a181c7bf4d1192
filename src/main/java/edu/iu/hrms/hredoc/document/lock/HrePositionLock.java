/*
 * Ties a subject type and a position number to a document id. It has only getters and setters.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

public class HrePositionLock extends HreBusinessObject {

    private static final long serialVersionUID = -2267173304935828042L;

    /**
     * SubjectTypeValuesFinder lists PP and SP as the position subject type codes.
     */
    private String subjectType;
    private String positionNumber;

    private String documentId;

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getPositionNumber() {
        return positionNumber;
    }

    public void setPositionNumber(String postitionNumber) {
        this.positionNumber = postitionNumber;
    }

}
