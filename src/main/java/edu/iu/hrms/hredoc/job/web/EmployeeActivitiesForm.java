/*
 * Struts form for employee activities documents that exposes the document's current and original
 * Job, its display state and its permission flags to the web layer. Most getters read through to
 * the EmployeeActivitiesDocument held by the base form, so a document must be set before they are
 * called. Index fields bound from the request (assignment, earning, accounting line, admin post)
 * pick which nested item the associated-item getters return. requestForAssignment switches those
 * getters between an assignment's earnings and the job's own earnings. Permission checks go to a
 * fresh EmployeeActivitiesDocumentRule on each call.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.web.AdminPostForm;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class EmployeeActivitiesForm extends HreDocumentForm implements AdminPostForm {
	private static final long serialVersionUID = 5011512687128128457L;
	
	/**
	 * Bound from the request and not cleared by reset, so it keeps its last value across requests
	 * on the same form.
	 */
	private int lookupEffectiveSequence;
	
	private String newEarnCode;
	
	private AdministrativePost newAdminPost;
	private AdministrativePost editAdminPost;
	private int associatedAdminPostIndex;
	/**
	 * Boxed, so it stays null until a value is set; reset does not touch it.
	 */
	private Integer adminPostEditIndex;
	
	private int associatedEarningIndex;
	private int associatedAccountingLineIndex;
	private int associatedAssignmentIndex;
	/**
	 * When true, the associated-item getters, getEarnings, getOriginalEarnings and getNewEarnCode
	 * address the assignment at associatedAssignmentIndex instead of the job's own earnings.
	 */
	private boolean requestForAssignment;

	public EmployeeActivitiesForm() {
		super();
	}

	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		setCommand(null);

		requestForAssignment = false;
		associatedAssignmentIndex = 0;
		associatedAccountingLineIndex = 0;
		associatedEarningIndex = 0;
		setAssociatedAdminPostIndex(0);
		
		newEarnCode = "";
	}

	public Job getJob(){
		return getEmployeeActivitiesDocument().getJob();
	}

	public Job getOriginalJob(){
		return this.getEmployeeActivitiesDocument().getOriginalJob();
	}

	public JobDisplayState getDisplayState() {
	    return getEmployeeActivitiesDocument().getDisplayState();
	}

	/**
	 * A plain cast of the base form's document, so a form holding another document type throws
	 * ClassCastException here and in every getter built on it.
	 */
	public EmployeeActivitiesDocument getEmployeeActivitiesDocument() {
		return (EmployeeActivitiesDocument) this.getDocument();
	}

	public boolean isContractEmployeeIndicator() {
		return this.getEmployeeActivitiesDocumentRule().allowContractChange();
	}

	public int getAssociatedEarningIndex() {
		return associatedEarningIndex;
	}

	public void setAssociatedEarningIndex(int associatedEarningIndex) {
		this.associatedEarningIndex = associatedEarningIndex;
	}

	public int getAssociatedAccountingLineIndex() {
		return associatedAccountingLineIndex;
	}

	public void setAssociatedAccountingLineIndex(int associatedAccountingLineIndex) {
		this.associatedAccountingLineIndex = associatedAccountingLineIndex;
	}

	/**
	 * Display flags live on the document's display state, not on the form, so each of these
	 * accessors reads or writes the document.
	 */
	public boolean isShowEditDisplayProperty() {
	    return getDisplayState().isShowEditDisplayProperty();
	}

	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
	    getDisplayState().setShowEditDisplayProperty(showEditDisplayProperty);
	}

	public boolean isAllowPrimaryJob() {
	    return getDisplayState().isAllowPrimaryJob();
	}

	public void setAllowPrimaryJob(boolean allowPrimaryJob) {
	    getDisplayState().setAllowPrimaryJob(allowPrimaryJob);
	}

	public int getAssociatedAssignmentIndex() {
		return associatedAssignmentIndex;
	}

	public void setAssociatedAssignmentIndex(int asscoiatedAssignmentIndex) {
		this.associatedAssignmentIndex = asscoiatedAssignmentIndex;
	}

	/**
	 * Walks job, then assignment[associatedAssignmentIndex], then earning[associatedEarningIndex],
	 * then accountingLine[associatedAccountingLineIndex] in assignment mode; otherwise it goes
	 * job, earning, accounting line. For example, indexes 1, 0, 2 return the third line of the
	 * first earning of the second assignment. An index past the end of any list throws from
	 * List.get.
	 */
	public AccountingLine getAssociatedAccountingLine() {
		if (isRequestForAssignment()) {
			return ((Earning) ((Assignment) getJob().getAssignments().get(getAssociatedAssignmentIndex())).getEarnings()
					.get(getAssociatedEarningIndex())).getAccountingLines().get(getAssociatedAccountingLineIndex());
		}
		
		return ((Earning) getJob().getEarnings().get(getAssociatedEarningIndex())).getAccountingLines().get(
				getAssociatedAccountingLineIndex());
	}

	public Earning getAssociatedEarning() {
		if (isRequestForAssignment()) {
			return ((Assignment) getJob().getAssignments().get(getAssociatedAssignmentIndex())).getEarnings().get(
					getAssociatedEarningIndex());
		}
		
		return (Earning) getJob().getEarnings().get(getAssociatedEarningIndex());
	}

	/**
	 * Same index path as getAssociatedEarning, but read from the original job.
	 */
	public Earning getOriginalAssociatedEearning() {
		if (isRequestForAssignment()) {
			return ((Assignment) getOriginalJob().getAssignments().get(getAssociatedAssignmentIndex())).getEarnings().get(
					getAssociatedEarningIndex());
		}
		
		return (Earning) getOriginalJob().getEarnings().get(getAssociatedEarningIndex());
	}

	/**
	 * In assignment mode this getter changes the job: it appends empty Assignments until
	 * associatedAssignmentIndex is valid. Binding index 2 on a job with one assignment adds two
	 * assignments and returns the earnings of the third.
	 */
	public List<Earning> getEarnings(){
		if ( isRequestForAssignment() ) {
			if (getJob().getAssignments().size() <= getAssociatedAssignmentIndex()) {
				while (getJob().getAssignments().size() <= getAssociatedAssignmentIndex()) {
					getJob().getAssignments().add(new Assignment());
				}
			}
			return getJob().getAssignments().get(getAssociatedAssignmentIndex()).getEarnings();
		} else {
			return getJob().getEarnings();
		}
	}

	public Contract getContracts(){
		return getJob().getContract();
	}

	/**
	 * With no original assignments, null or empty, it returns a new empty list. When some exist,
	 * it indexes them directly, so an index beyond them throws.
	 */
	public List<Earning> getOriginalEarnings(){
		if ( isRequestForAssignment() ) {
			if ( getOriginalJob().getAssignments() == null || getOriginalJob().getAssignments().isEmpty() ) {
				return new ArrayList<Earning>();
			} else {
				return getOriginalJob().getAssignments().get(getAssociatedAssignmentIndex()).getEarnings();
			}
		} else {
			return getOriginalJob().getEarnings();
		}
	}

	public List<Assignment> getAssignments(){
		return getJob().getAssignments();
	}

	public List<Assignment> getOriginalAssignments(){
		return getOriginalJob().getAssignments();
	}

	public int getLookupEffectiveSequence() {
		return lookupEffectiveSequence;
	}

	public void setLookupEffectiveSequence(int lookupEffectiveSequence) {
		this.lookupEffectiveSequence = lookupEffectiveSequence;
	}

	public boolean isAllowContractChange() {
		return getEmployeeActivitiesDocumentRule().allowContractChange();
	}

	public boolean isAllowEmplClassChange() {
		return getEmployeeActivitiesDocumentRule().allowEmplClassChange();
	}

	public boolean isAllowWorkStudyChange() {
		return getEmployeeActivitiesDocumentRule().allowWorkStudyChange();
	}

	public boolean isAllowCompRateChange() {
		return getEmployeeActivitiesDocumentRule().allowComprateChange();
	}

	public boolean isAllowExpectedReturnDtChange() {
		return getEmployeeActivitiesDocumentRule().allowExpectedReturnDtChange();
	}

	public boolean isAllowStepChange() {
		return getEmployeeActivitiesDocumentRule().allowStepChange();
	}

	/**
	 * Builds a new rule object on every call; the form keeps no rule instance.
	 */
	private EmployeeActivitiesDocumentRule getEmployeeActivitiesDocumentRule() {
		return new EmployeeActivitiesDocumentRule();
	}

	public boolean isAllowStdHoursChange() {
		return getEmployeeActivitiesDocumentRule().allowStdHoursChange();
	}

	/**
	 * Assignment mode reads the current request from HreContext rather than the bound field,
	 * taking the value at associatedAssignmentIndex. With two posted values and index 1, it
	 * returns the second. A missing parameter or a shorter array throws.
	 */
	public String getNewEarnCode() {
		if ( isRequestForAssignment() ) {
			// each assignment posts its own newEarnCode value
			HttpServletRequest request = HreContext.getHttpServletRequest();
			return request.getParameterValues("newEarnCode")[getAssociatedAssignmentIndex()];
		} else {
			return newEarnCode;
		}
	}

	public void setNewEarnCode(String newEarnCode) {
		this.newEarnCode = newEarnCode;
	}

	public boolean isShowNewEarning() {
		return getDisplayState().isShowNewEarning();
	}

	public void setShowNewEarning(boolean showNewEarning) {
	    getDisplayState().setShowNewEarning(showNewEarning);
	}

	public boolean isShowAssignments() {
		return getDisplayState().isShowAssignments();
	}

	public void setShowAssignments(boolean showAssignments) {
	    getDisplayState().setShowAssignments(showAssignments);
	}

	public boolean isRequestForAssignment() {
		return requestForAssignment;
	}

	public void setRequestForAssignment(boolean requestForAssignment) {
		this.requestForAssignment = requestForAssignment;
	}

	public boolean isShowEarnDistFields() {
		return getEmployeeActivitiesDocumentRule().showEarnDistFields();
	}

	public boolean isAllowDistPctChange() {
		return getEmployeeActivitiesDocumentRule().allowDistPctChange();
	}

	public boolean isAllowProrateChange() {
		return getEmployeeActivitiesDocumentRule().allowProrateChange();
	}
	
	/**
	 * Both admin post lists come from the current job's employee; the original list is the
	 * employee's own stored copy, not one taken from the original job.
	 */
	public List<AdministrativePost> getAdminPosts() {
		return getEmployeeActivitiesDocument().getJob().getEmployee().getAdminPosts();
	}
	
	public List<AdministrativePost> getOriginalAdminPosts() {
		return getEmployeeActivitiesDocument().getJob().getEmployee().getOriginalAdminPosts();
	}
	
	public boolean isAllowAdminPosts() {
		return getEmployeeActivitiesDocumentRule().allowAdminPosts();
	}
	
	public AdministrativePost getNewAdminPost() {
		return newAdminPost;
	}

	public void setNewAdminPost(AdministrativePost newAdminPost) {
		this.newAdminPost = newAdminPost;
	}

	public int getAssociatedAdminPostIndex() {
		return associatedAdminPostIndex;
	}

	public void setAssociatedAdminPostIndex(int associatedAdminPostIndex) {
		this.associatedAdminPostIndex = associatedAdminPostIndex;
	}
	
	public Integer getAdminPostEditIndex() {
		return adminPostEditIndex;
	}
	
	public void setAdminPostEditIndex(Integer adminPostEditIndex) {
		this.adminPostEditIndex = adminPostEditIndex;
	}
	public AdministrativePost getEditAdminPost() {
		return editAdminPost;
	}
	
	public void setEditAdminPost(AdministrativePost editAdminPost) {
		this.editAdminPost = editAdminPost;
	}

	public Date getEffectiveDate() {
		return getJob().getEffectiveDate();
	}

	/**
	 * The verify flag is stored on the document, so the form only casts and delegates.
	 */
	public boolean isVerifyNeeded() {
		return ((EmployeeActivitiesDocument) this.getDocument()).getVerifyNeeded();
	}

	public void setVerifyNeeded(boolean eVerifyNeeded) {
		((EmployeeActivitiesDocument) this.getDocument()).setVerifyNeeded(eVerifyNeeded);
	}
}
