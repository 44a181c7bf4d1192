/*
 * Loads one person for an inquiry page, either by document id or by employee id and effective
 * date. The person is then put on the form and into the "person" request attribute, and the
 * "basic" view is shown. A document id path needs either the request's inquiry flag or route log
 * authorization for the session principal, otherwise the "unauthorized" forward is returned.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.web.PersonInquiryForm;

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

public class PersonInquiryAction extends KualiAction {

    public ActionForward start(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        PersonInquiryForm personInquiryForm = (PersonInquiryForm) form;
        String docId = personInquiryForm.getDocId();
        Person person = null;

        // access by document id needs inquiry or route log authorization
        if( StringUtils.isNotEmpty(docId) ) {
            // Boolean.valueOf on the attribute treats a missing value or any text other than
            // "true" (ignoring case) as false. Access is refused only when that flag is false and
            // the route log check also fails.
            if( !Boolean.valueOf((String)request.getAttribute("_INQUIRY_AUTH")) &&
                !HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(docId, GlobalVariables.getUserSession().getPrincipalName()) ) {
                return mapping.findForward("unauthorized");
            }

            // The person is read as recorded for that document, and the document's notes are
            // attached to it.
            person = HredocServiceLocator.getPersonDataAccessService().getPersonFromHre(docId);
            // attach the document's notes
            List<Note> notes = HredocServiceLocator.getController().getNotes(docId);
            person.setBoNotes(notes);

        } else {
            // With a null or empty document id, the lookup employee id and effective date from the
            // form pick the person.
            person = HredocServiceLocator.getPersonDataAccessService().getPerson(personInquiryForm.getLookupEmplId(), personInquiryForm.getLookupEffectiveDate());
        }

        personInquiryForm.setPerson(person);

        request.setAttribute("person", person);
        return mapping.findForward("basic");

    }
}
