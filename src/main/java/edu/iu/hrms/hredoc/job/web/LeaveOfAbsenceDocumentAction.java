/*
 * Leave-of-absence document action. It turns on the edit display when the document is created,
 * fills earn codes through LeaveOfAbsenceDocumentRule after the inherited defaults, and before
 * step three adds the position's regular earn code as the second earn code of a split
 * distribution.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.rule.LeaveOfAbsenceDocumentRule;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;

import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class LeaveOfAbsenceDocumentAction extends EmployeeActivitiesAction {
	@Override
	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.createDocument(kualiDocumentFormBase);
		EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
		empActForm.setShowEditDisplayProperty(true);
	}

	@Override
	public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm) {
		super.setDefaults(employeeActivitiesForm);
		// Runs after super.setDefaults, so the rule calculates earn codes from the defaults just
		// set.
		LeaveOfAbsenceDocumentRule rule = new LeaveOfAbsenceDocumentRule();
		rule.calculateEarnCodes(employeeActivitiesForm);
	}

	@Override
	public ActionForward stepThree(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
		EarningsDistribution earnDist = employeeActivitiesForm.getJob().getEarningsDistribution();

		EarnCode regularEarning = HredocServiceLocator.getEarnCodeService().getRegularEarnCode(
				employeeActivitiesForm.getJob().getPosition(), employeeActivitiesForm.getJob().getEffectiveDate());

		// All four conditions must hold: a first earn code is present and differs from the regular
		// one, no second earn code is set, and the percent is not 100 (compareTo ignores scale, so
		// 100.00 counts as 100). For example, a non-regular code at 60 percent gets the regular
		// code as its second code, while at 100 percent nothing changes.
		if ((earnDist.getEarnCode() != null) && (earnDist.getEarnCode().getEarnCode() != null)
				&& (!earnDist.getEarnCode().getEarnCode().equals(regularEarning.getEarnCode()))
				&& (earnDist.getEarnCode2().getEarnCode() == null)
				&& (earnDist.getDistPct().compareTo(new BigDecimal(100.0)) != 0)) {
			earnDist.setEarnCode2(regularEarning);
		}

		return super.stepThree(mapping, form, request, response);
	}
}
