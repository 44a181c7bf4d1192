/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the KNS view of one workflow (KEW) document for one user. */
package org.kuali.rice.kns.workflow.service;

import java.io.Serializable;
import java.sql.Timestamp;

import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.exception.WorkflowException;

public interface KualiWorkflowDocument extends Serializable {
    Long getRouteHeaderId();

    /** network id of the user this handle acts for */
    String getUserNetworkId();

    /** the workflow document type name */
    String getDocumentType();

    boolean stateIsInitiated();
    boolean stateIsSaved();
    boolean stateIsEnroute();
    boolean stateIsProcessed();
    boolean stateIsFinal();
    boolean stateIsCanceled();
    boolean stateIsDisapproved();

    boolean isApprovalRequested();
    boolean isCompletionRequested();
    boolean isAcknowledgeRequested();
    boolean isBlanketApproveCapable();

    String getInitiatorNetworkId();
    String getInitiatorPrincipalId();
    Timestamp getCreateDate();
    String getStatusDisplayValue();
    RouteHeaderDTO getRouteHeader();
    String[] getNodeNames() throws WorkflowException;

    /** title and application content are stored at once */
    void setTitle(String title);
    void setApplicationContent(String xml);
    void saveRoutingData() throws WorkflowException;

    void saveDocument(String annotation) throws WorkflowException;
    void routeDocument(String annotation) throws WorkflowException;
    void approve(String annotation) throws WorkflowException;
    void disapprove(String annotation) throws WorkflowException;
    void cancel(String annotation) throws WorkflowException;
    void acknowledge(String annotation) throws WorkflowException;
    void blanketApprove(String annotation) throws WorkflowException;
    void blanketApprove(String annotation, Integer routeLevel) throws WorkflowException;

    void adHocRouteDocumentToPrincipal(String actionRequested, String nodeName, String annotation, String responsibilityDesc,
            String principalId, boolean forceAction) throws WorkflowException;
}
