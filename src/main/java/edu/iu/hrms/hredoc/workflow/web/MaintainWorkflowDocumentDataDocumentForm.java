package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.web.HreDocumentForm;

/**
 * Form of the maintain workflow document data document (MD). lookupDocumentId is the id of the target document that the
 * workflow document data lookup's link hands over; MaintainWorkflowDocumentDataDocumentAction.createDocument reads it.
 */
public class MaintainWorkflowDocumentDataDocumentForm extends HreDocumentForm {

	private static final long serialVersionUID = 1L;

	private String lookupDocumentId;

	public String getLookupDocumentId() {
		return lookupDocumentId;
	}

	public void setLookupDocumentId(String lookupDocumentId) {
		this.lookupDocumentId = lookupDocumentId;
	}
}
