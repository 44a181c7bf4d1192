/*
 * Form for the return-to-duties document; adds only a serial version id.
 */
package edu.iu.hrms.hredoc.job.web;

public class ReturnToDutiesDocumentForm extends EmployeeActivitiesForm {

    private static final long serialVersionUID = 6839465307786356331L;

}
