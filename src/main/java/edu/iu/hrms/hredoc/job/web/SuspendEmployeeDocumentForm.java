/*
 * Form for the suspension document; adds only a serial version id.
 */
package edu.iu.hrms.hredoc.job.web;

public class SuspendEmployeeDocumentForm extends EmployeeActivitiesForm {

    private static final long serialVersionUID = -4482695470357183078L;

}
