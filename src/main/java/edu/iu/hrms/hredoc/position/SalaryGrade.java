/*
 * Carries one salary grade as a bean with its grade code, descriptions, owning plan and setid, and
 * effective status and date. Each accessor passes its value through unchanged.
 */
package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * A salary grade of a salary plan. grade and gradeTxt hold the same grade code.
 */
public class SalaryGrade extends HreBusinessObject {

    private static final long serialVersionUID = -2675139402873265518L;

    /**
     * The two grade fields have independent setters, so setting one does not update the other; a
     * caller that needs both to match must set both.
     */
    private String grade;
    private String gradeTxt;
    private String gradeDescription;
    private String shortDescription;
    /**
     * salaryPlanId and setid are bare strings naming the owning plan; nothing here loads the
     * SalaryPlan.
     */
    private String salaryPlanId;
    private String setid;
    private String effectiveStatus;
    /**
     * java.sql.Date, date only, null until set.
     */
    private Date effectiveDate;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeTxt() {
        return gradeTxt;
    }

    public void setGradeTxt(String gradeTxt) {
        this.gradeTxt = gradeTxt;
    }

    public String getGradeDescription() {
        return gradeDescription;
    }

    public void setGradeDescription(String gradeDescription) {
        this.gradeDescription = gradeDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getSalaryPlanId() {
        return salaryPlanId;
    }

    public void setSalaryPlanId(String salaryPlanId) {
        this.salaryPlanId = salaryPlanId;
    }

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        this.setid = setid;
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
