package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a maintain job data transaction.
 */
public class MaintainJobDataDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 3739471747316306711L;

    @Override
    public String getDocumentTypeCode() {
        // Type code JD, copied into the routing data as the document type.
        return "JD";
    }
}
