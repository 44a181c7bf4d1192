/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the lookup screen (form LookupForm): start, search and
   viewResults (both search and put the List<ResultRow> in request attribute "reqSearchResults"), clearValues. */
package org.kuali.rice.kns.web.struts.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.ResultRow;

public class KualiLookupAction extends KualiAction {

    public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("basic");
    }

    public ActionForward search(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        LookupForm lookupForm = (LookupForm) form;
        List<ResultRow> resultTable = new ArrayList<ResultRow>();
        lookupForm.getLookupable().validateSearchParameters(new HashMap<String, String>(lookupForm.getFieldsForLookup()));
        if (GlobalVariables.getMessageMap().isEmpty()) {
            lookupForm.getLookupable().performLookup(lookupForm, resultTable, true);
        }
        request.setAttribute("reqSearchResults", resultTable);
        return mapping.findForward("basic");
    }

    /**
     * viewResults runs the whole search again in this stub, while Kuali Rice's action shows
     * results already saved in the user session under the key the request names, without querying
     * again.
     */
    public ActionForward viewResults(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return search(mapping, form, request, response);
    }

    public ActionForward clearValues(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        LookupForm lookupForm = (LookupForm) form;
        lookupForm.getLookupable().performClear(lookupForm);
        return mapping.findForward("basic");
    }
}
