/*
 * Builds acknowledgement requests for a document's final review in KEW, one for each distinct
 * responsibility id gathered from the document's routing data. findActionRequests collects ids
 * from fiscal departments, UPAA departments and plain departments into one set, then resolves each
 * id to a responsible party and addresses a request to that user or group. Fiscal and UPAA ids
 * come from assignResponsibilityId, which walks up the reports-to chain to confirm an approver
 * exists and creates a stored id when none exists yet. Department ids are only looked up, never
 * created.
 */
package edu.iu.hrms.hredoc.workflow;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;
import edu.iu.hrms.hredoc.workflow.service.OrgResponsibilityService;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.kuali.rice.kew.dto.ActionRequestDTO;
import org.kuali.rice.kew.dto.DocumentContentDTO;
import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.routemodule.RouteModuleRemote;
import org.kuali.rice.kew.service.WorkflowInfo;
import org.kuali.rice.kns.util.ObjectUtils;

public class FinalFYIRouteModule implements RouteModuleRemote {
	private static final Logger LOGGER = Logger
	.getLogger(FinalFYIRouteModule.class);
	
	/**
	 * This chart and org are the top of the reports-to chain; reaching them without the wanted
	 * approver type ends the walk in assignResponsibilityId with an error.
	 */
	private static final String HIGHEST_CHART= "IU";
	private static final String HIGHEST_ORG= "UNIV";
	
	public static final String RESPONSIBILITY_DESCRIPTION = "Final Review";
	public static final String ROUTE_TYPE_NAME = "routeTypeName";

	/**
	 * These type letters are passed to FiscalOrganization.hasType, which accepts only F and U and
	 * throws for anything else.
	 */
	public static final String FA_TYPE = "F";
	public static final String UPAA_TYPE="U";
	
