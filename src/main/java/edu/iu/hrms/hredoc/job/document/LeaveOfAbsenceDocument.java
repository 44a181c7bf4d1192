/*
 * Leave-of-absence document with type code GA; it declares two action-code constants, and its
 * routing and title come from the base class.
 */
package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents leave of absence transaction.
 */
public class LeaveOfAbsenceDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 7004207533094262263L;
    private static final String UNPAID_ACTN = "LOA";
    private static final String PAID_ACTN = "PLA";

    @Override
    public String getDocumentTypeCode() {
        return "GA";
    }
}
