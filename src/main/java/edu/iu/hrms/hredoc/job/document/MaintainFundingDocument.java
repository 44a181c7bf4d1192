package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a maintain funding transaction.
 */
public class MaintainFundingDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 1787973836575467094L;

    @Override
    public String getDocumentTypeCode() {
        // Type code JF, copied into the routing data as the document type.
        return "JF";
    }
}
