/*
 * Document for entering a new person: it starts with an empty Person and reports type code NP.
 * After the parent's route-status handling, a change to route status "P" sends the initiator an ad
 * hoc request with action code "K". A WorkflowException from that routing is rethrown unchecked.
 */
package edu.iu.hrms.hredoc.person.document;

import edu.iu.hrms.hredoc.person.Person;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public class AddNewPersonDocument extends PersonDocument {

	private static final long serialVersionUID = -1509313025701524907L;
	public AddNewPersonDocument() {
		setPerson(new Person());
	}

	@Override
	public String getDocumentTypeCode() {
		return "NP";
	}
	
	@Override
	public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {

		// The parent handling runs first, so the ad hoc request is sent only if that handling
		// returns without throwing.
		super.doRouteStatusChange(statusChangeEvent);
		
        if (StringUtils.equals(statusChangeEvent.getNewRouteStatus(), "P")) {
			KualiWorkflowDocument workflowDocument = getDocumentHeader().getWorkflowDocument();
	        try {
	            // send an acknowledgement request back to the initiator
	        	workflowDocument.adHocRouteDocumentToPrincipal("K", 
	        			"HRMS Review Hierarchy Acknowledgement", "Acknowledgement", "", workflowDocument.getInitiatorPrincipalId(), true);
			} catch (WorkflowException e) {
				// The overriding method declares no checked exceptions, so the failure is wrapped
				// and the status change fails rather than going on without the request.
				throw new RuntimeException(e);
			}
        }
	}
}