	public ActionRequestDTO[] findActionRequests(RouteHeaderDTO documentRouteHeader, DocumentContentDTO documentContent) throws RemoteException {

		WorkflowDocumentService workflowDocumentService = HredocServiceLocator.getWorkflowDocumentService();
		HreDocument document = (HreDocument)workflowDocumentService.getDocument(documentRouteHeader.getRouteHeaderId().longValue());

		Vector<ActionRequestDTO> actionRequests = new Vector<ActionRequestDTO>();
		// Any failure below, including the IllegalArgumentException for a blank chart or org and
		// the RemoteException from resolveResponsibilityId, is rethrown as an unchecked
		// HreRuntimeException.
		try{

			//assign req for fiscal approver also UPAA
			Set<Long> fiscalUpaaResponsibilityIds = new HashSet<Long>();
			// The set removes duplicates across the three sources. The UPAA step runs before the
			// department step because it may create and save the U mapping that the department
			// step only looks up; for example, a chart-org present in both lists yields the same U
			// id twice, and the set keeps one, giving one request.
			getFiscalAcknowledgementResponsibilityIds(document, fiscalUpaaResponsibilityIds);
			getUpaaAcknowledgementResponsibilityIds(document, fiscalUpaaResponsibilityIds);
			getHRMSUpaaAckowledgementResponsibilityIds(document, fiscalUpaaResponsibilityIds);
			
			
			// HashSet has no defined iteration order, so the order of the returned requests is not
			// fixed.
			Iterator<Long> fiscalUpaaResponsibilityIdsItr = fiscalUpaaResponsibilityIds.iterator();
			while(fiscalUpaaResponsibilityIdsItr.hasNext()){
				//all header level notifs
				Long responsibilityId= fiscalUpaaResponsibilityIdsItr.next();
				//create action request
				ActionRequestDTO actionRequest = new ActionRequestDTO();
				actionRequest.setResponsibilityId(responsibilityId);
				//type set to K aka acknowledge
				actionRequest.setActionRequested("K");
				//get the principal from responsibility id
				ResponsiblePartyDTO responsiblePartyVO = resolveResponsibilityId(responsibilityId);
				//needs to be resolved to either a user or a group
				if(responsiblePartyVO.isPrincipal()){
					//user
					actionRequest.setRecipientTypeCd("U");
					actionRequest.setPrincipalId(responsiblePartyVO.getPrincipalId());
				}else{
					//group
					actionRequest.setRecipientTypeCd("W");
					actionRequest.setGroupId(responsiblePartyVO.getGroupId());
				}
				actionRequest.setRouteMethodName("edu.iu.hrms.hredoc.workflow.FinalFYIRouteModule");
				actionRequest.setResponsibilityDesc(RESPONSIBILITY_DESCRIPTION);
				actionRequest.setPriority(new Integer(1));
				if(LOGGER.isDebugEnabled()){
					LOGGER.debug("Adding acknowledgement ActionRequest: "+actionRequest);
				}
				actionRequests.add(actionRequest);
			}

		}
		catch(Exception e){
			throw new HreRuntimeException(e);
		}
		finally{
			// This sits in finally, so the message is logged on failure as well as on success.
			if(LOGGER.isDebugEnabled()){
				LOGGER.debug("Finished findActionRequests Method");
			}
		}

		// If every department list is empty, this returns an empty array rather than an error.
		return  (ActionRequestDTO[])actionRequests.toArray(new ActionRequestDTO[0]);
	}

	
	/**
	 * Returns the stored responsibility id for the chart, org and type, creating one if it is
	 * missing. The reports-to walk only proves that the org itself or some ancestor has that
	 * approver type; the id is still keyed by the starting chart and org, not by the ancestor
	 * found. Any WorkflowException in the try becomes an HreRuntimeException naming the chart and
	 * org.
	 */
	private Long assignResponsibilityId(String chart, String org, String fiscalType){
		Long responsibilityId=null;
		OrgResponsibilityId orgResponsibilityId= null;
		try {
			FiscalOrganization fiscalOrg = HredocServiceLocator.getFiscalOrgService().getOrg(chart, org);
			//traverse fiscal orgs looking for fiscal assignment
			while (!fiscalOrg.hasType(fiscalType)) {
				fiscalOrg=HredocServiceLocator.getFiscalOrgService().getOrg(fiscalOrg.getReportsToFinCoaCd(), fiscalOrg.getReportsToOrgCd());
				if(HIGHEST_CHART.equals(fiscalOrg.getFinCoaCd()) && HIGHEST_ORG.equals(fiscalOrg.getOrgCd()) && !fiscalOrg.hasType(fiscalType)){
					throw new WorkflowException("Reached "+HIGHEST_CHART+ "-"+HIGHEST_ORG+" without finding fiscal manager");
				}
			}

			//check orgresponsibilityId table
			OrgResponsibilityService orgResponsibilityService = HredocServiceLocator.getOrgResponsibilityService();
			orgResponsibilityId = orgResponsibilityService.findResponsibilityId(chart, org, fiscalType);
			// This is the first request for this chart, org and type, so KEW hands out a fresh id
			// and the mapping is saved for later calls to reuse.
			if (ObjectUtils.isNull(orgResponsibilityId)) {
				orgResponsibilityId = new OrgResponsibilityId();
				//obtain a new responsibility id from KEW
				responsibilityId = new WorkflowInfo().getNewResponsibilityId();
				orgResponsibilityId.setOrgResponsibilityId(responsibilityId);
				orgResponsibilityId.setOrgCd(org);
				orgResponsibilityId.setFinCoaCd(chart);
				orgResponsibilityId.setApproverType(fiscalType);
				orgResponsibilityService.save(orgResponsibilityId);
			} else {
				responsibilityId = orgResponsibilityId.getOrgResponsibilityId();
			}
		}
		catch(WorkflowException ee){
    		throw new HreRuntimeException("Unable to find org with fiscal approver for chart: "+chart+ " and org "+org);
    	}
		return responsibilityId;
	}
	
