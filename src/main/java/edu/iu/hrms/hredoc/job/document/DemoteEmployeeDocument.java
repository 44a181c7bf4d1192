package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents a demote employee transaction
 */
public class DemoteEmployeeDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = -1869583436077614692L;

    @Override
    public String getDocumentTypeCode() {
        // Type code DM; getRoutingData copies it into the routing data as the document type.
        return "DM";
    }
}
