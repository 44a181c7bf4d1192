/*
 * Struts action behind the mass employee document pages: search loads matching job rows into the
 * document's jobs and totalJobs lists, and the other button handlers check, narrow, fill in or
 * reload those rows before showing the "basic" forward again. The workflow actions save, route,
 * approve, blanketApprove and saveToPeopleSoft first rebuild job locks from the checked rows
 * through createMassLocks, then delegate to the base action. jobs is the list shown and edited,
 * while totalJobs is what save, locking and error matching read; several handlers set both to the
 * same list. execute runs the base dispatch, then maps the document's stored errors onto rows in
 * totalJobs.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.MassEmployeeActionSearchCriteria;
import edu.iu.hrms.hredoc.job.MassEmployeeErrorMessage;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.job.document.rule.MassDocumentRule;
import edu.iu.hrms.hredoc.job.web.typevalidations.MassJobPositionValidation;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public class MassEmployeeDocumentAction extends HreDocumentActionBase {
    /**
     * Used only by addRemovedNote, to log a failed note save.
     */
    private static final Logger LOG = Logger.getLogger(MassEmployeeDocumentAction.class);
	
    /**
     * Rebuilds locks for every checked row in totalJobs, then hands the same arguments to the
     * inherited blanket approval.
     */
    @Override
    public ActionForward blanketApprove(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response) throws Exception {
    	MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
    	MassEmployeeDocument massDoc = (MassEmployeeDocument)massForm.getDocument();
    	createMassLocks(massDoc);
    	return super.blanketApprove(mapping, form, request, response);
    }
	
	/**
	 * Runs the mass search only when the rule accepts the criteria, storing the one result list as
	 * both jobs and totalJobs; on rejection both lists are emptied. Either way, each row left in
	 * jobs then has its funding flag, effective date, funding check and lock refreshed, so a
	 * rejected search leaves nothing to refresh.
	 */
	public ActionForward search(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Perform valiation
		if(new MassDocumentRule().isSearchCriteriaValid()){
			MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
			MassEmployeeActionSearchCriteria searchCrit = massForm.getMassDocument().getMassSearchCriteria();
			// Document type and default effective date are copied into the criteria before
			// querying, so the query uses the document's current header values.
			searchCrit.setDocumentType(massForm.getMassDocument().getDocumentTypeCode());
			searchCrit.setEffectiveDate(((MassEmployeeDocumentForm)form).getMassDocument().getDefaultEffectiveDate());
			List<MassEmployeeActionResultBean> jobs = HredocServiceLocator.getJobDataAccessService().searchJobsForMassAction(searchCrit);
			((MassEmployeeDocumentForm)form).getMassDocument().setJobs(jobs);
			((MassEmployeeDocumentForm)form).getMassDocument().setTotalJobs(jobs);
			// Clear the form for default values
			MassEmployeeActionResultBean massResultBean = new MassEmployeeActionResultBean();
			((MassEmployeeDocumentForm)form).setMassResultBean(massResultBean);
		}else{
			// Remove any search results
			((MassEmployeeDocumentForm)form).getMassDocument().getJobs().clear();
			((MassEmployeeDocumentForm)form).getMassDocument().getTotalJobs().clear();
		}
		// ctr is the row index used to build property paths, e.g. ctr 2 gives
		// document.jobs[2].name, so a funding error attaches to the third displayed row.
		int ctr = 0;
		MassEmployeeDocument doc = ((MassEmployeeDocumentForm)form).getMassDocument();
		for(MassEmployeeActionResultBean b : doc.getJobs()){
			// Need the job in order to validate funding
			Job job = null;
			// A row without a cached current job is looked up by employee id, record and the row's
			// own effective date, which is read here before it is replaced below.
			if(b.getCurrentJob() == null){
				job = HredocServiceLocator.getJobDataAccessService().getMassJob(b.getEmplId(), b.getEmplRecord(), b.getEffectiveDate());
			}else{
				job = b.getCurrentJob();
			}
			b.setTkFunded(job.isTkFunding());
			// Override the effective date unless it is a contract renewal
			if(!(doc instanceof MassRenewContractDocument)){
				// Contract renewals keep each row's own effective date; every other document type
				// takes the document default.
				b.setEffectiveDate(doc.getDefaultEffectiveDate());
			}
			MassJobPositionValidation.validateFunding(b, "document.jobs["+ctr+"].name", ctr, job);
			DocumentLock dl = HredocServiceLocator.getDocumentLockService().searchJobLock(b.getEmplId(), b.getEmplRecord());
			b.setLock(dl);
			ctr++;
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Replaces the criteria with a fresh object and empties both lists; the document's default
	 * values are left as they were.
	 */
	public ActionForward clearValues(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		massForm.getMassDocument().setMassSearchCriteria(new MassEmployeeActionSearchCriteria());
		massForm.getMassDocument().getJobs().clear();
		massForm.getMassDocument().getTotalJobs().clear();
		return mapping.findForward("basic");
	}
	
	// Filter to show only included rows
	public ActionForward filter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Builds a new list of checked rows, tagging each with action reason RNC on contract
		// renewals, and makes it both jobs and totalJobs.
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		List<MassEmployeeActionResultBean> tempList = new ArrayList<MassEmployeeActionResultBean>();
		for(MassEmployeeActionResultBean temp:list){
			if(temp.isInclude()){
				if(massForm.getDocument() instanceof MassRenewContractDocument){
					temp.setActionReason("RNC");
				}
				tempList.add(temp);
			}
		}
		// When nothing is checked the lists are left as they were, so filtering with no selection
		// does not empty the table.
		if(!tempList.isEmpty()){
			massForm.getMassDocument().setJobs(tempList);
			massForm.getMassDocument().setTotalJobs(tempList);
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Drops unchecked rows from totalJobs, makes the remainder both lists, and rebuilds locks
	 * before the inherited save runs.
	 */
	@Override
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument massDoc = (MassEmployeeDocument)massForm.getDocument();
		List<MassEmployeeActionResultBean> totalIncludedJobs = new ArrayList<MassEmployeeActionResultBean>();
		for(MassEmployeeActionResultBean job : massDoc.getTotalJobs()){
			if (job.isInclude()) {
				if (massDoc instanceof MassRenewContractDocument) {
					job.setActionReason("RNC");
				}
				totalIncludedJobs.add(job);
			}
		}
		// Both lists now refer to the same list object, so later edits to one show in the other.
		massDoc.setJobs(totalIncludedJobs);
		massDoc.setTotalJobs(totalIncludedJobs);
		createMassLocks(massDoc);
		// For contract renewals each row's effective date becomes its contract begin date; this
		// comes after createMassLocks, so its concurrent-job lookup used the earlier effective
		// date.
		if(massDoc instanceof MassRenewContractDocument){
			MassRenewContractDocument doc = (MassRenewContractDocument)massDoc;
			List<MassEmployeeActionResultBean> jobs = doc.getJobs();
			for(MassEmployeeActionResultBean job : jobs){
				job.setEffectiveDate(job.getContractBeginDate());
			}
		}
		return super.save(mapping, form, request, response);
	}

	/**
	 * Rebuilds locks, then, when the current user is not the initiator, drops unchecked rows from
	 * jobs and records them in a note before the inherited save.
	 */
	@Override
	public ActionForward saveToPeopleSoft(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument massDoc = (MassEmployeeDocument)massForm.getDocument();
		createMassLocks(massDoc);
		addNoteIfNeeded(form);
		return super.saveToPeopleSoft(mapping, form, request, response);
	}
	
	/**
	 * Does nothing when locking is switched off. Otherwise it unlocks by this document number,
	 * then relocks from the checked rows in totalJobs, with every lock owned by the initiator's
	 * network id rather than the current user. A primary row ("P") locks each non-primary
	 * concurrent job of the employee plus a primary lock; any other row locks only its own record.
	 * Each row's lock field is then refreshed from the lock service.
	 */
	private void createMassLocks(MassEmployeeDocument massDoc){
		if(HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()){
			String initiatorNetworkId = massDoc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
			HredocServiceLocator.getDocumentLockService().unLock(massDoc.getDocumentNumber());
			for(MassEmployeeActionResultBean job : massDoc.getTotalJobs()){
				if(job.isInclude()){
					// For a primary job we need to add the primary as well as all concurrent lock records
					if("P".equals(job.getJobIndicator())){
						// Concurrent jobs are fetched as of the row's effective date; the primary
						// record is skipped in this loop because it gets the separate primary lock
						// below.
						List<Job> concurrentJobs = HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(job.getEmplId(), job.getEffectiveDate());
						for(Job concurrentJob : concurrentJobs){
							if(!"P".equals(concurrentJob.getJobIndicator())){
								HredocServiceLocator.getDocumentLockService().setJobLock(job.getEmplId(), concurrentJob.getEmplRecord(), massDoc.getDocumentNumber(), initiatorNetworkId);
							}
						}
						//Set the Primary Lock
						HredocServiceLocator.getDocumentLockService().setPrimaryJobLock(job.getEmplId(), massDoc.getDocumentNumber(), initiatorNetworkId);
						job.setLock(HredocServiceLocator.getDocumentLockService().getPrimaryJobLock(job.getEmplId()));
					}else{
						HredocServiceLocator.getDocumentLockService().setJobLock(job.getEmplId(), job.getEmplRecord(), massDoc.getDocumentNumber(), initiatorNetworkId);
						List<DocumentLock> lstLocks = HredocServiceLocator.getDocumentLockService().getAllSecondaryJobLocks(job.getEmplId());
						for(DocumentLock lock: lstLocks){
							// Of the employee's secondary locks, the row takes the first whose
							// document id matches the document held in HreContext.
							if(StringUtils.equals(lock.getDocumentId(), HreContext.getDocument().getDocumentNumber())){
								job.setLock(lock);
								break;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unlocks by document number, reruns the stored criteria and shows the fresh results, undoing
	 * the narrowing done by filter and save; each row in jobs then gets its current lock attached.
	 */
	public ActionForward unfilter(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument massRenewDoc = (MassEmployeeDocument)massForm.getDocument();
		HredocServiceLocator.getDocumentLockService().unLock(massForm.getMassDocument().getDocumentNumber());
		List<MassEmployeeActionResultBean> lst = HredocServiceLocator.getJobDataAccessService().searchJobsForMassAction(massForm.getMassDocument().getMassSearchCriteria());
		// totalJobs is replaced only when the search returns a list.
		if(lst != null){
			massRenewDoc.setTotalJobs(lst);
		}
		massRenewDoc.setJobs(lst);
		for(MassEmployeeActionResultBean b : ((MassEmployeeDocumentForm)form).getMassDocument().getJobs()){
			DocumentLock dl = HredocServiceLocator.getDocumentLockService().searchJobLock(b.getEmplId(), b.getEmplRecord());
			b.setLock(dl);
		}
		return mapping.findForward("basic");
	}
	
	// Set all of the included entries with the default values
	public ActionForward applyDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Defaults are read before validation; if the rule rejects them, no row changes.
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		Date defaultDate = massForm.getMassDocument().getDefaultEffectiveDate();
		String defaultActionReason = massForm.getMassDocument().getDefaultActionReason();
		if(new MassDocumentRule().isDefaultActionValid()){
			List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
			for(MassEmployeeActionResultBean temp:list){
				if(temp.isInclude()){
					temp.setEffectiveDate(defaultDate);
					temp.setActionReason(defaultActionReason);
				}
			}
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Locks are rebuilt from totalJobs before filter narrows both lists to checked rows; filter's
	 * forward is ignored and the base routing's forward is returned.
	 */
	@Override
	public ActionForward route(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument massDoc = (MassEmployeeDocument)massForm.getDocument();
		createMassLocks(massDoc);
		filter(mapping, form, request, response);
		return super.route(mapping, form, request, response);
	}
	
	/**
	 * Follows the same steps as saveToPeopleSoft: locks, the removed-rows note when needed, then
	 * the inherited approval.
	 */
	@Override
	public ActionForward approve(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument massDoc = (MassEmployeeDocument)massForm.getDocument();
		createMassLocks(massDoc);
		addNoteIfNeeded(form);
		return super.approve(mapping, form, request, response);
	}
	
	/**
	 * Returns at once when the current user is the initiator. For anyone else, unchecked rows are
	 * dropped from jobs while totalJobs is left alone, and they are listed in one note, e.g. two
	 * removed rows with ids 100 and 200 give "Removed User: 100 Rcd: 0, 200 Rcd: 1".
	 */
	private void addNoteIfNeeded(ActionForm form){
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		String initiatorNetworkId = massForm.getMassDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
		if(StringUtils.equals(HreContext.getHreUser().getNetworkId(), initiatorNetworkId)){
			return;
		}
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		List<MassEmployeeActionResultBean> tempList = new ArrayList<MassEmployeeActionResultBean>();
		String note = "";
		for(MassEmployeeActionResultBean job:list){
			if(job.isInclude()){
				tempList.add(job);
			}else{
				if(org.apache.commons.lang.StringUtils.isEmpty(note)){
					note = "Removed User: "+job.getEmplId() +" "+"Rcd: "+job.getEmplRecord();
				}else{
					note = note+", "+job.getEmplId() +" "+"Rcd: "+job.getEmplRecord();
				}
			}
		}
		massForm.getMassDocument().setJobs(tempList);
		// An empty note means no row was removed, and addRemovedNote skips blank text.
		addRemovedNote(note);
	}
	
	/**
	 * Creates a note on the document held in HreContext, stamps it with the document number and
	 * the session principal, then saves the note and the document. Any exception is logged and
	 * swallowed, so the calling workflow action carries on without the note.
	 */
	private void addRemovedNote(String changesNote) {
		HreDocument document = HreContext.getDocument();
		if (StringUtils.isNotBlank(changesNote)) {
			try {
	            Note note = KNSServiceLocator.getDocumentService().createNoteFromDocument(document, changesNote);
	            KNSServiceLocator.getDocumentService().addNoteToDocument(document, note);
	            note.setRemoteObjectIdentifier(document.getDocumentNumber());
	            note.setAuthorUniversalIdentifier(GlobalVariables.getUserSession().getPrincipalId());
	            KNSServiceLocator.getDocumentService().prepareWorkflowDocument(document);
	            KNSServiceLocator.getNoteService().save(note);
	            KNSServiceLocator.getDocumentService().saveDocument(document);
	        } catch (Exception ue) {
	            LOG.error("Unable to record the removed rows note on document " + document.getDocumentNumber(), ue);
	        }
		}
    }
	
	/**
	 * Checks every row in jobs whose error flag is clear; rows flagged by execute keep their
	 * current checkbox.
	 */
	public ActionForward includeAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean job: list){
			if(!job.isHasError()){
				job.setInclude(true);
			}
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Unchecks every row in jobs, flagged with an error or not.
	 */
	public ActionForward includeClear(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse repsonse) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean job: list){
			job.setInclude(false);
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Copies each checked row's current comp rate into its adjusted rate; clearCompRate sets it
	 * back to null.
	 */
	public ActionForward pullCompRate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean temp:list){
			if(temp.isInclude()){
				temp.setAdjustedCompRate(temp.getCompRate());
			}
		}
		return mapping.findForward("basic");
	}
	
	public ActionForward clearCompRate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean temp:list){
			if(temp.isInclude()){
				temp.setAdjustedCompRate(null);
			}
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * Copies each checked row's psStandardHours into standardHours; clearStandardHours sets it
	 * back to null.
	 */
	public ActionForward pullStandardHours(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean temp:list){
			if(temp.isInclude()){
				temp.setStandardHours(temp.getPsStandardHours());
			}
		}
		return mapping.findForward("basic");
	}
	
	public ActionForward clearStandardHours(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		MassEmployeeDocumentForm massForm = (MassEmployeeDocumentForm)form;
		List<MassEmployeeActionResultBean> list = massForm.getMassDocument().getJobs();
		for(MassEmployeeActionResultBean temp:list){
			if(temp.isInclude()){
				temp.setStandardHours(null);
			}
		}
		return mapping.findForward("basic");
	}
	
	/**
	 * The document is taken from the form before the base dispatch, and its error list is read
	 * afterwards. Each stored error is matched to totalJobs rows by employee id and record: a
	 * match posts the error and flags the row, and an error that matches no row has its property
	 * removed from the global message map.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		MassEmployeeDocumentForm frm = (MassEmployeeDocumentForm)form;
		MassEmployeeDocument doc = frm.getMassDocument();
		ActionForward acForward = super.execute(mapping, form, request, response);
		if(doc != null){
			for(MassEmployeeErrorMessage msg: doc.getErrorList()){
				boolean removeEntry = true;
				for(MassEmployeeActionResultBean b : doc.getTotalJobs()){
					if(StringUtils.equals(b.getEmplId(), msg.getJob().getEmplId()) && b.getEmplRecord().equals(msg.getJob().getEmplRecord())){
						// The containsKey guard keeps a single message per property name, even
						// when several rows or repeated errors share it.
						if (!GlobalVariables.getMessageMap().containsKey(
								msg.getPropertyName())) {
							GlobalVariables.getMessageMap().putError(msg.getPropertyName(),msg.getMessageKey(), msg.getParams());
						}
						removeEntry = false;
						b.setHasError(true);
					}
					// Checked rows also get the default effective date here, but only inside the
					// error loop, so this happens only when the error list is non-empty.
					if(b.isInclude() && doc.getDefaultEffectiveDate() != null){
						b.setEffectiveDate(doc.getDefaultEffectiveDate());
					}
				}
				// No match found, remove the field from the error message map
				if(removeEntry){
					GlobalVariables.getMessageMap().remove(msg.getPropertyName());
				}
			}
		}
		return acForward;
	}
}
