/*
 * Flattens a document lock and one subject lock into a single row. It keeps the document-side
 * fields, the subject-side fields and a lockTable string, whose kinds SubjectLockTableValuesFinder
 * offers as lock class names. Equality and hashing take in all ten of these fields, so two rows
 * match only when every document and subject value agrees.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;
import java.sql.Date;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.DateUtils;

/**
 * This is a composite object of a document lock and a subject lock to format in the subject lock inquiry.
 */
public class HreSubjectLock extends HreBusinessObject {

    private static final long serialVersionUID = 8709851232782384872L;
    // docLock related attributes.
    private String documentId;
    private String hreDocumentId;
    private boolean finalApproverFlag;
    private String initiatorNetworkId;
    private Date documentDate;
    // subjectLock related attributes.
    private String subjectType;
    private String emplid;
    /**
     * Compared with BigDecimal.equals in equals and through toString in hashCode, so 1 and 1.0
     * count as different record numbers in both.
     */
    private BigDecimal emplRec;
    private String positionNumber;
    // common attribute
    private String lockTable;

    public String getLockTable() {
        return lockTable;
    }

    public void setLockTable(String lockTable) {
        this.lockTable = lockTable;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public boolean isFinalApproverFlag() {
        return this.finalApproverFlag;
    }

    public void setFinalApproverFlag(boolean finalApproverFlag) {
        this.finalApproverFlag = finalApproverFlag;
    }

    public String getInitiatorNetworkId() {
        return this.initiatorNetworkId;
    }

    public void setInitiatorNetworkId(String initiatorNetworkId) {
        this.initiatorNetworkId = initiatorNetworkId;
    }

    public Date getDocumentDate() {
        return this.documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    public String getSubjectType() {
        return this.subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public String getEmplid() {
        return this.emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public BigDecimal getEmplRec() {
        return this.emplRec;
    }

    public void setEmplRec(BigDecimal emplRec) {
        this.emplRec = emplRec;
    }

    public String getPositionNumber() {
        return this.positionNumber;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public String getHreDocumentId() {
        return hreDocumentId;
    }

    public void setHreDocumentId(String hreDocumentId) {
        this.hreDocumentId = hreDocumentId;
    }

    @Override
    public int hashCode() {
        // Concatenates the string form of all ten fields, with null fields rendered as "null", and
        // hashes the joined string. Any field that equals compares therefore also feeds the hash.
        return (this.getDocumentId() + this.getHreDocumentId() + this.isFinalApproverFlag() + this.getInitiatorNetworkId() + this.getDocumentDate()
                + this.getSubjectType() + this.getEmplid() + this.getEmplRec() + this.getPositionNumber() + this.getLockTable()).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // A null argument, or one that is not an HreSubjectLock, is never equal.
        if (!(o instanceof HreSubjectLock)) {
            return false;
        } else {
            HreSubjectLock comparator = (HreSubjectLock) o;

            // A null emplRec matches only another null; otherwise BigDecimal.equals decides, so 2
            // and 2.00 are unequal and the method returns false early.
            if (this.emplRec == null ? comparator.getEmplRec() != null : !this.getEmplRec().equals(comparator.getEmplRec())) {
                return false;
            } else {
                // String fields go through StringUtils.equals, which treats two nulls as equal and
                // one null as unequal. The flag is compared directly, and the dates go through
                // DateUtils.isSameDay rather than Date.equals.
                return (StringUtils.equals(this.getDocumentId(), comparator.getDocumentId())
                        && StringUtils.equals(this.getHreDocumentId(), comparator.getHreDocumentId())
                        && this.finalApproverFlag == comparator.isFinalApproverFlag()
                        && StringUtils.equals(this.getInitiatorNetworkId(), comparator.getInitiatorNetworkId())
                        && DateUtils.isSameDay(this.getDocumentDate(), comparator.getDocumentDate())
                        && StringUtils.equals(this.getSubjectType(), comparator.getSubjectType())
                        && StringUtils.equals(this.getEmplid(), comparator.getEmplid())
                        && StringUtils.equals(this.getPositionNumber(), comparator.getPositionNumber()) && StringUtils.equals(this.getLockTable(), comparator
                        .getLockTable()));
            }

        }

    }
}
