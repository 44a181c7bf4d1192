package edu.iu.hrms.hredoc.workflow.web;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * This class is for handling the Maintenance Final Approver Document action.
 * 
 */
public class MaintainFinalApproverDocumentAction extends HreDocumentMaintenanceAction {
	
	
	/**
	 * Creates the document and fills its workgroup routing from the form's lookup values.
	 * 
	 * @param kualiDocumentFormBase
	 * @throws WorkflowException
	 */
	@Override
	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		// super runs first so the document exists on the form before its routing is filled.
		super.createDocument(kualiDocumentFormBase);
		FinalApproverDocumentForm finalApproverDocumentForm = (FinalApproverDocumentForm) kualiDocumentFormBase;
		
		// Lookup values are copied unchanged. A null lookup value leaves a null in the routing
		// data.
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().getRoutingData().setDocumentType(finalApproverDocumentForm.getLookupDocumentType());
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().getRoutingData().setSalAdminPlan(finalApproverDocumentForm.getLookupSalAdminPlan());
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().getRoutingData().setPositionType(finalApproverDocumentForm.getLookupPositionType());
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().getRoutingData().setLocation(finalApproverDocumentForm.getLookupLocation());
		
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().setWorkgroupType(finalApproverDocumentForm.getLookupWorkgroupType());
		// The group name comes from the group service for this same id, so name and id always
		// refer to the same group. If no group is found, the name is left unset.
		finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().setWorkgroupId(finalApproverDocumentForm.getLookupWorkgroupId());
		//Look up the group name for the workgroup id.
		GroupInfo groupInfo = KIMServiceLocator.getGroupService().getGroupInfo(finalApproverDocumentForm.getLookupWorkgroupId());
		if (groupInfo != null) {
			finalApproverDocumentForm.getFinalApproverDocument().getWorkgroupRouting().setWorkgroup(groupInfo.getGroupName());
		}
		
	}
}
