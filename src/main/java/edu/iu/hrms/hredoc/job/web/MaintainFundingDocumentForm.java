/*
 * Reuses the employee activities form unchanged under its own type.
 */
package edu.iu.hrms.hredoc.job.web;

public class MaintainFundingDocumentForm extends EmployeeActivitiesForm {
	/**
	 * A fixed serialization id keeps stored instances readable after recompiling.
	 */
	private static final long serialVersionUID = 8970152741448659636L;
}
