/*
 * Job-data maintenance document form; it adds no fields to EmployeeActivitiesForm.
 */
package edu.iu.hrms.hredoc.job.web;

public class MaintainJobDataDocumentForm extends EmployeeActivitiesForm {
  private static final long serialVersionUID = -1166351387643665187L;
}
