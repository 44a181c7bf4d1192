package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents mass terminate employee transaction.
 */
public class MassTerminateEmployeeDocument extends MassEmployeeDocument {

    private static final long serialVersionUID = -6008911576515755732L;

    @Override
    public String getDocumentTypeCode() {
        // Type code XT, copied into the routing data as the document type.
        return "XT";
    }
}
