/*
 * Struts form backing the admin post document. The constructor installs a new
 * AdministrativePostDocument, and getAdminPostDocument casts the base document back to that type.
 * The list getters walk from the document to its job and that job's employee, so they need a job
 * on the document, as set by the action's initializeFormWithJob. The form also holds per-request
 * editing state: the post being added, the post being edited and two indices.
 */
package edu.iu.hrms.hredoc.adminpost.web;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.document.AdministrativePostDocument;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.sql.Date;
import java.util.List;

public class AdministrativePostDocumentForm extends HreDocumentForm implements AdminPostForm {
	private static final long serialVersionUID = 2526845887110144163L;

	// for new admin posts
	private AdministrativePost newAdminPost;

	// for editing existing admin posts
	private AdministrativePost editAdminPost;
	private int associatedAdminPostIndex;
	/**
	 * An Integer so it can hold null, unlike associatedAdminPostIndex, which defaults to 0.
	 */
	private Integer adminPostEditIndex;

	public AdministrativePostDocumentForm() {
		super();
		// Installing the document here is what keeps the cast in getAdminPostDocument valid; any
		// other document type set later would make it throw ClassCastException.
		super.setDocument(new AdministrativePostDocument());
	}

	public AdministrativePost getNewAdminPost() {
		return newAdminPost;
	}

	public void setNewAdminPost(AdministrativePost newAdminPost) {
		this.newAdminPost = newAdminPost;
	}

	public AdministrativePost getEditAdminPost() {
		return editAdminPost;
	}

	public void setEditAdminPost(AdministrativePost editAdminPost) {
		this.editAdminPost = editAdminPost;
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

	public List<AdministrativePost> getAdminPosts() {
		// Requires a job with an employee on the document; if either is missing, this call throws
		// NullPointerException.
		return getAdminPostDocument().getJob().getEmployee().getAdminPosts();
	}

	public Date getEffectiveDate() {
		return getAdminPostDocument().getEffectiveDate();
	}

	public List<AdministrativePost> getOriginalAdminPosts() {
		// Follows the same document, job and employee path as getAdminPosts, so the same
		// precondition holds.
		return getAdminPostDocument().getJob().getEmployee().getOriginalAdminPosts();
	}

	public AdministrativePostDocument getAdminPostDocument() {
		return (AdministrativePostDocument) super.getDocument();
	}

    /*
     * property methods logic to pass to UI...
     */
    public boolean isShowEditDisplayProperty() {
    	// Delegates to the document's display state, whose flag starts true.
    	return getAdminPostDocument().getDisplayState().isShowEditDisplayProperty();
    }
}
