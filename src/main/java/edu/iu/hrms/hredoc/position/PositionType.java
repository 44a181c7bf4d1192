/*
 * Carries one IU position type value as a bean: the type code, its description, short and long
 * names, and an effective status and date. Each accessor stores or returns its value unchanged.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * The IU position type of a salary plan (translate value IU_POSITION_TYPE: AC, AS, SB, SM, HR, NP...).
 */
public class PositionType extends HreBusinessObject {

    private static final long serialVersionUID = 5092318846613370731L;

    /**
     * Held as a String code; the class has no constructor that takes it, so it is set through its
     * setter after creation.
     */
    private String iuPositionType;
    private String iuPositionTypeDescription;
    private String shortName;
    private String longName;
    /**
     * Effective status and date are only carried here; no code in the class compares them to a
     * date or filters on them.
     */
    private String effectiveStatus;
    /**
     * Uses java.sql.Date and stays null until set.
     */
    private Date effectiveDate;

    public String getIuPositionType() {
        return iuPositionType;
    }

    public void setIuPositionType(String iuPositionType) {
        this.iuPositionType = iuPositionType;
    }

    public String getIuPositionTypeDescription() {
        return iuPositionTypeDescription;
    }

    public void setIuPositionTypeDescription(String iuPositionTypeDescription) {
        this.iuPositionTypeDescription = iuPositionTypeDescription;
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
