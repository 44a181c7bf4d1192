package edu.iu.hrms.hredoc.availablehours.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * This class represents the Struts Action class for viewing and modifying the available hours.
 */
public class AvailableHoursAction extends DispatchAction {

    /**
     * 
     * This method controls access to the available hours screen. Only super users are able to view/modify the available
     * hours so this method throws an unauthorized exception if the method caller does not have super user rights.
     * 
     * @see org.apache.struts.actions.DispatchAction#execute(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // This check runs before super.execute dispatches, so it covers initHours and saveValues
        // alike. A user without super user rights gets a RuntimeException instead of a forward.
        if (!HreContext.getHreUser().isSuperUser()) {
            throw new RuntimeException("You are unauthorized to modify the available hours");
        }
        // DispatchAction chooses initHours or saveValues from the request parameter configured on
        // the mapping.
        return super.execute(mapping, form, request, response);
    }

    /**
     * This method initializes the available hours form with the values supplied by the available hours service.
     */
    public ActionForward initHours(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AvailableHoursForm frm = (AvailableHoursForm) form;
        // The service's list replaces the form's list as a whole, so the empty default list is
        // dropped.
        frm.setAvailability(HredocServiceLocator.getAvailableHoursService().initAvailableHours());

        return mapping.findForward("basic");
    }

    /**
     * This method saves the available hours screen values through the available hours service.
     */
    public ActionForward saveValues(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AvailableHoursForm frm = (AvailableHoursForm) form;
        // Saves whatever list the form holds after request population; nothing here checks it.
        HredocServiceLocator.getAvailableHoursService().saveAvailableHours(frm.getAvailability());

        // Saving returns to the same "basic" forward as loading, so the screen is redisplayed.
        return mapping.findForward("basic");
    }
}
