/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the default KNS workflow document service. */
package org.kuali.rice.kns.workflow.service.impl;

import org.kuali.rice.kew.dto.NetworkIdDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;
import org.kuali.rice.kns.workflow.service.WorkflowDocumentService;

public class WorkflowDocumentServiceImpl implements WorkflowDocumentService {

    public KualiWorkflowDocument createWorkflowDocument(String documentTypeName, String principalName) throws WorkflowException {
        return new KualiWorkflowDocumentImpl(new NetworkIdDTO(principalName), documentTypeName);
    }

    public KualiWorkflowDocument loadWorkflowDocument(Long routeHeaderId, String principalName) throws WorkflowException {
        return new KualiWorkflowDocumentImpl(new NetworkIdDTO(principalName), routeHeaderId);
    }

    /** the workflow "save" action (status I becomes S) */
    public void save(KualiWorkflowDocument workflowDocument, String annotation) throws WorkflowException {
        workflowDocument.saveDocument(annotation);
    }

    /** stores title and XML content without a workflow action */
    protected void saveRoutingData(KualiWorkflowDocument workflowDocument) throws WorkflowException {
        workflowDocument.saveRoutingData();
    }

    public void disapprove(KualiWorkflowDocument workflowDocument, String annotation) throws WorkflowException {
        workflowDocument.disapprove(annotation);
    }
}
