/*
 * Carries one finance project as a bean of plain string fields that are set and read through
 * accessors, with no derived values or checks. Every field starts null until a setter assigns it.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A finance project, looked up by project code.
 */
public class Project extends HreBusinessObject {
    private static final long serialVersionUID = 1303912747077003969L;

    private String projectCode;
    private String projectName;
    /**
     * Chart and org are kept as bare strings rather than an Org object, so a caller needing the
     * organization's details must look it up separately.
     */
    private String chart;
    private String org;
    private String projectManagerUnivId;

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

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

    public String getProjectManagerUnivId() {
        return projectManagerUnivId;
    }

    public void setProjectManagerUnivId(String projectManagerUnivId) {
        this.projectManagerUnivId = projectManagerUnivId;
    }
}
