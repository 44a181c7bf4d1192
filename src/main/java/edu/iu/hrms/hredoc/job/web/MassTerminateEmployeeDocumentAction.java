/*
 * Mass termination action; it inherits all request handling from MassEmployeeDocumentAction.
 */
package edu.iu.hrms.hredoc.job.web;

public class MassTerminateEmployeeDocumentAction extends
        MassEmployeeDocumentAction {

}
