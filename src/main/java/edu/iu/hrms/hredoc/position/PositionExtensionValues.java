/*
 * Carries one row of position values as a bean: the hours frequency and effective date that select
 * the row, then the pay group, holiday schedule, employee type, compensation codes and month
 * counts. Every field is a reference type that starts null, and each accessor passes its value
 * through unchanged, so no value is derived from another and nothing is checked.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Position data that depends on position type and standard hours frequency (the PS position data
 * edit table): pay group, holiday schedule, employee type, compensation and work/pay months.
 * A plain holder; an instance with no row behind it has every value null.
 */
public class PositionExtensionValues extends HreBusinessObject {

    private static final long serialVersionUID = 3318427105546712287L;

    /**
     * Stored as a bare code string, not as a StandardHoursFrequency object, so its description is
     * not available from here.
     */
    private String standardHoursFrequency;
    private Date effectiveDate;
    /**
     * Month counts are BigDecimal so fractional months keep their exact decimal value; both stay
     * null when absent rather than reading as zero.
     */
    private BigDecimal iuNormalWorkMonth;
    private BigDecimal iuPayMonths;
    private String paygroup;
    private String holidaySchedule;
    private String employeeType;
    /**
     * The description fields are stored separately from their codes, and setting a code does not
     * refresh its description.
     */
    private String employeeTypeDescription;
    /**
     * compRateCd and compFrequency are two separate codes; neither is computed from the other.
     */
    private String compRateCd;
    private String compFrequency;
    private String compFrequencyDescription;

    public String getStandardHoursFrequency() {
        return standardHoursFrequency;
    }

    public void setStandardHoursFrequency(String standardHoursFrequency) {
        this.standardHoursFrequency = standardHoursFrequency;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public BigDecimal getIuNormalWorkMonth() {
        return iuNormalWorkMonth;
    }

    public void setIuNormalWorkMonth(BigDecimal iuNormalWorkMonth) {
        this.iuNormalWorkMonth = iuNormalWorkMonth;
    }

    public BigDecimal getIuPayMonths() {
        return iuPayMonths;
    }

    public void setIuPayMonths(BigDecimal iuPayMonths) {
        this.iuPayMonths = iuPayMonths;
    }

    public String getPaygroup() {
        return paygroup;
    }

    public void setPaygroup(String paygroup) {
        this.paygroup = paygroup;
    }

    public String getHolidaySchedule() {
        return holidaySchedule;
    }

    public void setHolidaySchedule(String holidaySchedule) {
        this.holidaySchedule = holidaySchedule;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEmployeeTypeDescription() {
        return employeeTypeDescription;
    }

    public void setEmployeeTypeDescription(String employeeTypeDescription) {
        this.employeeTypeDescription = employeeTypeDescription;
    }

    public String getCompRateCd() {
        return compRateCd;
    }

    public void setCompRateCd(String compRateCd) {
        this.compRateCd = compRateCd;
    }

    public String getCompFrequency() {
        return compFrequency;
    }

    public void setCompFrequency(String compFrequency) {
        this.compFrequency = compFrequency;
    }

    public String getCompFrequencyDescription() {
        return compFrequencyDescription;
    }

    public void setCompFrequencyDescription(String compFrequencyDescription) {
        this.compFrequencyDescription = compFrequencyDescription;
    }
}
