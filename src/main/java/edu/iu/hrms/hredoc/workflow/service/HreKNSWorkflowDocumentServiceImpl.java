/*
 * Changes the workflow save so that, while HreContext reports a blanket approval in progress, only
 * routing data is saved and the parent's save call is skipped. Otherwise the parent's save runs
 * unchanged.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.util.HreContext;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public class HreKNSWorkflowDocumentServiceImpl extends org.kuali.rice.kns.workflow.service.impl.WorkflowDocumentServiceImpl {

	@Override
	public void save(KualiWorkflowDocument workflowDocument, String annotation)
			throws WorkflowException {
		if (!HreContext.isTakingBlanketApprove()) {
			super.save(workflowDocument, annotation);
		} else {
			//means a blanket approval is happening. Dont invoke the api.
			saveRoutingData(workflowDocument);
		}
	}
}
