/*
 * Drives the single-employee contract renewal steps. On job initialization it starts the job's
 * effective date one day after the record's last contract end date. setDefaults then blanks the
 * contract pay type and the contract and payment dates, so the user enters them afresh. stepThree
 * runs the renew contract rule check before the base step three handling.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.rule.RenewContractDocumentRule;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class RenewContractDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(
            KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
    	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
    	// Set after the base creation so the document already exists when the display flag is
    	// turned on.
    	empActForm.setShowEditDisplayProperty(true);
    }

    @Override
    protected void initializeFormWithJob(KualiDocumentFormBase kualiDocumentFormBase) {
        // The base class loads the job first; the effective date set below overrides whatever it
        // chose.
        super.initializeFormWithJob(kualiDocumentFormBase);
        EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm)kualiDocumentFormBase;
        String emplId = employeeActivitiesForm.getLookupEmplId();
        Integer emplRcd = employeeActivitiesForm.getLookupEmplRecord();
        // The last end date is looked up by the lookup employee id and employee record number on
        // the form.
        java.sql.Date currMaxEndDt = HredocServiceLocator.getContractDataAccessService().getLastContractEndDate(emplId,emplRcd);
        // setDate is lenient, so the last day of a month rolls to the first day of the next month.
        // The returned Date object itself is changed in place.
        currMaxEndDt.setDate(currMaxEndDt.getDate()+1); //makes Curr Max End Date + 1
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().setEffectiveDate(currMaxEndDt);
    }

    @Override
    public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm){
        super.setDefaults(employeeActivitiesForm);
        // Runs after the base defaults so these nulls win over any contract values the base copied
        // in.
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getContract().setContract_pay_type(null);
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getContract().setContract_begin_dt(null);
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getContract().setContract_end_dt(null);
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getContract().setPayment_begin_dt(null);
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getContract().setPayment_end_dt(null);
    }
    
    /* Runs the renew contract step three validation before the standard step three handling. */
    @Override
    public ActionForward stepThree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		RenewContractDocumentRule renewRule = new RenewContractDocumentRule();
		renewRule.isStepThreeValid((EmployeeActivitiesForm)form);
		ActionForward actionForward = super.stepThree(mapping, form, request, response);
		return actionForward;
    }

}
