/*
 * Narrows the document actions granted by the KNS base authorizer to this HR document subsystem's
 * own rules. getDocumentActions takes the base class's set and builds a fresh one, keeping each
 * action only when the workflow state, the current HRE user from HreContext and whether the save
 * to PS step has begun allow it. isFinalApproveRouteLevel checks the workflow's current node names
 * and is used to withhold blanket approve and approve at the "Final Approval" node. A user who is
 * not an HRE user gets a DocumentAuthorizationException.
 */
package edu.iu.hrms.hredoc.document.authorizer;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.document.authorization.DocumentAuthorizerBase;
import org.kuali.rice.kns.exception.DocumentAuthorizationException;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

/**
 * KNS Document Authorizer for IU Human Resource Document Processing subsystem.
 * 
 */
public class HreDocumentAuthorizer extends DocumentAuthorizerBase {

    /*
     * (non-Javadoc)
     * 
     * @see org.kuali.rice.kns.document.authorization.DocumentAuthorizerBase#getDocumentActions(org.kuali.rice.kns.document.Document,
     * org.kuali.rice.kim.bo.Person, java.util.Set)
     */
    @Override
    public Set<String> getDocumentActions(Document document, Person user, Set<String> documentActions) {        
	// Only actions the base grants can survive, and since the result is a new set, any base action
	// other than the six checked below is dropped.
	Set<String> documentActs = super.getDocumentActions(document, user, documentActions);
	Set<String> finalDocActs = new HashSet<String>();
	// Once the save to PS step has begun, route, approve, disapprove, cancel and save are all
	// withheld, leaving only blanket approve and close possible.
	boolean saveToPSHasBegun = HredocServiceLocator.getStepTableService().isSaveToPSBegan(HreContext.getDocument());
	KualiWorkflowDocument wdoc = document.getDocumentHeader().getWorkflowDocument();
	boolean statusInRoute = wdoc.stateIsEnroute();
	
	// The caller gets an exception rather than a reduced action set.
	if (!HreContext.getHreUser().isHreUser()) {
	    throw new DocumentAuthorizationException(user.getPrincipalId(), document.getDocumentHeader().getWorkflowDocument().getStatusDisplayValue(), document.getDocumentNumber());
	}

	if (documentActs.contains("canBlanketApprove") && HreContext.getHreUser().isBlanketApprover() && !isFinalApproveRouteLevel(HreContext.getDocument())) {
	    finalDocActs.add("canBlanketApprove");
	}
	// Approve needs an enroute document with an approval request pending in this workflow
	// document, not at the final approval node.
	if (documentActs.contains("canApprove")  && statusInRoute && !isFinalApproveRouteLevel(document) && !saveToPSHasBegun && wdoc.isApprovalRequested() ) {
	    finalDocActs.add("canApprove");
	}
	
	// A user who is not the final approver can route whenever the base allows; the final approver
	// only while the document is initiated or saved, so an enroute document loses canRoute for
	// them.
	if (documentActs.contains("canRoute") && !saveToPSHasBegun && (!HreContext.getHreUser().isHreFinalApproverForDocument(HreContext.getDocument()) || (HreContext.getHreUser().isHreFinalApproverForDocument(HreContext.getDocument()) && (wdoc.stateIsInitiated() || wdoc.stateIsSaved())))) {
	    finalDocActs.add("canRoute");
	}
	
	if (documentActs.contains("canDisapprove") && !saveToPSHasBegun && statusInRoute && wdoc.isApprovalRequested()) {
	    finalDocActs.add("canDisapprove");
	}
	
	// Cancel and save are only offered before routing; cancel is also withheld once the document
	// is cancelled.
	if (documentActs.contains("canCancel") && !saveToPSHasBegun && !wdoc.stateIsCanceled() && !statusInRoute) {
	    finalDocActs.add("canCancel");
	}
		
	if (documentActs.contains("canSave") && !saveToPSHasBegun && !statusInRoute) {
	    finalDocActs.add("canSave");
	}	

	// close is always allowed
	finalDocActs.add("canClose");
	
	return finalDocActs;
	
    }
    
    /**
     * Test routing node to see if the it is currently at the Final Approval route node for the given document
     * 
     * @param document Document in question
     * @return Boolean
     */
    public boolean isFinalApproveRouteLevel(Document document) {
	
	try {
	    // More than one node can be current; a match on any of them counts.
	    String[] nodeNames = document.getDocumentHeader().getWorkflowDocument().getNodeNames();
	
	    for (String nodeName : nodeNames) {
		if (StringUtils.equals("Final Approval", nodeName)) {
		    return true;
		}
	    }
	} catch (Exception e) {
	    // Workflow exceptions are wrapped unchecked, so callers need not declare them.
	    throw new RuntimeException(e);
	}
	// Also reached for an empty node array.
	return false;
    }
}
