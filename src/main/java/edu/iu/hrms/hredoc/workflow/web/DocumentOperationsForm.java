/*
 * Carries the document operations screen's state between requests: the document id being examined,
 * the row positions and step number picked on the page, the loaded data, steps and locks, the item
 * staged for confirmation, the edited XML and the annotation. The action fills the loaded fields
 * through setForm, stages items in the first request of each change and reads them back in the
 * confirming request. isShowSteps and isShowLocks are derived from the sizes of the loaded lists.
 */
package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kns.web.struts.form.KualiForm;

/**
 * This class is for the document operations form
 * 
 */
public class DocumentOperationsForm extends KualiForm {
	
	private static final long serialVersionUID = 2356190219130033582L;

	/**
	 * Kept as text but parsed as a long by the action, so it must hold digits before any method
	 * that loads or changes data runs.
	 */
	private String lookupDocumentId;
	/**
	 * Row position on the page used to build the indexed parameter names that updateStep reads,
	 * for example "targetDocumentSteps[1].status" when it is 1.
	 */
	private int stepIndex;
	/**
	 * Row position used the same way by deleteLock to read "targetDocumentLocks[n].lockId".
	 */
	private int lockIndex;
	private String documentDataToUpdate;
	private String lockIdToDelete;
	/**
	 * A step number, not a list position. deleteStep pairs it with lookupDocumentId to fetch the
	 * row.
	 */
	private int stepNumberToUpdate;
	
	/**
	 * These start as empty objects so the getters and isShowSteps/isShowLocks have values before
	 * setForm first runs.
	 */
	private WorkflowDocumentData targetWorkflowDocumentData = new WorkflowDocumentData();
	private List<DocumentStep> targetDocumentSteps = new ArrayList<DocumentStep>();
	private List<DocumentLock> targetDocumentLocks = new ArrayList<DocumentLock>();
	/**
	 * Set by deleteLock and read by removeLock in the following request.
	 */
	private DocumentLock documentLockToDelete;
	/**
	 * Shared by the update and delete paths: updateStep or deleteStep sets it, and saveStep or
	 * removeStep consumes it.
	 */
	private DocumentStep documentStepToUpdate;
	private String xmlToUpdate;
	private String annotation;
	/**
	 * Set only by the action's annotation check, so the page can show that a confirmation was
	 * refused.
	 */
	private boolean annotationRequiredError = false;
	

	private static List<String> METHOD_LIST = new ArrayList<String>();

	static {
		METHOD_LIST.add("deleteLock");
		METHOD_LIST.add("addStep");
		METHOD_LIST.add("deleteStep");
		METHOD_LIST.add("updateStep");
		METHOD_LIST.add("updateDocumentData");
	}

	public String getLookupDocumentId() {
		return lookupDocumentId;
	}

	public void setLookupDocumentId(String lookupDocumentId) {
		this.lookupDocumentId = lookupDocumentId;
	}

	public int getStepIndex() {
		return stepIndex;
	}

	public void setStepIndex(int stepIndex) {
		this.stepIndex = stepIndex;
	}

	public WorkflowDocumentData getTargetWorkflowDocumentData() {
		return targetWorkflowDocumentData;
	}

	public void setTargetWorkflowDocumentData(WorkflowDocumentData targetWorkflowDocumentData) {
		this.targetWorkflowDocumentData = targetWorkflowDocumentData;
	}

	public List<DocumentStep> getTargetDocumentSteps() {
		return targetDocumentSteps;
	}

	public void setTargetDocumentSteps(List<DocumentStep> targetDocumentSteps) {
		this.targetDocumentSteps = targetDocumentSteps;
	}

	public List<DocumentLock> getTargetDocumentLocks() {
		return targetDocumentLocks;
	}

	public void setTargetDocumentLocks(List<DocumentLock> targetDocumentLocks) {
		this.targetDocumentLocks = targetDocumentLocks;
	}

	public DocumentLock getDocumentLockToDelete() {
		return documentLockToDelete;
	}

	public void setDocumentLockToDelete(DocumentLock documentLockToDelete) {
		this.documentLockToDelete = documentLockToDelete;
	}

	public int getStepNumberToUpdate() {
		return stepNumberToUpdate;
	}

	public void setStepNumberToUpdate(int stepNumberToUpdate) {
		this.stepNumberToUpdate = stepNumberToUpdate;
	}

	public DocumentStep getDocumentStepToUpdate() {
		return documentStepToUpdate;
	}

	public void setDocumentStepToUpdate(DocumentStep documentStepToUpdate) {
		this.documentStepToUpdate = documentStepToUpdate;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public boolean isAnnotationRequiredError() {
		return annotationRequiredError;
	}

	public void setAnnotationRequiredError(boolean annotationRequired) {
		this.annotationRequiredError = annotationRequired;
	}

	public String getXmlToUpdate() {
		return xmlToUpdate;
	}

	public void setXmlToUpdate(String xmlToUpdate) {
		this.xmlToUpdate = xmlToUpdate;
	}

	public boolean isShowSteps() {
		// Would throw NullPointerException if a null list had been set, since the size is read
		// directly.
		return targetDocumentSteps.size() > 0;
	}
	
	public boolean isShowLocks() {
		return targetDocumentLocks.size() > 0;
	}

	public int getLockIndex() {
		return lockIndex;
	}

	public void setLockIndex(int lockIndex) {
		this.lockIndex = lockIndex;
	}
}
