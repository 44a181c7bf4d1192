package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a maintain pay rate transaction.
 */
public class MaintainPayRateDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 5512364693968079699L;

    @Override
    public String getDocumentTypeCode() {
        // Type code MR, copied into the routing data as the document type.
        return "MR";
    }
}
