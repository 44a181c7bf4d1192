/*
 * Wraps the inherited document action so that certain failures lead to a page instead of an error.
 * When the cause of a thrown failure is an authorization exception, it is logged and the user is
 * sent to the unauthorized forward. An invalid-action cause returns to the basic forward. Anything
 * else is rethrown wrapped in HreRuntimeException.
 */
package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.InvalidActionTakenException;
import org.kuali.rice.kns.exception.DocumentAuthorizationException;

public class HreDocumentMaintenanceAction extends HreDocumentActionBase {
	private static final Logger LOG = Logger.getLogger(HreDocumentMaintenanceAction.class);
	
	
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		ActionForward actionForward = null;
		
		try {
			actionForward = super.execute(mapping, form, request, response);
		} catch (Throwable e) { 
			// Only the direct cause is examined. A DocumentAuthorizationException thrown itself,
			// rather than as a cause, falls through to the rethrow.
			if (e.getCause() instanceof DocumentAuthorizationException) {
				LOG.error("******************************************************************");
				LOG.error("Unauthorized access by " + request.getRemoteHost() + " from " + request.getRemoteUser());
				LOG.error("******************************************************************");
				return mapping.findForward("unauthorized");
			} else if (e.getCause() instanceof InvalidActionTakenException) {
				return mapping.findForward("basic");
			} else {
				throw new HreRuntimeException(e);
			}
		}
		
		return actionForward;
	}
	
	/**
	 * Answers false for every document handled by this action or its subclasses.
	 */
	@Override
	protected Boolean userBlanketApproveRouteLevel() {
		return false;
	}
	
}
