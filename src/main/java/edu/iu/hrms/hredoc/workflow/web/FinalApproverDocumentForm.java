package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.web.HreDocumentForm;
import edu.iu.hrms.hredoc.workflow.document.FinalApproverDocument;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * This class is for final approver document form
 * 
 */
public class FinalApproverDocumentForm extends HreDocumentForm {
	
	private static final long serialVersionUID = -170554833229909324L;
	/**
	 * The lookup fields below are copied into the new document's routing by
	 * MaintainFinalApproverDocumentAction.createDocument.
	 */
	private String lookupDocumentType;
	private String lookupSalAdminPlan;
	private String lookupLocation;
	private String lookupPositionType;
	private String lookupWorkgroupType;
	private String lookupWorkgroupId;
	private boolean showEditDisplayProperty = false;

	/**
	 * Constructs a FinalApproverDocumentForm.
	 */
	public FinalApproverDocumentForm() {
		super();
		
		// Starts with an empty FinalApproverDocument so getFinalApproverDocument is not null
		// before a document is created.
		setDocument(new FinalApproverDocument());
	}
	
	/**
	 * Returns the form's document as a FinalApproverDocument.
	 */
	public FinalApproverDocument getFinalApproverDocument() {
		// Cast throws ClassCastException if another document type was set. Returns null after
		// reset cleared the document.
		return (FinalApproverDocument) getDocument();
	}

	/**
	 * Only the "initiate" command clears the document so a new one is created. Any other command
	 * keeps the current document and all lookup values.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
	    String command = request.getParameter("command");
	    if ("initiate".equals(command)) {
	        setDocument(null);
	    } 
	    
	}

	/**
	 * Gets the lookupDocumentType attribute.
	 * 
	 * @return Returns the lookupDocumentType.
	 */
	public String getLookupDocumentType() {
		return lookupDocumentType;
	}

	/**
	 * Sets the lookupDocumentType attribute value.
	 * 
	 * @param lookupDocumentType
	 *            The lookupDocumentType to set.
	 */
	public void setLookupDocumentType(String lookupDocumentType) {
		this.lookupDocumentType = lookupDocumentType;
	}

	/**
	 * Gets the lookupSalAdminPlan attribute.
	 * 
	 * @return Returns the lookupSalAdminPlan.
	 */
	public String getLookupSalAdminPlan() {
		return lookupSalAdminPlan;
	}

	/**
	 * Sets the lookupSalAdminPlan attribute value.
	 * 
	 * @param lookupSalAdminPlan
	 *            The lookupSalAdminPlan to set.
	 */
	public void setLookupSalAdminPlan(String lookupSalAdminPlan) {
		this.lookupSalAdminPlan = lookupSalAdminPlan;
	}

	/**
	 * Gets the lookupLocation attribute.
	 * 
	 * @return Returns the lookupLocation.
	 */
	public String getLookupLocation() {
		return lookupLocation;
	}

	/**
	 * Sets the lookupLocation attribute value.
	 * 
	 * @param lookupCampus
	 *            The lookupLocation to set.
	 */
	public void setLookupLocation(String lookupCampus) {
		this.lookupLocation = lookupCampus;
	}

	/**
	 * Gets the lookupPositionType attribute.
	 * 
	 * @return Returns the lookupPositionType.
	 */
	public String getLookupPositionType() {
		return lookupPositionType;
	}

	/**
	 * Sets the lookupPositionType attribute value.
	 * 
	 * @param lookupPositionType
	 *            The lookupPositionType to set.
	 */
	public void setLookupPositionType(String lookupPositionType) {
		this.lookupPositionType = lookupPositionType;
	}

	/**
	 * Gets the lookupWorkgroupType attribute.
	 * 
	 * @return Returns the lookupWorkgroupType.
	 */
	public String getLookupWorkgroupType() {
		return lookupWorkgroupType;
	}

	/**
	 * Sets the lookupWorkgroupType attribute value.
	 * 
	 * @param lookupWorkgroupType
	 *            The lookupWorkgroupType to set.
	 */
	public void setLookupWorkgroupType(String lookupWorkgroupType) {
		this.lookupWorkgroupType = lookupWorkgroupType;
	}

	/**
	 * Gets the lookupWorkgroupId attribute.
	 * 
	 * @return Returns the lookupWorkgroupId.
	 */
	public String getLookupWorkgroupId() {
		return lookupWorkgroupId;
	}

	/**
	 * Sets the lookupWorkgroupId attribute value.
	 * 
	 * @param lookupWorkgroupId
	 *            The lookupWorkgroupId to set.
	 */
	public void setLookupWorkgroupId(String lookupWorkgroupId) {
		this.lookupWorkgroupId = lookupWorkgroupId;
	}

	public boolean isShowEditDisplayProperty() {
		return showEditDisplayProperty;
	}

	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
		this.showEditDisplayProperty = showEditDisplayProperty;
	}
}
