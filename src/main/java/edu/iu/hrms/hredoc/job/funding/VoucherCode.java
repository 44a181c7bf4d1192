/*
 * Carries one voucher code and its text fields as a bean of plain strings, each stored and
 * returned unchanged by its accessors.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A voucher code (the IU work area id of a department) with its descriptions.
 */
public class VoucherCode extends HreBusinessObject {
    private static final long serialVersionUID = -3119242087226527232L;

    /**
     * The code is held as a String, so it keeps any leading zeros or other formatting exactly as
     * the setter received it.
     */
    private String voucherCode;
    private String voucherCodeDescription;
    /**
     * voucherCodeDescription, description and shortDescription are three separate fields; none is
     * derived from another, so each must be set on its own.
     */
    private String description;
    private String shortDescription;
    /**
     * departmentId is a bare string; nothing here loads or checks the department it names.
     */
    private String departmentId;

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getVoucherCodeDescription() {
        return voucherCodeDescription;
    }

    public void setVoucherCodeDescription(String voucherCodeDescription) {
        this.voucherCodeDescription = voucherCodeDescription;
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

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
