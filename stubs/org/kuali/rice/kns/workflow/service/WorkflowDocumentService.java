/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): workflow operations on KualiWorkflowDocuments,
   bean "workflowDocumentService" (the project's HreKNSWorkflowDocumentServiceImpl). */
package org.kuali.rice.kns.workflow.service;

import org.kuali.rice.kew.exception.WorkflowException;

public interface WorkflowDocumentService {
    /** a new workflow document of the type, initiated by the user */
    KualiWorkflowDocument createWorkflowDocument(String documentTypeName, String principalName) throws WorkflowException;

    /** the existing workflow document, acting as the user */
    KualiWorkflowDocument loadWorkflowDocument(Long routeHeaderId, String principalName) throws WorkflowException;

    void save(KualiWorkflowDocument workflowDocument, String annotation) throws WorkflowException;

    void disapprove(KualiWorkflowDocument workflowDocument, String annotation) throws WorkflowException;
}
