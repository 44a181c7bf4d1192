/*
 * Suspension document defined solely by returning type code SP.
 */
package edu.iu.hrms.hredoc.job.document;

public class SuspendEmployeeDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = -6250504224568541238L;

    @Override
    public String getDocumentTypeCode() {
        return "SP";
    }
}
