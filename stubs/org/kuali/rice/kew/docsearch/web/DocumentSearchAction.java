/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the document search screen, mapping /DocumentSearch with
   forward "basic". Parameters: documentTypeName (default "HREEDocs v2": every document of the program) and one per
   search field of that type (setting searchFields of workflow-doctypes.properties); methodToCall=search runs the
   search (WorkflowEngine.searchDocuments: the type, the types below it and what its search generator adds).
   Request attributes for the page: documentTypeName, searchFields, criteria, results (each a map with the route
   header under "header" and the page that opens the document under "url"), searchError. */
package org.kuali.rice.kew.docsearch.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.engine.WorkflowEngine;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;
import org.kuali.rice.kew.service.DocumentTypeService;
import org.kuali.rice.kew.service.KEWServiceLocator;

public class DocumentSearchAction extends Action {
    public static final String DEFAULT_DOCUMENT_TYPE = "HREEDocs v2";

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        DocumentTypeService types = KEWServiceLocator.getDocumentTypeService();
        String type = StringUtils.defaultIfEmpty(StringUtils.trim(request.getParameter("documentTypeName")), DEFAULT_DOCUMENT_TYPE);
        List<String> fields = types.getSettingList(type, "searchFields");
        Map<String, String> criteria = new LinkedHashMap<String, String>();
        for (String field : fields) {
            if (StringUtils.isNotBlank(request.getParameter(field))) {
                criteria.put(field, request.getParameter(field).trim());
            }
        }
        request.setAttribute("documentTypeName", type);
        request.setAttribute("searchFields", fields);
        request.setAttribute("criteria", criteria);
        if ("search".equals(request.getParameter("methodToCall"))) {
            WorkflowEngine engine = KEWServiceLocator.getWorkflowEngine();
            List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
            try {
                for (Long id : engine.searchDocuments(type, criteria)) {
                    DocumentRouteHeaderValue header = engine.getRouteHeader(id);
                    String handler = types.getSetting(header.getDocumentTypeName(), "docHandler");
                    Map<String, Object> result = new HashMap<String, Object>();
                    result.put("header", header);
                    result.put("url", (handler == null ? header.getDocumentTypeName() + ".do?command=displayDocSearchView&docId=" : handler) + id);
                    results.add(result);
                }
                request.setAttribute("results", results);
            } catch (WorkflowException e) {
                request.setAttribute("searchError", e.getMessage());
            }
        }
        return mapping.findForward("basic");
    }
}
