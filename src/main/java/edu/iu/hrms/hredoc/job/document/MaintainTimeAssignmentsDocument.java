/*
 * Time-assignments document whose only own behavior is returning type code MW; everything else is
 * inherited.
 */
package edu.iu.hrms.hredoc.job.document;

/**
 * This class represents time assignemnts tranaction.
 */
public class MaintainTimeAssignmentsDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 48693243094625739L;

    @Override
    public String getDocumentTypeCode() {
        return "MW";
    }

}
