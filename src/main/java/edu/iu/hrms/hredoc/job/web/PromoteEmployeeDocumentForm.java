/*
 * Form for the promotion document; adds only a serial version id.
 */
package edu.iu.hrms.hredoc.job.web;

public class PromoteEmployeeDocumentForm extends EmployeeActivitiesForm {

    private static final long serialVersionUID = -3632977889499789363L;

}
