/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the route log screen, mapping /kew/RouteLog with forward
   "basic"; parameter routeHeaderId. Request attributes for the page: actionsTaken and actionRequests (WorkflowEngine). */
package org.kuali.rice.kew.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.engine.WorkflowEngine;
import org.kuali.rice.kew.service.KEWServiceLocator;

public class RouteLogAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        Long routeHeaderId = Long.valueOf(request.getParameter("routeHeaderId"));
        WorkflowEngine engine = KEWServiceLocator.getWorkflowEngine();
        request.setAttribute("actionsTaken", engine.getActionsTaken(routeHeaderId));
        request.setAttribute("actionRequests", engine.getActionRequests(routeHeaderId));
        return mapping.findForward("basic");
    }
}
