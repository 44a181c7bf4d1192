/*
 * Declares the authorization checks for HR e-documents: administrator or super user status,
 * presence on a document's workflow route log, and full or read-only access, each keyed by
 * document number and network id.
 */
package edu.iu.hrms.hredoc.authorization;

import javax.servlet.http.HttpServletRequest;

import org.kuali.rice.kim.service.AuthenticationService;

public interface HredocAuthorizationService extends AuthenticationService {

	boolean isAdministrator(HttpServletRequest request);

	/**
	 * Check if user can see Approve button
	 * 
	 * @param documentNumber
	 * @param networkId
	 * @return
	 */
	boolean isRouteLogAuthorized(String documentNumber, String networkId);

	boolean isWorkflowRouteLogAuthorized(String documentNumber, String networkId);

	Boolean isSuperUser(String networkId);
	
	boolean isReadOnlyAuthorized(String documentNumber, String networkId);

	boolean isAuthorized(String documentNumber, String networkId);

}
