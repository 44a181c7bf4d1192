/*
 * Transfer document whose only own behavior is returning type code TR; routing and title are
 * inherited.
 */
package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents transfer employee transaction.
 */
public class TransferEmployeeDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = -5689589433185037425L;

    @Override
    public String getDocumentTypeCode() {
        return "TR";
    }
}
