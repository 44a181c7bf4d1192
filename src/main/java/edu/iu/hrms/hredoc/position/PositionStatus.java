/*
 * Carries one position status value as a bean: its code, its description and short and long names,
 * and an effective status and date. Values are stored and returned unchanged by the accessors.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * The status of a position (translate value POSN_STATUS). Not to be confused with the constants
 * in HredocConstants.PositionStatus.
 */
public class PositionStatus extends HreBusinessObject {

    private static final long serialVersionUID = -6420791838417520936L;

    private String positionStatus;
    private String positionStatusDescription;
    private String shortName;
    private String longName;
    /**
     * effectiveStatus is a plain string; nothing in this class filters on it.
     */
    private String effectiveStatus;
    private Date effectiveDate;

    /**
     * The explicit no-argument constructor has to be written out because declaring the
     * one-argument constructor removes the default one that bean frameworks rely on.
     */
    public PositionStatus() {
        super();
    }

    /**
     * @param positionStatus the status code, e.g. "A"
     */
    public PositionStatus(String positionStatus) {
        // Only the code is set here; the description, names, effective status and date all stay
        // null until their setters run.
        this.positionStatus = positionStatus;
    }

    public String getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(String positionStatus) {
        this.positionStatus = positionStatus;
    }

    public String getPositionStatusDescription() {
        return positionStatusDescription;
    }

    public void setPositionStatusDescription(String positionStatusDescription) {
        this.positionStatusDescription = positionStatusDescription;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
