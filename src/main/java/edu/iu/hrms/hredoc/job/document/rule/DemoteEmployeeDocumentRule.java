package edu.iu.hrms.hredoc.job.document.rule;

/*
 * Employee Demotion Document rules 
 */
public class DemoteEmployeeDocumentRule extends EmployeeActivitiesDocumentRule {

}
