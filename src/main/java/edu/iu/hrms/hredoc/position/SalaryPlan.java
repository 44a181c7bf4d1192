/*
 * Carries one salary plan as a bean: plan id and description, setid, an eligibility field,
 * effective status and date, and a nested PositionType. All values pass through the accessors
 * unchanged. Only the position type has a non-null default.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * A salary administration plan. Keyed by setid, salaryPlanId and effectiveDate.
 */
public class SalaryPlan extends HreBusinessObject {

    private static final long serialVersionUID = 8147765912280340513L;

    private String salaryPlanId;
    private String salaryPlanIdDescription;
    private String setid;
    /**
     * eligConfig6 is a plain string stored as given; nothing here interprets it.
     */
    private String eligConfig6;
    private String effectiveStatus;
    /**
     * One of the three key fields, held as java.sql.Date so only the date part counts.
     */
    private Date effectiveDate;
    /**
     * Starts as an empty instance, so callers can chain getPositionType().getIuPositionType().
     */
    private PositionType positionType = new PositionType();

    public String getSalaryPlanId() {
        return salaryPlanId;
    }

    public void setSalaryPlanId(String salaryPlanId) {
        this.salaryPlanId = salaryPlanId;
    }

    public String getSalaryPlanIdDescription() {
        return salaryPlanIdDescription;
    }

    public void setSalaryPlanIdDescription(String salaryPlanIdDescription) {
        this.salaryPlanIdDescription = salaryPlanIdDescription;
    }

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        this.setid = setid;
    }

    public String getEligConfig6() {
        return eligConfig6;
    }

    public void setEligConfig6(String eligConfig6) {
        this.eligConfig6 = eligConfig6;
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

    public PositionType getPositionType() {
        return positionType;
    }

    /**
     * Passing null here removes the empty default, so chained calls such as
     * getPositionType().getIuPositionType() would then throw a NullPointerException.
     */
    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }
}
