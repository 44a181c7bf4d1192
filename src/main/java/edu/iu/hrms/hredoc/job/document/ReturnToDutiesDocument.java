package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a return to duties transaction.
 */
public class ReturnToDutiesDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 8656924754791159784L;

    @Override
    public String getDocumentTypeCode() {
        // Type code RD, copied into the routing data as the document type.
        return "RD";
    }
}
