/*
 * Loads one position and its incumbents for a read-only inquiry page and puts it on the request as
 * "position". There are two paths. Given a docId, it checks access and loads the position,
 * incumbents and notes for that document. Without one, it loads by position number and effective
 * date and takes incumbents as of the current date.
 */
package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiAction;

public class PositionInquiryAction extends KualiAction {

    public ActionForward start(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        PositionInquiryForm positionInquiryForm = (PositionInquiryForm) form;
        String docId = positionInquiryForm.getDocId();
        Position position = null;

        if (StringUtils.isNotEmpty(docId)) {
            // Access is granted when the request attribute "_INQUIRY_AUTH" parses as true
            // (Boolean.valueOf ignores case), or when the current principal is route-log
            // authorized for the document. Otherwise the request forwards to "unauthorized".
            if (Boolean.valueOf((String) request.getAttribute("_INQUIRY_AUTH")) || 
                HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(docId, GlobalVariables.getUserSession().getPrincipalName())) {
                // get the position
                position = HredocServiceLocator
                        .getPositionDataAccessService().getPosition(
                                docId);

                // get the incumbents
                position.setIncumbents(HredocServiceLocator.getPositionDataAccessService().getIncumbents(position, docId));

                // get the notes
                List<Note> notes = HredocServiceLocator.getController()
                        .getNotes(docId);
                position.setBoNotes(notes);
            } else {
                return mapping.findForward("unauthorized");
            }
        } else {

            // Only runs when docId is null or empty. The form's position number and lookup
            // effective date are the keys.
            position = HredocServiceLocator.getPositionDataAccessService()
                    .getPosition(
                            positionInquiryForm.getPositionNumber(),
                            positionInquiryForm.getLookupEffectiveDate());

            position.setIncumbents(HredocServiceLocator
                    .getPositionDataAccessService().getIncumbents(position,
                            new Date(System.currentTimeMillis())));
        }

        // Both paths forward to "basic" with the loaded position in this request attribute.
        request.setAttribute("position", position);
        return mapping.findForward("basic");
    }

}
