/*
 * Time-assignment document form; it adds no fields to EmployeeActivitiesForm.
 */
package edu.iu.hrms.hredoc.job.web;

public class MaintainTimeAssignmentsDocumentForm extends EmployeeActivitiesForm {
	private static final long serialVersionUID = 2670570309254336769L;
}
