/*
 * Form for the contract renewal document; adds only a serial version id.
 */
package edu.iu.hrms.hredoc.job.web;

public class RenewContractDocumentForm extends EmployeeActivitiesForm {

    private static final long serialVersionUID = -2922729155099353357L;

}
