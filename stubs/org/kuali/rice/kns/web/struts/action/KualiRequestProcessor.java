/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the Struts request processor. Each request starts with a new
   MessageMap and MessageList; the UserSession set in GlobalVariables before super.process is kept in the HTTP session
   under "UserSession". A KualiForm is reset, registered in GlobalVariables, populated (KualiForm.populate) and put in
   request attribute "KualiForm". */
package org.kuali.rice.kns.web.struts.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.RequestProcessor;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.MessageList;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.struts.form.KualiForm;

public class KualiRequestProcessor extends RequestProcessor {

    @Override
    public void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        GlobalVariables.setMessageMap(new MessageMap());
        GlobalVariables.setMessageList(new MessageList());
        GlobalVariables.setKualiForm(null);
        UserSession userSession = GlobalVariables.getUserSession();
        if (userSession != null && request.getSession().getAttribute("UserSession") == null) {
            request.getSession().setAttribute("UserSession", userSession);
        }
        super.process(request, response);
    }

    @Override
    protected void processPopulate(HttpServletRequest request, HttpServletResponse response, ActionForm form,
            ActionMapping mapping) throws ServletException {
        if (!(form instanceof KualiForm)) {
            super.processPopulate(request, response, form, mapping);
            return;
        }
        form.setServlet(servlet);
        form.reset(mapping, request);
        GlobalVariables.setKualiForm((KualiForm) form);
        ((KualiForm) form).populate(request);
        request.setAttribute("KualiForm", form);
    }
}
