package edu.iu.hrms.hredoc.bo;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * This class represents an HreBusinessObject that holds shared attributes.
 */
public class SharedAttributes extends HreBusinessObject {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     * Change it only to reject older serialized forms.
     */
    private static final long serialVersionUID = 3321061009042016189L;

    private Date effectiveDate;
    private String setid;
    private String businessUnit;
    private String chart;
    private String org;
    /**
     * This is held as a String, not a boolean, so any value set here passes through unchecked.
     */
    private String enterI9Info;
    private String actionReason;
    /**
     * The sequence is a String, so any comparison is textual: "10" orders before "9".
     */
    private String effectiveSequence;
    private String salaryPlan;
    /**
     * Both rates start at zero rather than null. new BigDecimal(0.00) has scale 0, so equals(new
     * BigDecimal("0.00")) is false while compareTo returns 0. Compare these rates with compareTo.
     */
    private BigDecimal defaultIncrRate = new BigDecimal(0.00);
    private BigDecimal defaultPercentRate = new BigDecimal(0.00);

    /**
     * Gets the effectiveDate attribute.
     * 
     * @return Returns the effectiveDate
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the effectiveDate attribute.
     * 
     * @param effectiveDate
     *            The effectiveDate to set.
     */
    public void setEffectiveDate(Date effectiveDate) {
        // Stores the caller's java.sql.Date reference. Date is mutable, so later changes by the
        // caller show through here.
        this.effectiveDate = effectiveDate;
    }

    /**
     * Gets the setid attribute.
     * 
     * @return Returns the setid
     */
    public String getSetid() {
        return setid;
    }

    /**
     * Sets the setid attribute.
     * 
     * @param setid
     *            The setid to set.
     */
    public void setSetid(String setid) {
        this.setid = setid;
    }

    /**
     * Gets the businessUnit attribute.
     * 
     * @return Returns the businessUnit
     */
    public String getBusinessUnit() {
        return businessUnit;
    }

    /**
     * Sets the businessUnit attribute.
     * 
     * @param businessUnit
     *            The businessUnit to set.
     */
    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    /**
     * Gets the chart attribute.
     * 
     * @return Returns the chart
     */
    public String getChart() {
        return chart;
    }

    /**
     * Sets the chart attribute.
     * 
     * @param chart
     *            The chart to set.
     */
    public void setChart(String chart) {
        this.chart = chart;
    }

    /**
     * Gets the org attribute.
     * 
     * @return Returns the org
     */
    public String getOrg() {
        return org;
    }

    /**
     * Sets the org attribute.
     * 
     * @param org
     *            The org to set.
     */
    public void setOrg(String org) {
        this.org = org;
    }

    /**
     * Gets the enterI9Info attribute.
     * 
     * @return Returns the enterI9Info
     */
    public String getEnterI9Info() {
        return enterI9Info;
    }

    /**
     * Sets the enterI9Info attribute.
     * 
     * @param enterI9Info
     *            The enterI9Info to set.
     */
    public void setEnterI9Info(String enterI9Info) {
        this.enterI9Info = enterI9Info;
    }

    /**
     * Gets the actionReason attribute.
     * 
     * @return Returns the actionReason
     */
    public String getActionReason() {
        return actionReason;
    }

    /**
     * Sets the actionReason attribute.
     * 
     * @param actionReason
     *            The actionReason to set.
     */
    public void setActionReason(String actionReason) {
        this.actionReason = actionReason;
    }

    /**
     * Gets the effectiveSequence attribute.
     * 
     * @return Returns the effectiveSequence
     */
    public String getEffectiveSequence() {
        return effectiveSequence;
    }

    /**
     * Sets the effectiveSequence attribute.
     * 
     * @param effectiveSequence
     *            The effectiveSequence to set.
     */
    public void setEffectiveSequence(String effectiveSequence) {
        this.effectiveSequence = effectiveSequence;
    }

    /**
     * Gets the salaryPlan attribute.
     * 
     * @return Returns the salaryPlan
     */
    public String getSalaryPlan() {
        return salaryPlan;
    }

    /**
     * Sets the salaryPlan attribute.
     * 
     * @param salaryPlan
     *            The salaryPlan to set.
     */
    public void setSalaryPlan(String salaryPlan) {
        this.salaryPlan = salaryPlan;
    }

    /**
     * Gets the defaultIncrRate attribute.
     * 
     * @return Returns the defaultIncrRate
     */
    public BigDecimal getDefaultIncrRate() {
        return defaultIncrRate;
    }

    /**
     * Sets the defaultIncrRate attribute.
     * 
     * @param defaultIncrRate
     *            The defaultIncrRate to set.
     */
    public void setDefaultIncrRate(BigDecimal defaultIncrRate) {
        // Accepts null and stores it, replacing the zero default, so callers doing arithmetic must
        // check.
        this.defaultIncrRate = defaultIncrRate;
    }

    /**
     * Gets the defaultPercentRate attribute.
     * 
     * @return Returns the defaultPercentRate
     */
    public BigDecimal getDefaultPercentRate() {
        return defaultPercentRate;
    }

    /**
     * Sets the defaultPercentRate attribute.
     * 
     * @param defaultPercentRate
     *            The defaultPercentRate to set.
     */
    public void setDefaultPercentRate(BigDecimal defaultPercentRate) {
        // Accepts null and stores it, replacing the zero default, as with the increment rate.
        this.defaultPercentRate = defaultPercentRate;
    }

}
