/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the client handle on one workflow
   document, acting as one user. It keeps only the ids; every call reads or changes the route
   header through the engine (bean "enWorkflowEngine"). setTitle and setApplicationContent are
   stored at once. */
package org.kuali.rice.kew.service;

import java.io.Serializable;
import java.sql.Timestamp;

import org.kuali.rice.kew.dto.NetworkIdDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.engine.WorkflowEngine;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.service.KIMServiceLocator;

public class WorkflowDocument implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String principalId;
    private final Long routeHeaderId;

    /** creates a new route header of the type, status "I", initiated by the user */
    public WorkflowDocument(NetworkIdDTO principal, String documentTypeName) throws WorkflowException {
        principalId = toPrincipalId(principal);
        routeHeaderId = engine().createRouteHeader(documentTypeName, principalId);
    }

    /** the existing document */
    public WorkflowDocument(NetworkIdDTO principal, Long routeHeaderId) throws WorkflowException {
        principalId = toPrincipalId(principal);
        if (engine().getRouteHeader(routeHeaderId) == null) {
            throw new WorkflowException("No workflow document " + routeHeaderId);
        }
        this.routeHeaderId = routeHeaderId;
    }

    private static String toPrincipalId(NetworkIdDTO principal) throws WorkflowException {
        KimPrincipal kimPrincipal = KIMServiceLocator.getIdentityManagementService().getPrincipalByPrincipalName(principal.getNetworkId());
        if (kimPrincipal == null) {
            throw new WorkflowException("Unknown user " + principal.getNetworkId());
        }
        return kimPrincipal.getPrincipalId();
    }

    private static WorkflowEngine engine() {
        return KEWServiceLocator.getWorkflowEngine();
    }

    private DocumentRouteHeaderValue header() {
        return engine().getRouteHeader(routeHeaderId);
    }

    public Long getRouteHeaderId() { return routeHeaderId; }
    public String getStatus() { return header().getDocRouteStatus(); }
    public RouteHeaderDTO getRouteHeader() { return new RouteHeaderDTO(header()); }
    public String getDocumentType() { return header().getDocumentTypeName(); }
    public String getTitle() { return header().getDocTitle(); }
    public String getInitiatorPrincipalId() { return header().getInitiatorPrincipalId(); }
    public Timestamp getDateCreated() { return header().getCreateDate(); }
    /** the name of the current route level ("" once past the last one) */
    public String getCurrentRouteNodeNames() { return engine().getCurrentLevelName(header()); }

    public void setTitle(String title) { engine().setTitle(routeHeaderId, title); }
    public void setApplicationContent(String xml) { engine().setApplicationContent(routeHeaderId, xml); }

    public void saveDocument(String annotation) throws WorkflowException { act(WorkflowEngine.SAVE, annotation, null); }
    public void routeDocument(String annotation) throws WorkflowException { act(WorkflowEngine.ROUTE, annotation, null); }
    public void approve(String annotation) throws WorkflowException { act(WorkflowEngine.APPROVE, annotation, null); }
    public void disapprove(String annotation) throws WorkflowException { act(WorkflowEngine.DISAPPROVE, annotation, null); }
    public void cancel(String annotation) throws WorkflowException { act(WorkflowEngine.CANCEL, annotation, null); }
    public void acknowledge(String annotation) throws WorkflowException { act(WorkflowEngine.ACKNOWLEDGE, annotation, null); }
    public void blanketApprove(String annotation) throws WorkflowException { act(WorkflowEngine.BLANKET_APPROVE, annotation, null); }
    /** approves everything up to routeLevel (0 = first level) and routes on from there */
    public void blanketApprove(String annotation, Integer routeLevel) throws WorkflowException { act(WorkflowEngine.BLANKET_APPROVE, annotation, routeLevel); }
    /** adds an annotation to the route log, with no action */
    public void logDocumentAction(String annotation) throws WorkflowException { act(WorkflowEngine.LOG, annotation, null); }

    /** adds an open request for the principal at the current route level (nodeName and forceAction are not used) */
    public void adHocRouteDocumentToPrincipal(String actionRequested, String nodeName, String annotation, String principalId,
            String responsibilityDesc, boolean forceAction) throws WorkflowException {
        engine().adHocRoute(routeHeaderId, actionRequested, annotation, principalId, responsibilityDesc);
    }

    private void act(String action, String annotation, Integer routeLevel) throws WorkflowException {
        engine().act(routeHeaderId, principalId, action, annotation, routeLevel);
    }

    public boolean isApprovalRequested() { return engine().isRequested(routeHeaderId, principalId, "AC"); }
    public boolean isAcknowledgeRequested() { return engine().isRequested(routeHeaderId, principalId, "K"); }
    public boolean isCompletionRequested() { return engine().isRequested(routeHeaderId, principalId, "C"); }
    public boolean isBlanketApproveCapable() { return engine().isBlanketApproveCapable(header(), principalId); }
}
