/*
 * Acts as a KEW route module that produces one approval request, addressed to a workgroup, for an
 * HRE document, and resolves responsibility ids back to responsible parties. findActionRequests
 * loads the document by route header id, asks the workgroup service for the workgroup matching the
 * document's routing data and code A, and copies its workgroup and responsibility ids plus the
 * route header's level and version into the request. Failures while building the request are
 * rethrown as RemoteException with the original as cause.
 */
package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;
import edu.iu.hrms.hredoc.workflow.service.WorkgroupService;

import java.rmi.RemoteException;
import java.util.Vector;

import org.kuali.rice.kew.dto.ActionRequestDTO;
import org.kuali.rice.kew.dto.DocumentContentDTO;
import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.routemodule.RouteModuleRemote;

/**
 * Assigns final approval to the appropriate AAs
 *
 */
public class FinalApprovalRouteModule implements RouteModuleRemote {
    public static final String RESPONSIBILITY_DESCRIPTION = "Final Approval";
    public static final String ROUTE_TYPE_NAME = "routeTypeName";

    public ActionRequestDTO[] findActionRequests(RouteHeaderDTO documentRouteHeader, DocumentContentDTO documentContent) throws RemoteException {

    	WorkflowDocumentService workflowDocumentService = HredocServiceLocator.getWorkflowDocumentService();
    	// The document is loaded before the try, so a failure here reaches the caller unwrapped
    	// rather than as a RemoteException.
    	HreDocument document = (HreDocument)workflowDocumentService.getDocument(documentRouteHeader.getRouteHeaderId().longValue());

    	Vector<ActionRequestDTO> actionRequests = new Vector<ActionRequestDTO>();
        

        ActionRequestDTO approvalActionRequest = new ActionRequestDTO();
        
        try {

        	//get the responsibility id of final approver
            WorkgroupService workgroupService = HredocServiceLocator.getWorkgroupService();
            
            WorkgroupRouting workgroupRouting = null;
            // A null workgroup would make the next line throw, and that would be caught and
            // wrapped as a RemoteException below.
            workgroupRouting = workgroupService.getWorkgroup(document.getRoutingData(), "A");

            approvalActionRequest.setGroupId(workgroupRouting.getWorkgroupId());
            approvalActionRequest.setResponsibilityId(workgroupRouting.getResponsibilityId());
            approvalActionRequest.setRouteLevel(documentRouteHeader.getDocRouteLevel());
            approvalActionRequest.setDocVersion(documentRouteHeader.getDocVersion());
            // W addresses the workgroup set above and A asks it to approve.
            approvalActionRequest.setRecipientTypeCd("W");
            approvalActionRequest.setActionRequested("A");
            approvalActionRequest.setResponsibilityDesc(RESPONSIBILITY_DESCRIPTION);
            approvalActionRequest.setPriority(new Integer(1));

            approvalActionRequest.setRouteMethodName("edu.iu.hrms.hredoc.workflow.FinalApprovalRouteModule");
        
            actionRequests.add(approvalActionRequest);
        } catch (Exception e) {
            throw wrapException(e);
        }
 
        // On success the array holds exactly one request.
        return (ActionRequestDTO[])actionRequests.toArray(new ActionRequestDTO[0]);
    }

    /**
     * Resolves the responsibility id to its responsible party through the workgroup service.
     */
    public ResponsiblePartyDTO resolveResponsibilityId(Long responsibilityId) throws RemoteException {
        // Any service failure is rewrapped below, so callers see only RemoteException.
        ResponsiblePartyDTO responsibleParty = null;

        WorkgroupService workgroupService = HredocServiceLocator.getWorkgroupService();

        try {
        	
        	responsibleParty = workgroupService.getResponsibleParty(responsibilityId);

        	
        } catch (Exception e) {
            throw wrapException(e);
        }

        return responsibleParty;
    }

    /**
     * Keeps the original exception as cause and reuses its message, which may be null.
     */
    private RemoteException wrapException(Exception e) {
        return new RemoteException(e.getMessage(), e);
    }

}
