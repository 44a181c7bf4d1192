package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a short work break transaction.
 */
public class ShortWorkBreakDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 1194478489284257283L;

    @Override
    public String getDocumentTypeCode() {
        // Type code GB, copied into the routing data as the document type.
        return "GB";
    }

}
