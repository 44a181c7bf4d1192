/*
 * Struts action for read-only job inquiry. start loads one job, either by document id or by
 * employee id, record number and effective date. concurrentJobs lists the jobs an employee holds
 * as of the current date. Both put the loaded jobs on the form, and start also exposes the job and
 * its earnings as request attributes for the basic view.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.AssignmentsBuilder;
import edu.iu.hrms.hredoc.job.funding.Earning;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiAction;

public class JobInquiryAction extends KualiAction {
	public JobInquiryAction() {
	}

	public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		JobInquiryForm jobInquiryForm = (JobInquiryForm) form;
		String docId = jobInquiryForm.getDocId();

		Job job = null;
		// A non-empty document id takes priority over the lookup fields. The route-log check runs
		// unless the request attribute _INQUIRY_AUTH holds the string true, in any case; a null
		// attribute counts as false.
		if (StringUtils.isNotEmpty(docId)) {
			if (!Boolean.valueOf((String) request.getAttribute("_INQUIRY_AUTH"))) {
				if (!HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(docId,
						GlobalVariables.getUserSession().getPrincipalName()))
					return mapping.findForward("unauthorized");
			}
			job = HredocServiceLocator.getJobDataAccessService().getJob(docId);
			List<Note> notes = HredocServiceLocator.getController().getNotes(docId);
			job.setBoNotes(notes);
		} else {
			// Integer.valueOf throws NumberFormatException when the record number field is null or
			// not numeric.
			job = HredocServiceLocator.getJobDataAccessService().getJob(jobInquiryForm.getLookupEmplId(),
					Integer.valueOf(jobInquiryForm.getLookupEmplRecord()), jobInquiryForm.getLookupEffectiveDate());
		}

		// Jobs with assignments show earnings aggregated across those assignments; otherwise the
		// job's own earnings list is used.
		if (!job.getAssignments().isEmpty())
			request.setAttribute("earnings", AssignmentsBuilder.aggregateEarnings(job.getAssignments()));
		else
			request.setAttribute("earnings", job.getEarnings());

		jobInquiryForm.setJob(job);
		request.setAttribute("job", job);
		return mapping.findForward("basic");
	}

	public ActionForward concurrentJobs(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		JobInquiryForm frm = (JobInquiryForm) form;

		List<Job> conJobs = HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(
				request.getParameter("emplId"), new Date(System.currentTimeMillis()));
		List<Job> conJobsNew = new ArrayList();
		Job selectJob = null;
		// Each concurrent job is reloaded in full and given its earnings. StringUtils.equals is
		// null-safe, and when several jobs match the position number, the last match is selected.
		for (Job job : conJobs) {
			Job jobComplete = HredocServiceLocator.getJobDataAccessService().getJob(job.getEmployee().getEmplid(),
					job.getEmplRecord(), job.getEffectiveDate());
			if (StringUtils.equals(jobComplete.getPosition().getPositionNumber(), request
					.getParameter("positionNumber"))) {
				selectJob = jobComplete;
			}
			List<Earning> lstEarnings = HredocServiceLocator.getJobDataAccessService().getEarnings(jobComplete);
			jobComplete.setEarnings(lstEarnings);

			conJobsNew.add(jobComplete);
		}
		// The selected job is moved to the front, so jobs A, B, C with B matching become B, A, C.
		if (selectJob != null) {
			conJobsNew.remove(selectJob);
			conJobsNew.add(0, selectJob);
		}

		frm.setConcurrentJobs(conJobsNew);
		return mapping.findForward("concurrent");
	}
}
