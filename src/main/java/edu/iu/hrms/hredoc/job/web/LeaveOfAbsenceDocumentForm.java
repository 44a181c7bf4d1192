/*
 * Leave-of-absence document form; it adds no fields to EmployeeActivitiesForm.
 */
package edu.iu.hrms.hredoc.job.web;

public class LeaveOfAbsenceDocumentForm extends EmployeeActivitiesForm {
  private static final long serialVersionUID = 1036017691426439915L;
}
