/*
 * Holds a jobcode's union as plain properties (code, long and short descriptions, effective status
 * and effective date), each read and written through a getter and setter pair that does no
 * checking or conversion.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.util.Date;

/**
 * A union of a jobcode. Unlike its neighbours, its effective date is a java.util.Date:
 * PositionDataAccessServiceImpl.getUnion sets the date it was asked for, a java.util.Date.
 */
public class Union extends HreBusinessObject {

    private static final long serialVersionUID = 1467012793358264077L;

    private String unionCode;
    private String description;
    private String shortDescription;
    private String effectiveStatus;
    private Date effectiveDate;

    public String getUnionCode() {
        return unionCode;
    }

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    /**
     * Hands back the same Date object that was stored, so a caller that changes it changes this
     * union's effective date too.
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Keeps the reference as passed; a later change to that Date object by the caller shows
     * through getEffectiveDate.
     */
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
