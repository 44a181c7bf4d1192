/*
 * Carries one standard hours frequency value as a bean: the frequency code, its description and
 * short description, and an effective status and date. Each accessor stores or returns its value
 * unchanged, and every field starts null.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * A standard hours frequency, the work period of a jobcode or position (e.g. "W", "M", "SUM").
 */
public class StandardHoursFrequency extends HreBusinessObject {

    private static final long serialVersionUID = -3855210417364990852L;

    /**
     * The code is a String and is stored as given, without trimming or case change.
     */
    private String standardHoursFrequency;
    private String standardHoursFrequencyDescription;
    /**
     * The long and short descriptions are separate fields; neither is derived from the other.
     */
    private String shortDescription;
    private String effectiveStatus;
    /**
     * java.sql.Date, date only; effective status and date are carried, not evaluated, here.
     */
    private Date effectiveDate;

    public String getStandardHoursFrequency() {
        return standardHoursFrequency;
    }

    public void setStandardHoursFrequency(String standardHoursFrequency) {
        this.standardHoursFrequency = standardHoursFrequency;
    }

    public String getStandardHoursFrequencyDescription() {
        return standardHoursFrequencyDescription;
    }

    public void setStandardHoursFrequencyDescription(String standardHoursFrequencyDescription) {
        this.standardHoursFrequencyDescription = standardHoursFrequencyDescription;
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

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
