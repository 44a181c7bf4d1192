/*
 * Promotion document defined solely by returning type code PR.
 */
package edu.iu.hrms.hredoc.job.document;

public class PromoteEmployeeDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 311899467431894646L;

    @Override
    public String getDocumentTypeCode() {
        return "PR";
    }

}
