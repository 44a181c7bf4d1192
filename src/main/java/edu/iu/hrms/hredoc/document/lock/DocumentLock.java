/*
 * Holds one lock record for an HR document: the lock id, the owning document, the locked subject
 * (employee id, employee record, position number), the initiator's network id, creation date, lock
 * type, document status and document type. It only stores values. The three constructors prefill
 * the fields that each kind of lock needs. Every other field stays null until its setter runs, and
 * the document type sits in a local field served by overrides of the inherited accessors.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

public class DocumentLock extends HreBusinessObject {

    /**
     * A fixed serial version id keeps instances written before a compatible change readable;
     * changing it breaks deserializing them.
     */
    private static final long serialVersionUID = -3118204944914839213L;
    private String lockId;
    private String documentId;
    private String emplid;
    private Integer emplRcd;
    private String positionNbr;
    private String initiatorNetworkId;
    private Date creationDate;
    private String lockType;
    private String documentStatus;
    private String documentType;

    /**
     * Leaves every field null, documentId included, for callers that fill the lock through
     * setters.
     */
    public DocumentLock() {
    }

    /**
     * Accepts minimum attributes needed for a document lock
     * 
     * @param documentId
     */
    public DocumentLock(String documentId) {
        this.documentId = documentId;
    }

    /**
     * Accepts minimum attributes needed for a person lock
     * 
     * @param emplid
     * @param emplRecord
     * @param documentId
     */
    public DocumentLock(String emplid, Integer emplRecord, String documentId) {
        // The record number is an Integer and may be null; lockType stays null with this
        // constructor.
        this.emplid = emplid;
        this.emplRcd = emplRecord;
        this.documentId = documentId;
    }

    /**
     * Document lock constructor
     * 
     * @param emplid
     * @param lockType
     * @param documentId
     */
    public DocumentLock(String emplid, String lockType, String documentId) {
        // This overload and the Integer one are picked at compile time by the second argument's
        // type, so a bare null there fails to compile as ambiguous and must be cast.
        this.emplid = emplid;
        this.lockType = lockType;
        this.documentId = documentId;
    }

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public Integer getEmplRcd() {
        return emplRcd;
    }

    public void setEmplRcd(Integer emplRcd) {
        this.emplRcd = emplRcd;
    }

    public String getPositionNbr() {
        return positionNbr;
    }

    public void setPositionNbr(String positionNbr) {
        this.positionNbr = positionNbr;
    }

    public String getInitiatorNetworkId() {
        return initiatorNetworkId;
    }

    public void setInitiatorNetworkId(String initiatorNetworkId) {
        this.initiatorNetworkId = initiatorNetworkId;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    /**
     * @see edu.iu.hrms.hredoc.infrastructure.HreBusinessObject#getDocumentType()
     */
    @Override
    public String getDocumentType() {
        return documentType;
    }

    /**
     * @see edu.iu.hrms.hredoc.infrastructure.HreBusinessObject#setDocumentType(java.lang.String)
     */
    @Override
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

}
