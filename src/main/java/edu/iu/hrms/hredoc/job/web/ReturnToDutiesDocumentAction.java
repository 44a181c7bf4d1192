/*
 * Return-to-duties action. It turns on edit display after creation. Its defaults give the job a
 * fresh earnings distribution of type "N" and, for a ReturnToDutiesDocument, set the employee
 * status to "A".
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.ReturnToDutiesDocument;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class ReturnToDutiesDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(
            KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
    	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
    	empActForm.setShowEditDisplayProperty(true);
    }

    @Override
    public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm){
        super.setDefaults(employeeActivitiesForm);
        Job job=employeeActivitiesForm.getJob();
        // A new distribution replaces the job's existing one, so any earn code or percent set by
        // the base defaults is dropped.
        EarningsDistribution earningsDistribution = new EarningsDistribution();
        earningsDistribution.setEarnsDistType("N");
        job.setEarningsDistribution(earningsDistribution);
        // The status is set only when the document is a ReturnToDutiesDocument; otherwise the base
        // status stays.
        if (employeeActivitiesForm.getEmployeeActivitiesDocument() instanceof ReturnToDutiesDocument){
            job.setEmplStatus("A");
        }
    }


}
