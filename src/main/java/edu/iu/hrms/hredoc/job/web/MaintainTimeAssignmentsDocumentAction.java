/*
 * Time-assignment document action. It turns on the edit display when the document is created. In
 * step one it collapses the later steps once step two is complete and moves any job not on
 * timekeeping funding onto Timekeeping funding.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Earning;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MaintainTimeAssignmentsDocumentAction extends EmployeeActivitiesAction {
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
		// super.stepOne runs before the display-state reset, so the reset reads the state that
		// step leaves behind.
		ActionForward actionForward = super.stepOne(mapping, form, request, response);
		// reset parts of the display state
		if (employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState()
				.isStepTwoComplete()) {
			// When step two is already complete, step three is marked complete and steps two and
			// three are hidden.
			employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState()
					.setStepThreeComplete(true);
			employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setShowStepTwo(false);
			employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setShowStepThree(false);
		}

		// Make sure the job uses timekeeping funding.

		Job job = employeeActivitiesDocumentForm.getJob();
		// Jobs already on timekeeping funding skip switchFundingType; for other jobs the
		// Timekeeping type is stored first and then switched.
		if (!job.isTkFunding()) {
			job.setFundingType(Earning.FundingType.Timekeeping.toString());
			switchFundingType(mapping, form, request, response);
		}
		return actionForward;
	}
}
