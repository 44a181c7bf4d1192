/*
 * Form for the Terminate Employee activity; adds only a serialization id.
 */
package edu.iu.hrms.hredoc.job.web;

public class TerminateEmployeeDocumentForm extends EmployeeActivitiesForm {
    private static final long serialVersionUID = 5565955948639505329L;

}
