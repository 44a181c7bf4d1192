/*
 * Empty subclass that keeps the inherited EmployeeActivitiesDocumentRule behaviour unchanged.
 */
package edu.iu.hrms.hredoc.job.document.rule;

public class MaintainFundingDocumentRule extends EmployeeActivitiesDocumentRule {

}
