/*
 * Answers authorization questions for HR e-documents by combining three sources: workflow
 * route-log membership for a document number, membership in a super-user group, and membership in
 * campus-admin groups looked up through KIM. isAuthorized grants access when any of these holds.
 * isReadOnlyAuthorized grants view-only access to super users and to campus admins who are not on
 * the route log. The campus-admin check takes the current document from HreContext to find its
 * business unit, so it depends on that context having been filled for the request. Network ids are
 * converted to principal ids before every membership test.
 */
package edu.iu.hrms.hredoc.authorization;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.kuali.rice.kew.service.WorkflowUtility;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.GlobalVariables;

public class HredocAuthorizationServiceImpl implements HredocAuthorizationService {

	private String workgroupName;

	public HredocAuthorizationServiceImpl() {
	}

	/**
	 * Reads the logged-in user from the global user session rather than from the request, and
	 * treats an administrator as exactly a super user. A missing session or person is an error,
	 * and any failure in the super-user lookup is rethrown unchecked.
	 */
	public boolean isAdministrator(HttpServletRequest request) {
		UserSession userSession = GlobalVariables.getUserSession();
		if (userSession == null) {
			// user_session should always be there
			throw new RuntimeException(
					"Could not determine authenticated user.  UserSession was null.");
		}
		if (userSession.getPerson() == null) {
			throw new RuntimeException(
					"Could not determine authenticated user.  UserSession.getWorkflowUser was null.");
		}

		try {
			return isSuperUser(userSession.getPrincipalName());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * To be the current approver? This check is actually performed by Workflow
	 * (Approve and Disapprove buttons hidden)
	 * 
	 * @see edu.iu.hrms.hredoc.authorization.HredocAuthorizationService#isRouteLogAuthorized(java.lang.String,java.lang.String)
	 */
	public boolean isRouteLogAuthorized(String documentNumber,
			String networkId) {
		// A blank or null document number grants access without consulting workflow at all.
		if (StringUtils.isNotBlank(documentNumber)) {
			try {
				WorkflowUtility workflowUtility = (WorkflowUtility) GlobalResourceLoader
						.getService("enWorkflowUtilityService");

				// The document number must parse as a Long; a non-numeric value raises
				// NumberFormatException, which is caught below and rethrown as HreRuntimeException
				// like any workflow failure. Super users pass even when they are not on the route
				// log.
				return workflowUtility.isUserInRouteLog(Long
						.valueOf(documentNumber), HredocServiceLocator
						.getHreUserGroupService().convertPrincipalNameToId(
								networkId), false)
						|| isSuperUser(networkId);
			} catch (Exception e) {
				throw new HreRuntimeException(e);
			}
		} else {
			return true;
		}
	}
	
	/**
	 * Evaluated left to right with short-circuiting, so the KIM group lookups run only when the
	 * route-log test fails. Because that test returns true for a blank document number, a blank
	 * number always authorizes.
	 */
	public boolean isAuthorized(String documentNumber, String networkId) {
		return isRouteLogAuthorized(documentNumber, networkId) || isSuperUser(networkId) || isCampusAdmin(networkId); 
		
	}
	
	/**
	 * Super users always qualify. Campus admins qualify only when they are not on the route log; a
	 * campus admin who is a current participant gets false here while isAuthorized still returns
	 * true. With a blank document number the route-log test is true, so only super users qualify.
	 */
	public boolean isReadOnlyAuthorized(String documentNumber, String networkId) {
		return isSuperUser(networkId) || (isCampusAdmin(networkId) && !isRouteLogAuthorized(documentNumber, networkId));
	}
	
	
	/**
	 * Checks the campus-wide admin group first, then the admin group mapped from the current
	 * document's business unit through HredocConstants.BUSINESS_UNIT_MAP; membership in either
	 * returns true.
	 */
	private boolean isCampusAdmin(String networkId){
 		GroupInfo campusAdminsInfo =  KIMServiceLocator.getIdentityManagementService().getGroupByName("ADS", "BL-UITS-HRE_CAMPUS_ADMINS_ALL");
		
		List<String> campusAdmins = KIMServiceLocator.getIdentityManagementService().getGroupMemberPrincipalIds(campusAdminsInfo.getGroupId());
		if(campusAdmins.contains(HredocServiceLocator.getHreUserGroupService().convertPrincipalNameToId(networkId))) {
			return true;
		}
		// The document comes from HreContext rather than from the caller, so the result depends on
		// which document that context holds.
		String businessUnit = getBusinessUnit(HreContext.getDocument());
		// A blank business unit, or one with no mapped group name, skips the second group check
		// and ends in false.
		if(StringUtils.isNotBlank(businessUnit)) {
			String groupName = HredocConstants.BUSINESS_UNIT_MAP.get(businessUnit);
			if(StringUtils.isNotBlank(groupName)) {
				 campusAdminsInfo =  KIMServiceLocator.getIdentityManagementService().getGroupByName("ADS", groupName);
				campusAdmins = KIMServiceLocator.getIdentityManagementService().getGroupMemberPrincipalIds(campusAdminsInfo.getGroupId());
				if(campusAdmins.contains(HredocServiceLocator.getHreUserGroupService().convertPrincipalNameToId(networkId))) {
					return true;
				}
			}
		}
		
		
		
		return false;
	}

	
	/**
	 * Finds the business unit by document type: from the job's position, the first mass job's
	 * position, the additional pay's position, the position itself, or the person. Any other type
	 * yields an empty string.
	 */
	private String getBusinessUnit(HreDocument doc) {
		
		if (doc instanceof EmployeeActivitiesDocument) {
			// Mass documents reach this branch only as EmployeeActivitiesDocument instances; for
			// them the position is looked up by number instead of being read from a single job.
			if(!(doc instanceof MassEmployeeDocument)) {
				EmployeeActivitiesDocument emplDoc = (EmployeeActivitiesDocument) doc;
				return emplDoc.getJob().getPosition().getBusinessUnit();
			} else {
				MassEmployeeDocument massDoc = (MassEmployeeDocument) doc;
				if(!massDoc.getJobs().isEmpty()) {
					try {
						// Only the first job's position is consulted, looked up as of the current
						// time; if it is not found the unit is blank. A mass document with no jobs
						// leaves this branch and reaches the final empty-string return.
						Position pos = HredocServiceLocator.getPositionDataAccessService().getPosition(((MassEmployeeActionResultBean) massDoc.getJobs().get(0)).getPositionNumber(), new Date(System.currentTimeMillis()));
						return pos.getBusinessUnit();
					} catch (DataNotFoundException dnf) {
						return "";
					}
				}
			}
		} else if (doc instanceof AdditionalPayDocument) {
			AdditionalPayDocument addDoc = (AdditionalPayDocument) doc;
			return addDoc.getAdditionalPay().getPosition().getBusinessUnit();
		} else if(doc instanceof PositionDocument) {
			PositionDocument posDoc = (PositionDocument) doc;
			return posDoc.getPosition().getBusinessUnit();
		} else if(doc instanceof PersonDocument) {
			PersonDocument personDoc = (PersonDocument) doc;
			return personDoc.getPerson().getBusinessUnit();
		}
		
		return "";
	}
	
	/**
	 * Same route-log test as isRouteLogAuthorized without the super-user fallback, and a blank
	 * number again returns true. Here the service lookup sits outside the try, so a failure to
	 * obtain it is not wrapped in HreRuntimeException.
	 */
	public boolean isWorkflowRouteLogAuthorized(String documentNumber, String networkId) {

		if (StringUtils.isNotBlank(documentNumber)) {
			WorkflowUtility workflowUtility = (WorkflowUtility) GlobalResourceLoader
					.getService("enWorkflowUtilityService");
			try {
				return workflowUtility.isUserInRouteLog(Long
						.valueOf(documentNumber), HredocServiceLocator
						.getHreUserGroupService().convertPrincipalNameToId(
								networkId), false);
			} catch (Exception e) {
				throw new HreRuntimeException(e);
			}
		} else {
			return true;
		}
	}

	/**
	 * Check if user is a Superuser
	 * 
	 * @param networkId
	 * @return
	 */
	public Boolean isSuperUser(String networkId) {

		// Membership is tested by principal id, so the network id is converted before the contains
		// check; an id whose principal id is not in the list yields false.
		List<String> superUsers = HredocServiceLocator.getHreUserGroupService()
				.getGroupMembersByName("BL-UITS-HRE_SUPER_USERS");

		if (superUsers.contains(HredocServiceLocator.getHreUserGroupService()
				.convertPrincipalNameToId(networkId))) {
			return true;
		}

		return false;
	}

	public String getWorkgroupName() {
		return workgroupName;
	}

	public void setWorkgroupName(String workgroupName) {
		this.workgroupName = workgroupName;
	}

	/**
	 * Delegates to KIM's authentication service to meet the AuthenticationService contract this
	 * interface extends.
	 */
	public String getPrincipalName(HttpServletRequest request) {
		return KIMServiceLocator.getAuthenticationService().getPrincipalName(
				request);
	}

}
