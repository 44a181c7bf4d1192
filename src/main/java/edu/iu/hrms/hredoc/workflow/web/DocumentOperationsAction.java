/*
 * Backs an administrative screen that shows one workflow document's stored data, step-table rows
 * and locks, and lets members of one group change or remove them. execute checks group membership
 * before handing the request to the inherited dispatch, which runs one of the public methods. Most
 * changes take two requests. A first method stages the target on the form and forwards to a
 * confirmation page. A second method requires a non-blank annotation, calls the service, records
 * the annotation on the workflow document and reloads the form through setForm before returning to
 * the basic page.
 */
package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.user.HreUser;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.dto.NetworkIdDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.service.WorkflowDocument;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.web.struts.action.KualiAction;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;
import org.kuali.rice.kns.workflow.service.impl.KualiWorkflowDocumentImpl;

/**
 * This class is for the Document Operations screen
 * 
 */
public class DocumentOperationsAction extends KualiAction {
	/**
	 * Used only by execute, to record refused requests.
	 */
	private static final Logger LOG = Logger.getLogger(DocumentOperationsAction.class);
	
	
		
	/**
	 * This method is for initial start
	 * 
	 */
	public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Loads nothing onto the form, so no document data is present until a method that calls
		// setForm runs.
		return mapping.findForward("lookup");
		
	}

	/**
	 * This method is for displaying the page
	 * 
	 */
	public ActionForward lookup(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		// setForm parses lookupDocumentId with Long.parseLong, so a blank or non-numeric id throws
		// NumberFormatException here.
		setForm(documentOperationsForm);
		return mapping.findForward("basic");

	}
	
	/**
	 * Copies the currently loaded XML into xmlToUpdate so the confirmation page edits a separate
	 * field. saveDocumentData later writes back whatever xmlToUpdate holds, not the loaded data.
	 */
	public ActionForward updateDocumentData(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		//set up the XML for review/editing
		documentOperationsForm.setXmlToUpdate(documentOperationsForm.getTargetWorkflowDocumentData().getDocumentData());

		return mapping.findForward("confirmDocumentDataUpdate");
	}

	/**
	 * The lock is chosen by position on the page, so with lockIndex 2 the id is read from the
	 * parameter "targetDocumentLocks[2].lockId".
	 */
	public ActionForward deleteLock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		//Get the lockId
		String lockId = request.getParameter("targetDocumentLocks[" + documentOperationsForm.getLockIndex() + "].lockId");
		
		// Re-fetches the lock from the lock service, so the confirmation page shows stored values.
		// removeLock later deletes by this object's lockId rather than by any request value.
		DocumentLock documentLock = HredocServiceLocator.getDocumentLockService().getLockByLockId(lockId);
		
		//Display confirmation screen
		documentOperationsForm.setDocumentLockToDelete(documentLock);

		return mapping.findForward("confirmLockDelete");
	}

	/**
	 * Looks the step up by document id and step number (stepNumberToUpdate), not by list position.
	 * The result is staged in documentStepToUpdate for removeStep.
	 */
	public ActionForward deleteStep(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		// Get the particular Step
		DocumentStep documentStep = HredocServiceLocator.getStepTableService().getStep(
				documentOperationsForm.getLookupDocumentId(), documentOperationsForm.getStepNumberToUpdate());

		// Display confirmation screen
		documentOperationsForm.setDocumentStepToUpdate(documentStep);

		return mapping.findForward("confirmStepDelete");
	}
	
	/**
	 * Unlike deleteStep, the step is rebuilt from the submitted row instead of being fetched, so
	 * the edited values on the page are exactly what saveStep writes.
	 */
	public ActionForward updateStep(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		DocumentStep step = new DocumentStep();
		
		// Build the step from the indexed request parameters
		step.setDocumentId(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].documentId"));
		// With stepIndex 0 this reads "targetDocumentSteps[0].step". A missing or non-numeric
		// value makes parseInt throw NumberFormatException, and emplRecord below fails the same
		// way through Integer.valueOf.
		step.setStep(Integer.parseInt(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].step")));
		// The date text is converted by the KNS DateTimeService, and any exception it throws for
		// text it cannot parse escapes this method.
		step.setEffectiveDate(KNSServiceLocator.getDateTimeService().convertToSqlDate(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].effectiveDate")));
		step.setEmplid(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].emplid"));
		step.setEmplRecord(Integer.valueOf(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].emplRecord")));
		step.setDocumentType(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].documentType"));
		step.setComponent(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].component"));
		step.setStatus(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].status"));
		step.setTimestamp(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].timestamp"));
		step.setOperatorNetworkId(request.getParameter("targetDocumentSteps[" + documentOperationsForm.getStepIndex() + "].operatorNetworkId"));
		
		//Display confirmation screen
		documentOperationsForm.setDocumentStepToUpdate(step);

		return mapping.findForward("confirmStepUpdate");
	}
	
	public ActionForward saveDocumentData(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		// The annotation is checked before anything is written. On failure the same confirmation
		// page is shown again with annotationRequiredError set.
		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmDocumentDataUpdate");
		}

		// The stored document is addressed by the looked-up id, not by anything inside the edited
		// XML.
		Long documentId = Long.valueOf(documentOperationsForm.getLookupDocumentId());
		HredocServiceLocator.getWorkflowDocumentService().update(documentOperationsForm.getXmlToUpdate(), documentId);
		
		// Runs only after the update returns, so a failed update logs nothing. A failure while
		// logging leaves the update already applied.
		logAnnotation(documentOperationsForm);
		
		// Reloads data, steps and locks so the basic page shows the state after the change.
		setForm(documentOperationsForm);
		
		return mapping.findForward("basic");
	}
	
	public ActionForward removeLock(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmLockDelete");
		}
		
		// The id comes from the lock staged by deleteLock, not from this request.
		String lockIdToDelete = documentOperationsForm.getDocumentLockToDelete().getLockId();
		HredocServiceLocator.getDocumentLockService().delete(lockIdToDelete);

		logAnnotation(documentOperationsForm);
		
		setForm(documentOperationsForm);
		
		return mapping.findForward("basic");
	}
	
	public ActionForward saveStep(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmStepUpdate");
		}

		// Writes the step that updateStep built from the submitted row.
		HredocServiceLocator.getStepTableService().update(documentOperationsForm.getDocumentStepToUpdate());

		logAnnotation(documentOperationsForm);

		setForm(documentOperationsForm);

		return mapping.findForward("basic");
	}
	
	public ActionForward removeStep(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmStepDelete");
		}

		// Deletes the step staged by deleteStep. It shares documentStepToUpdate with the update
		// path, so whichever ran last decides what is deleted.
		HredocServiceLocator.getStepTableService().delete(documentOperationsForm.getDocumentStepToUpdate());

		logAnnotation(documentOperationsForm);

		setForm(documentOperationsForm);

		return mapping.findForward("basic");
	}
	
	public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Changes nothing in storage. Staged fields stay on the form until a later method
		// overwrites them, and the page is only reloaded.
		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		setForm(documentOperationsForm);
		
		return mapping.findForward("basic");
	}
	
	public ActionForward cleanup(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Only shows the confirmation page. The work happens in cleanupConfirm.
		return mapping.findForward("confirmCleanup");
	}
	
	public ActionForward cleanupConfirm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;

		// The document data is deleted before the lock is released, so the lock stays in place
		// until the cleanup call has returned.
		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmCleanup");
		}
		
		//Do cleanup
		HredocServiceLocator.getDocumentDataCleanupService().deleteAll(documentOperationsForm.getLookupDocumentId());

		//Unlock doc
	    HredocServiceLocator.getDocumentLockService().unLock(documentOperationsForm.getLookupDocumentId());

		logAnnotation(documentOperationsForm);

		setForm(documentOperationsForm);
		
		return mapping.findForward("basic");
	}
	
	public ActionForward generateSteps(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Only shows the confirmation page. The steps are written in generateStepsConfirm.
		return mapping.findForward("confirmStepCreate");
	}
	
	public ActionForward generateStepsConfirm(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		DocumentOperationsForm documentOperationsForm = (DocumentOperationsForm) form;
		
		if (!hasAnnotation(documentOperationsForm)) {
			return mapping.findForward("confirmStepCreate");
		}
		
		// Parsed as a long because both the document service and the workflow document constructor
		// take a numeric id.
		Long documentId = Long.parseLong(documentOperationsForm.getLookupDocumentId());

		//get the document
		Document document = HredocServiceLocator.getWorkflowDocumentService().getDocument(documentId);
		
        //get the needed workflow document info
		KualiWorkflowDocument workflowDocument = new KualiWorkflowDocumentImpl(new NetworkIdDTO(HreContext.getHreUser().getNetworkId()), documentId);
		// The header is given a workflow document opened as the current user for this id, so
		// saveToStepTable receives the document together with that workflow information.
		document.getDocumentHeader().setWorkflowDocument(workflowDocument);

        //save to step table using the normal service method
        HredocServiceLocator.getStepTableService().saveToStepTable(document);

		logAnnotation(documentOperationsForm);

		setForm(documentOperationsForm);
		
		return mapping.findForward("basic");
	}
	
	/**
	 * Fills the form for lookupDocumentId with its document data, steps and locks. The step and
	 * lock services take the id as text.
	 */
	private void setForm (DocumentOperationsForm documentOperationsForm) {
		Long documentId = Long.parseLong(documentOperationsForm.getLookupDocumentId());

		WorkflowDocumentData workflowDocumentData = HredocServiceLocator
				.getWorkflowDocumentService().getWorkflowDocumentData(documentId);

		// Throws before the step and lock lists are replaced, so on failure the form keeps
		// whatever lists it held before.
		if (workflowDocumentData == null) {
			throw new RuntimeException("Unable to locate document data");
		}

		documentOperationsForm.setTargetWorkflowDocumentData(workflowDocumentData);
		// The id goes through Long and back to text, so an entered "0042" reaches the services as
		// "42".
		documentOperationsForm.setTargetDocumentSteps(HredocServiceLocator.getStepTableService().getSteps(documentId.toString()));
		documentOperationsForm.setTargetDocumentLocks(HredocServiceLocator.getDocumentLockService().getLocks(documentId.toString()));
	}
	
	/**
	 * Clears the error flag on every call so an earlier failure does not stay on the page. isBlank
	 * treats null, "" and whitespace-only text alike, so "   " fails.
	 */
	private boolean hasAnnotation(DocumentOperationsForm form) {
		form.setAnnotationRequiredError(false);
		if (StringUtils.isBlank(form.getAnnotation())) {
			form.setAnnotationRequiredError(true);
			return false;
		}
		return true;
	}
	
	/**
	 * Opens the workflow document as the current user for the looked-up id and records the
	 * annotation text as a document action. A WorkflowException from either step propagates to the
	 * caller.
	 */
	private void logAnnotation(DocumentOperationsForm form) throws WorkflowException {
		HreUser user = HreContext.getHreUser();
		WorkflowDocument targetWorkflowDocument = new WorkflowDocument(new NetworkIdDTO(user.getNetworkId()),
				Long.valueOf(form.getLookupDocumentId()));
		targetWorkflowDocument.logDocumentAction(form.getAnnotation());
	}
	
	/**
	 * @see org.kuali.rice.kns.web.struts.action.KualiAction#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		// Runs before any dispatch, so every method of this action is gated by membership in the
		// one group named below.
		boolean isAuthorized = false;
		try {
			if (KIMServiceLocator.getGroupService().isMemberOfGroup(
					HreContext.getHreUser().getPrincipal().getPrincipalId(), "ADS:BL-UITS-HRE_SUPER_USERS")) {
				isAuthorized = true;
			}
		} catch (Exception e) {
			// A failure while checking membership is raised as an error rather than being treated
			// as a refusal.
			throw new HreRuntimeException(e);
		}
		

		if (!isAuthorized) {
			LOG.error("******************************************************************");
			LOG.error("Unauthorized access by " + request.getRemoteHost() + " from " + request.getRemoteUser());
			LOG.error("******************************************************************");
			// Forwards straight to the JSP and then returns null, so Struts does not forward the
			// response a second time.
			RequestDispatcher dispatcher = request.getRequestDispatcher("/WEB-INF/jsp/unauthorized.jsp");
			dispatcher.forward(request, response);

			return null;
		}
		
		// Only reached by members, and the inherited execute dispatches to the requested method.
		return super.execute(mapping, form, request, response);
	}
	
}
