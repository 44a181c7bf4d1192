package edu.iu.hrms.hredoc.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Target of the page refresh issued when a user's session is about to time out.
 * It forwards to the basic page.
 */
public class SessionInvalidateAction extends DispatchAction {
	
	public ActionForward invalidateUserCache(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.findForward("basic");
	}
	
}
