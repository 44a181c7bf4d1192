package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents renew contract transaction.
 */
public class RenewContractDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 7085310930293755454L;

    @Override
    public String getDocumentTypeCode() {
        // Type code MC, copied into the routing data as the document type.
        return "MC";
    }
}
