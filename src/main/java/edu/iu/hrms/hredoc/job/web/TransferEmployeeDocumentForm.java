/*
 * Form for the Transfer Employee activity; adds only a serialization id.
 */
package edu.iu.hrms.hredoc.job.web;

public class TransferEmployeeDocumentForm extends EmployeeActivitiesForm {
    private static final long serialVersionUID = 8572829637565279679L;

}
