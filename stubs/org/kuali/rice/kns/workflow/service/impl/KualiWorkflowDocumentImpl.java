/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): KualiWorkflowDocument over a KEW WorkflowDocument. */
package org.kuali.rice.kns.workflow.service.impl;

import java.sql.Timestamp;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.dto.NetworkIdDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.service.WorkflowDocument;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

/**
 * Wraps one KEW WorkflowDocument, opened for an existing route header id or created for a document
 * type, and remembers the acting user's network id; state checks compare the document's one-letter
 * status code, and workflow actions pass straight to the wrapped document. saveRoutingData has an
 * empty body in this stub, whereas the Rice class calls the wrapped document's saveRoutingData to
 * persist title and application content.
 */
public class KualiWorkflowDocumentImpl implements KualiWorkflowDocument {
    private static final long serialVersionUID = 1L;
    private static final String CODES = "ISRPFXDEA";
    private static final String[] LABELS = { "INITIATED", "SAVED", "ENROUTE", "PROCESSED", "FINAL", "CANCELED",
            "DISAPPROVED", "EXCEPTION", "APPROVED" };
    private final String user;
    private final WorkflowDocument workflowDocument;

    /** the existing document routeHeaderId, acting as user */
    public KualiWorkflowDocumentImpl(NetworkIdDTO user, Long routeHeaderId) throws WorkflowException {
        this(user, new WorkflowDocument(user, routeHeaderId));
    }

    /** a new document of the type, initiated by user */
    public KualiWorkflowDocumentImpl(NetworkIdDTO user, String documentTypeName) throws WorkflowException {
        this(user, new WorkflowDocument(user, documentTypeName));
    }

    private KualiWorkflowDocumentImpl(NetworkIdDTO user, WorkflowDocument workflowDocument) {
        this.user = user.getNetworkId();
        this.workflowDocument = workflowDocument;
    }

    public Long getRouteHeaderId() { return workflowDocument.getRouteHeaderId(); }
    public String getUserNetworkId() { return user; }
    /** the KEW document type name */
    public String getDocumentType() { return workflowDocument.getDocumentType(); }

    private boolean is(String status) { return status.equals(workflowDocument.getStatus()); }
    public boolean stateIsInitiated() { return is("I"); }
    public boolean stateIsSaved() { return is("S"); }
    public boolean stateIsEnroute() { return is("R"); }
    public boolean stateIsProcessed() { return is("P"); }
    public boolean stateIsFinal() { return is("F"); }
    public boolean stateIsCanceled() { return is("X"); }
    public boolean stateIsDisapproved() { return is("D"); }

    public boolean isApprovalRequested() { return workflowDocument.isApprovalRequested(); }
    public boolean isCompletionRequested() { return workflowDocument.isCompletionRequested(); }
    public boolean isAcknowledgeRequested() { return workflowDocument.isAcknowledgeRequested(); }
    public boolean isBlanketApproveCapable() { return workflowDocument.isBlanketApproveCapable(); }

    public String getInitiatorPrincipalId() { return workflowDocument.getInitiatorPrincipalId(); }

    public String getInitiatorNetworkId() {
        KimPrincipal principal = KIMServiceLocator.getIdentityManagementService().getPrincipal(getInitiatorPrincipalId());
        return principal == null ? null : principal.getPrincipalName();
    }

    public Timestamp getCreateDate() { return workflowDocument.getDateCreated(); }

    public String getStatusDisplayValue() {
        int i = CODES.indexOf(StringUtils.defaultString(workflowDocument.getStatus(), "?"));
        return i < 0 ? workflowDocument.getStatus() : LABELS[i];
    }

    public RouteHeaderDTO getRouteHeader() { return workflowDocument.getRouteHeader(); }

    public String[] getNodeNames() {
        String names = workflowDocument.getCurrentRouteNodeNames();
        return StringUtils.isEmpty(names) ? new String[0] : StringUtils.split(names, ",");
    }

    public void setTitle(String title) { workflowDocument.setTitle(title); }
    public void setApplicationContent(String xml) { workflowDocument.setApplicationContent(xml); }
    /** title and content are already stored by their setters */
    public void saveRoutingData() { }

    public void saveDocument(String annotation) throws WorkflowException { workflowDocument.saveDocument(annotation); }
    public void routeDocument(String annotation) throws WorkflowException { workflowDocument.routeDocument(annotation); }
    public void approve(String annotation) throws WorkflowException { workflowDocument.approve(annotation); }
    public void disapprove(String annotation) throws WorkflowException { workflowDocument.disapprove(annotation); }
    public void cancel(String annotation) throws WorkflowException { workflowDocument.cancel(annotation); }
    public void acknowledge(String annotation) throws WorkflowException { workflowDocument.acknowledge(annotation); }
    public void blanketApprove(String annotation) throws WorkflowException { workflowDocument.blanketApprove(annotation); }

    public void blanketApprove(String annotation, Integer routeLevel) throws WorkflowException {
        workflowDocument.blanketApprove(annotation, routeLevel);
    }

    public void adHocRouteDocumentToPrincipal(String actionRequested, String nodeName, String annotation,
            String responsibilityDesc, String principalId, boolean forceAction) throws WorkflowException {
        workflowDocument.adHocRouteDocumentToPrincipal(actionRequested, nodeName, annotation, principalId, responsibilityDesc,
                forceAction);
    }
}
