package edu.iu.hrms.hredoc.job.document.rule;

/**
 * This class provides a place to include custom document business rule logic.
 */
public class PromoteEmployeeDocumentRule extends EmployeeActivitiesDocumentRule {
}
