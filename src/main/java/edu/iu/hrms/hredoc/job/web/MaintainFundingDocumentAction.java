/*
 * Funding-maintenance document action. It turns on the edit display when the document is created.
 * In step one it collapses the later steps once step two is complete, and it converts
 * timekeeping-funded jobs to account or percent funding chosen by position type.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.util.HredocConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MaintainFundingDocumentAction extends EmployeeActivitiesAction {
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
        EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
        empActForm.setShowEditDisplayProperty(true);
    }

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        // The inherited step one runs first, so the display-state check and the funding conversion
        // act on its result.
        ActionForward actionForward = super.stepOne(mapping, form, request, response);
        // reset parts of the display state
        if (employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().isStepTwoComplete()) {
            employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepThreeComplete(true);
            employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setShowStepTwo(false);
            employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setShowStepThree(false);
        }

        // Make sure the funding type corresponds to the position type.

        Job job = employeeActivitiesDocumentForm.getJob();
        // Account position types are checked before percent types. A timekeeping job whose
        // position type is in neither set aborts with HreRuntimeException before any switch
        // happens.
        if (job.isTkFunding()) {
            if (HredocConstants.PositionTypes.ACCOUNT_POSITION_TYPES.contains(job.getPositionType())) {
                job.setFundingType(Earning.FundingType.Account.toString());
            }
            else if (HredocConstants.PositionTypes.PERCENT_POSITION_TYPES.contains(job.getPositionType())) {
                job.setFundingType(Earning.FundingType.Percent.toString());
            }
            else {
                throw new HreRuntimeException("Timekeeping jobs are not valid for this document type.");
            }
            // switchFundingType runs only after the new type is stored on the job, and only for
            // jobs that were timekeeping-funded.
            switchFundingType(mapping, form, request, response);
        }
        return actionForward;
    }
}
