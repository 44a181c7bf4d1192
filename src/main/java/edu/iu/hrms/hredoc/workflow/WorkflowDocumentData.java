/*
 * Carries one stored document record between the database and the workflow code as a bean whose
 * accessors only read and write fields. The maintain workflow document data action fetches it by
 * the numeric form of a document id and hands it to the MD document, and the additional pay test
 * reads the same table's DOCUMENT_STATUS, expecting R after routing and P after completion.
 */
package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * One row of HRE.HRE_DOCUMENT_DATA2_T: the document's id, status, saved-to-PeopleSoft flag and date,
 * its XStream XML, version and employee id. The document type is the inherited documentType.
 */
public class WorkflowDocumentData extends HreBusinessObject {

    private static final long serialVersionUID = 4829174650273614911L;

    /**
     * Held as text, but the shown callers look the row up through Long.valueOf, so an id that is
     * not all digits fails with NumberFormatException before any query runs.
     */
    private String documentId;
    private String documentStatus;
    /**
     * A primitive, so a new instance starts as false until set.
     */
    private boolean saveToPeopleSoft;
    /**
     * A java.sql.Date, unlike the java.util.Date of Union, so it maps directly to a SQL DATE
     * column.
     */
    private Date saveToPeopleSoftDate;
    private String documentData;
    /**
     * Starts at 0 on a new instance.
     */
    private int version;
    private String employeeId;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public boolean isSaveToPeopleSoft() {
        return saveToPeopleSoft;
    }

    public void setSaveToPeopleSoft(boolean saveToPeopleSoft) {
        this.saveToPeopleSoft = saveToPeopleSoft;
    }

    public Date getSaveToPeopleSoftDate() {
        return saveToPeopleSoftDate;
    }

    public void setSaveToPeopleSoftDate(Date saveToPeopleSoftDate) {
        this.saveToPeopleSoftDate = saveToPeopleSoftDate;
    }

    public String getDocumentData() {
        return documentData;
    }

    public void setDocumentData(String documentData) {
        this.documentData = documentData;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
