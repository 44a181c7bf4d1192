/*
 * Carries one timekeeping work area as a bean: an id, description texts, an employee type, an
 * effective date and a nested Department, all passed through accessors unchanged.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.position.Department;

import java.sql.Date;

/**
 * A timekeeping work area. Its department starts as an empty object, not null.
 */
public class WorkArea extends HreBusinessObject {
    private static final long serialVersionUID = 3422082132143881463L;

    /**
     * A boxed Long, so an id that was never set reads back as null rather than 0; unboxing it in
     * that state throws a NullPointerException.
     */
    private Long workAreaId;
    private String workAreaIdDescription;
    private String descr;
    private String emplType;
    /**
     * Uses java.sql.Date, which keeps only the date part, for the effective date.
     */
    private Date effectiveDate;
    /**
     * The empty default lets callers read department fields before a setter runs;
     * setDepartment(null) removes that guarantee.
     */
    private Department department = new Department();

    public Long getWorkAreaId() {
        return workAreaId;
    }

    public void setWorkAreaId(Long workAreaId) {
        this.workAreaId = workAreaId;
    }

    public String getWorkAreaIdDescription() {
        return workAreaIdDescription;
    }

    public void setWorkAreaIdDescription(String workAreaIdDescription) {
        this.workAreaIdDescription = workAreaIdDescription;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getEmplType() {
        return emplType;
    }

    public void setEmplType(String emplType) {
        this.emplType = emplType;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }
}
