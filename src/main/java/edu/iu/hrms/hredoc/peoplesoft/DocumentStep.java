/*
 * Holds one row of a document's step record: the document and step number that together identify
 * it, the employee and record it concerns, effective date, document type, component, status,
 * timestamp and operator. DocumentDataCleanupServiceImpl.deleteStep reads only the document id and
 * step number to delete the matching hre_document_stp_t row.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

public class DocumentStep extends HreBusinessObject {

    private static final long serialVersionUID = -4594196952168487360L;
    
    private String documentId;
    /**
     * Primitive int, so an unset step reads as 0, whereas emplRecord is an Integer and can be
     * null.
     */
    private int step;
    /**
     * java.sql.Date, holding a calendar date as mapped from an SQL DATE column.
     */
    private Date effectiveDate;
    private String emplid;
    private Integer emplRecord;
    private String documentType;
    private String component;
    private String status;
    /**
     * Kept as a String, not a date type, so no parsing or formatting happens in this class.
     */
    private String timestamp;
    private String operatorNetworkId;

    public String getDocumentId()
    {
        return documentId;
    }

    public void setDocumentId( String documentId )
    {
        this.documentId = documentId;
    }

    public int getStep()
    {
        return step;
    }

    public void setStep( int step )
    {
        this.step = step;
    }

    public Date getEffectiveDate()
    {
        return effectiveDate;
    }

    public void setEffectiveDate( Date effectiveDate )
    {
        this.effectiveDate = effectiveDate;
    }

    public String getEmplid()
    {
        return emplid;
    }

    public void setEmplid( String emplid )
    {
        this.emplid = emplid;
    }

    public Integer getEmplRecord()
    {
        return emplRecord;
    }

    public void setEmplRecord( Integer emplRecord )
    {
        this.emplRecord = emplRecord;
    }

    /**
     * Overrides HreBusinessObject's accessor so the type is read from this class's own field.
     */
    @Override
    public String getDocumentType()
    {
        return documentType;
    }

    @Override
    public void setDocumentType( String documentType )
    {
        this.documentType = documentType;
    }

    public String getComponent()
    {
        return component;
    }

    public void setComponent( String component )
    {
        this.component = component;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp( String timestamp )
    {
        this.timestamp = timestamp;
    }

    public String getOperatorNetworkId()
    {
        return operatorNetworkId;
    }

    public void setOperatorNetworkId( String operatorNetworkId )
    {
        this.operatorNetworkId = operatorNetworkId;
    }

}
