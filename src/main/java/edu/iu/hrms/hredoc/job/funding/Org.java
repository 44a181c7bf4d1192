/*
 * Carries one finance organization as a flat bean of string fields that the lookup code fills
 * through the setters and reads back through the getters. No setter checks or changes its value,
 * so a null, an empty string or any other text is stored exactly as given.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A finance organization (chart and org code), found by the org lookup.
 */
public class Org extends HreBusinessObject {
    private static final long serialVersionUID = 129632748829636681L;

    /**
     * Chart and org are two independent strings; nothing here ties them together or checks that a
     * matching organization exists.
     */
    private String chart;
    private String org;
    private String orgManagerUnivId;
    private String orgName;
    private String orgType;
    private String rcCode;
    /**
     * The reports-to pair is kept as two plain strings, not as a nested Org, so reading it never
     * loads or walks another organization.
     */
    private String reportsToChart;
    private String reportsToOrg;

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getOrgManagerUnivId() {
        return orgManagerUnivId;
    }

    public void setOrgManagerUnivId(String orgManagerUnivId) {
        this.orgManagerUnivId = orgManagerUnivId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getRcCode() {
        return rcCode;
    }

    public void setRcCode(String rcCode) {
        this.rcCode = rcCode;
    }

    public String getReportsToChart() {
        return reportsToChart;
    }

    public void setReportsToChart(String reportsToChart) {
        this.reportsToChart = reportsToChart;
    }

    public String getReportsToOrg() {
        return reportsToOrg;
    }

    public void setReportsToOrg(String reportsToOrg) {
        this.reportsToOrg = reportsToOrg;
    }
}
