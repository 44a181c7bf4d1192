/*
 * Routes a request for an older document, identified by the form's docId, to the inquiry page for
 * its document type once the user is allowed to see it. Access requires campus-admin status, as
 * worked out by isCampusAdmin, or route-log authorization from the authorization service;
 * otherwise the "unauthorized" forward is returned. The document type comes from the first step
 * returned by the step table service.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.dto.NetworkIdDTO;
import org.kuali.rice.kew.service.WorkflowDocument;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiAction;

/**
 * This class will help campus admins to get the old application documents.
 */
public class OldApplicationDocumentHandlerAction extends KualiAction {
	/**
	 * Request attribute name set to "true" only after access has been granted.
	 */
	private final String INQUIRY_AUTH = "_INQUIRY_AUTH";
	
	public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		OldApplicationDocumentHandlerForm indexForm = (OldApplicationDocumentHandlerForm) form;
		String docId = indexForm.getDocId();
		List<DocumentStep> documentStep = HredocServiceLocator.getStepTableService().getSteps(docId);
		String docType = null;
		// No steps, or a type found in none of the four type sets, ends at the RuntimeException
		// below.
		if(!documentStep.isEmpty()) {

			boolean isAuthorizedCampusAdmin = isCampusAdmin(docId);
			if (!isAuthorizedCampusAdmin && !HredocServiceLocator.getHredocAuthorizationService().
					isRouteLogAuthorized(docId, GlobalVariables.getUserSession().getPrincipalName())) {
				return mapping.findForward("unauthorized");
			}

			request.setAttribute(INQUIRY_AUTH, "true");
			docType = documentStep.get(0).getDocumentType();
			// The type is mapped to a document name and then to its data dictionary label.
			request.setAttribute("documentTypeName", KNSServiceLocator.getDataDictionaryService().getDocumentLabelByTypeName(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(docType)));
			if(HredocConstants.DocumentTypes.PERSON_DOCUMENT_TYPE.contains(docType)) {
				return mapping.findForward("personInquiry");
			} else if (HredocConstants.DocumentTypes.POSITION_DOCUMENT_TYPE.contains(docType)) {
				return mapping.findForward("positionInquiry");
			} else if (HredocConstants.DocumentTypes.ADDITIONAL_PAY_DOCUMENT_TYPE.contains(docType)) {
				return mapping.findForward("additionalPayInquiry");
			} else if (HredocConstants.DocumentTypes.JOB_DOCUMENT_TYPE.contains(docType)) {
				return mapping.findForward("jobInquiry");
			}
		}
		throw new RuntimeException("Can't find doc id");
	}
	
	/**
	 * Decides campus-admin status in three stages. First, membership in the all-campus group;
	 * otherwise, membership in the business unit group found from the department in the document
	 * title; and, only when no department or business unit is found, membership in any business
	 * unit group. Any exception during the first two stages yields false.
	 */
	private boolean isCampusAdmin(String docId) {
		List<String> campusAdminUsers = HredocServiceLocator.getHreUserGroupService().getGroupMembersByName("BL-UITS-HRE_CAMPUS_ADMINS_ALL");
		

		try{
			if(campusAdminUsers.contains(HreContext.getHreUser().getPrincipal().getPrincipalId())){
				return true;
			}
			WorkflowDocument wd = new WorkflowDocument(new NetworkIdDTO(HreContext.getHreUser().getNetworkId()), Long.parseLong(docId));
			// For a title containing "Dept: ABC123 UnivId:", dept is "ABC123"; without both
			// markers it is null and the fallback loop runs.
			String dept = StringUtils.substringBetween(wd.getTitle(), "Dept: "," UnivId:");
			if(StringUtils.isNotBlank(dept)){
				String setId = HredocServiceLocator.getPositionDataAccessService().getDepartmentLoction(dept, wd.getDateCreated());            		
	    		if (StringUtils.isNotBlank(setId)) {
					String groupName = HredocConstants.BUSINESS_UNIT_MAP.get(setId);
					campusAdminUsers = HredocServiceLocator.getHreUserGroupService().getGroupMembersByName(groupName);
				    if (campusAdminUsers!=null && campusAdminUsers.contains(HreContext.getHreUser().getPrincipal().getPrincipalId())){
				    	return true;
				    }
				    // Once a business unit is found, its group alone decides and the fallback loop
				    // is not reached.
				    return false;
				}
			}
		}catch(Exception e){
			return false;
		}
		
		// Fall back to checking membership in any business unit admin group
		Iterator<String> it = HredocConstants.BUSINESS_UNIT_MAP.keySet().iterator();
		while(it.hasNext()){
			String groupName = HredocConstants.BUSINESS_UNIT_MAP.get(it.next());
			campusAdminUsers = HredocServiceLocator.getHreUserGroupService().getGroupMembersByName(groupName);
		    if (campusAdminUsers!=null && campusAdminUsers.contains(HreContext.getHreUser().getPrincipal().getPrincipalId())){
		    	return true;
		    }
		}
		return false;
	}
	
}
