/*
 * Holds the attributes that decide a document's routing path: document type, position type, salary
 * plan, three department id sets, campus, employee id, voucher code, work area, position number
 * and effective date. Strings start empty, sets start as empty HashSets and the date starts at
 * creation time, so a getter returns null only after a setter stores null. Location and campus are
 * two names for one field.
 */
package edu.iu.hrms.hredoc.document;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Class used to describe the routing path by which a document will travel.
 */
public class RoutingData extends HreBusinessObject {

    private static final long serialVersionUID = 2834462265532583214L;
    /**
     * DUMMY_LOCATION and DUMMY_SAL_ADMIN_PLAN share the value "XX", so a value comparison alone
     * cannot tell which constant a string came from.
     */
    public static final String DUMMY_SAL_ADMIN_PLAN = "XX";
    public static final String DUMMY_INTERNATIONAL_SAL_ADMIN_PLAN = "YY";
    public static final String DUMMY_LOCATION = "XX";

    private String documentType = "";
    private String positionType = "";
    private String salAdminPlan = "";
    /**
     * Each setter below stores the caller's set reference itself, so later changes to that set
     * show through this object and the reverse.
     */
    private Set<String> departmentIds = new HashSet<String>();
    private Set<String> upaaDepartmentIds = new HashSet<String>();
    private Set<String> fiscalDepartmentIds = new HashSet<String>();
    private String campus = "";
    private String emplid = "";
    private String voucherCode = "";
    private String workArea = "";
    private String positionNumber = "";
    /**
     * java.sql.Date built from System.currentTimeMillis keeps the time of day in its millisecond
     * value, so two objects made on the same day rarely compare equal.
     */
    private Date effectiveDate = new Date(System.currentTimeMillis());

    /**
     * @return The document type routing attribute.
     */
    @Override
    public String getDocumentType() {
        return documentType;
    }

    /**
     * @return The position type routing attribute.
     */
    public String getPositionType() {
        return positionType;
    }

    /**
     * @return The salary administration plan routing attribute.
     */
    public String getSalAdminPlan() {
        return salAdminPlan;
    }

    public String getCampus() {
        return campus;
    }

    /**
     * Reads the campus field. There is no setCampus, so setLocation is the only way to change what
     * getCampus returns.
     */
    public String getLocation() {
        return campus;
    }

    public void setLocation(String location) {
        this.campus = location;
    }

    @Override
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setSalAdminPlan(String salAdminPlan) {
        this.salAdminPlan = salAdminPlan;
    }

    public Set<String> getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(Set<String> departmentIds) {
        this.departmentIds = departmentIds;
    }

    public Set<String> getUpaaDepartmentIds() {
        return upaaDepartmentIds;
    }

    /**
     * The parameter name differs from the field, but the value replaces the upaa department id
     * set.
     */
    public void setUpaaDepartmentIds(Set<String> ackDepartmentIds) {
        this.upaaDepartmentIds = ackDepartmentIds;
    }

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getPositionNumber() {
        return positionNumber;
    }

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Set<String> getFiscalDepartmentIds() {
        return fiscalDepartmentIds;
    }

    public void setFiscalDepartmentIds(Set<String> fiscalDepartmentIds) {
        this.fiscalDepartmentIds = fiscalDepartmentIds;
    }

}
