/*
 * Pay-rate document form; it adds no fields to EmployeeActivitiesForm.
 */
package edu.iu.hrms.hredoc.job.web;

public class MaintainPayRateDocumentForm extends EmployeeActivitiesForm {
	private static final long serialVersionUID = -3838894236645859992L;
}
