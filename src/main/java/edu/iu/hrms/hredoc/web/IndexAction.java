/*
 * Struts dispatch actions for the index page. One sets a backdoor user on the current UserSession
 * from the form's id, one clears it, and the default just returns the same "basic" forward. Each
 * outcome is recorded as a flag on IndexForm.
 */
package edu.iu.hrms.hredoc.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiAction;

/**
 * This class is the Struts Action class for various pages
 */
public class IndexAction extends KualiAction {
	public ActionForward clearBackdoorLogin(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		IndexForm indexForm = (IndexForm) form;
		
		// Works on the user session held by GlobalVariables for the current request.
		GlobalVariables.getUserSession().clearBackdoorUser();
		indexForm.setBackdoorCleared(true);
		
		return mapping.findForward("basic");
	}

	public ActionForward hredocBackdoorLogin(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		IndexForm indexForm = (IndexForm) form;
		try{
			// Any exception here, including a missing UserSession attribute, sets backdoorSet to
			// false and adds the error.backdoorid.invalid message instead of propagating.
			UserSession userSession = (UserSession)request.getSession().getAttribute("UserSession");
			userSession.setBackdoorUser(indexForm.getHreBackdoorId());
			GlobalVariables.setUserSession(userSession);
			indexForm.setBackdoorSet(true);
		} catch (Exception unfe){
			indexForm.setBackdoorSet(false);
			GlobalVariables.getMessageList().add("error.backdoorid.invalid",  new String[0]);
		}
		
		return mapping.findForward("basic");
	}	
	
	protected ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// use struts-config.xml to find the jsp page for this forward
		return mapping.findForward("basic");
	}
}