	/**
	 * @param documentContent
	 * @param fiscalUpaaResponsibilityIds
	 * @throws Exception
	 */
	private void getFiscalAcknowledgementResponsibilityIds(HreDocument documentContent, Set<Long> fiscalUpaaResponsibilityIds) throws Exception {
		Long responsibilityId;
		RoutingData routingData = documentContent.getRoutingData();
		// Each entry holds chart and org together, and Department splits them; a blank part aborts
		// the whole request build.
		for (String chartOrg : routingData.getFiscalDepartmentIds()) {
			String chart = Department.getChart(chartOrg);
			String org = Department.getOrg(chartOrg);
			if (chart == null || chart.equals("") || org == null || org.equals("")) {
				throw new IllegalArgumentException("No department associated with Document id"+documentContent.getDocumentNumber());
			} else {
				responsibilityId = assignResponsibilityId(chart, org, FA_TYPE);
				if (responsibilityId != null) {
					fiscalUpaaResponsibilityIds.add(responsibilityId);
				}
			}
		}
	}
	
	private void getUpaaAcknowledgementResponsibilityIds(HreDocument documentContent, Set<Long> fiscalUpaaResponsibilityIds) throws Exception {
		Long responsibilityId;
		RoutingData routingData = documentContent.getRoutingData();
		for (String chartOrg : routingData.getUpaaDepartmentIds()) {
			String chart = Department.getChart(chartOrg);
			String org = Department.getOrg(chartOrg);
			if (chart == null || chart.equals("") || org == null || org.equals("")) {
				throw new IllegalArgumentException("No department associated with Document id"+documentContent.getDocumentNumber());
			} else {
				responsibilityId = assignResponsibilityId(chart, org, UPAA_TYPE);
				if (responsibilityId != null) {
					fiscalUpaaResponsibilityIds.add(responsibilityId);
				}
			}
		}
	}
	
	/**
	 * Unlike the other two collectors, this one uses the document's plain department ids, always
	 * with type U, and adds an id only when a mapping already exists, with no chart walk and no
	 * new id.
	 */
	private void getHRMSUpaaAckowledgementResponsibilityIds(HreDocument documentContent, Set<Long> fiscalUpaaResponsibilityIds) throws Exception {
		RoutingData routingData = documentContent.getRoutingData();
		for (String chartOrg : routingData.getDepartmentIds()) {
			String chart = Department.getChart(chartOrg);
			String org = Department.getOrg(chartOrg);
			if (chart == null || chart.equals("") || org == null || org.equals("")) {
				throw new IllegalArgumentException("No department associated with Document id"+documentContent.getDocumentNumber());
			} else {
				OrgResponsibilityId orgResponsibilityId = HredocServiceLocator.getOrgResponsibilityService().findResponsibilityId(chart, org, "U");
				if(orgResponsibilityId!=null){
					fiscalUpaaResponsibilityIds.add(orgResponsibilityId.getOrgResponsibilityId());
				}
			}
		}
	}

	/**
	 * Reverses the stored mapping: it finds the chart, org and approver type saved for the id, and
	 * throws RemoteException if the id is unknown or any of the three is null. It then lets the
	 * fiscal org service walk to the org holding that approver type, reads its fiscal uid and maps
	 * that uid to a principal id. The result is always built with fromPrincipalId.
	 */
	public ResponsiblePartyDTO resolveResponsibilityId(Long responsibilityId) throws RemoteException {
		OrgResponsibilityService orgRespIdService = HredocServiceLocator.getOrgResponsibilityService();
		String orgCd = null;
		String chartCd = null;
		String approverType = null;
		OrgResponsibilityId orgResponsibilityId = orgRespIdService.findByResponsibilityId(responsibilityId);
		
		if (orgResponsibilityId != null) {
			orgCd = orgResponsibilityId.getOrgCd();
			chartCd  = orgResponsibilityId.getFinCoaCd();
			approverType = orgResponsibilityId.getApproverType();
		}
		
		if (orgCd == null || chartCd == null || approverType == null) {
			throw new RemoteException("Unable to resolve responsibilityID " + responsibilityId.toString());
		}
		
		FiscalOrganizationService fiscalOrgService = HredocServiceLocator.getFiscalOrgService();
		
		FiscalOrganization fiscalOrganization = fiscalOrgService.traverseOrgs(chartCd, orgCd, approverType);
		
		String uuId = fiscalOrgService.getFiscalId(fiscalOrganization, approverType);
		String principalId = HredocServiceLocator.getPersonDataAccessService().getPrincipalIdFromUUID(uuId);
		
		return ResponsiblePartyDTO.fromPrincipalId(principalId);
	}

}
