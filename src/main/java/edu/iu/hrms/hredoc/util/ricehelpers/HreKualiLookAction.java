/*
 * Struts lookup action that changes three steps of the standard lookup flow. Clearing resets
 * visible fields to their defaults and returns to the basic forward. Viewing results turns on
 * maintenance links when the first result row has action URLs. Performing a lookup adds
 * hreDocFormKey to the return path, as a field conversion and as a query parameter.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.lookup.Lookupable;
import org.kuali.rice.kns.web.struts.action.KualiLookupAction;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.kuali.rice.kns.web.ui.Row;

public class HreKualiLookAction extends KualiLookupAction {

	public ActionForward clearValues(
			ActionMapping mapping, 
			ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response
            ) throws IOException, ServletException {
		
		  LookupForm lookupForm = (LookupForm) form;
		  
		  Lookupable kualiLookupable = lookupForm.getLookupable();
		  
		  Iterator iter = kualiLookupable.getRows().iterator();

		    while (iter.hasNext()) {
		      Row row = (Row) iter.next();
		      Iterator iterator = row.getFields().iterator();
		      while (iterator.hasNext()) {
		        Field field = (Field) iterator.next();
		        // Radio and hidden fields keep their values, so the hidden parameter fields that
		        // HreLookupableHelperService appends survive a clear.
		        if (!field.getFieldType().equals(Field.RADIO) && !field.getFieldType().equals(Field.HIDDEN)) {
		          field.setPropertyValue(field.getDefaultValue());
		        }
		      }
		    }
		  
		  return mapping.findForward("basic");
	}
	
	/**
	 * Shows the maintenance links and actions and hides the return link when the first result row has action URLs.
	 */
	@Override
	public ActionForward viewResults(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ActionForward actionForward = super.viewResults(mapping, form, request, response);
		LookupForm lookupForm = (LookupForm)form;
		// The list comes from the request attribute filled during the superclass call, so this
		// step must follow it; an empty list leaves the form flags unchanged.
		List<ResultRow> results = (List<ResultRow>) request.getAttribute("reqSearchResults");
		if(!results.isEmpty() && StringUtils.isNotBlank(results.get(0).getActionUrls())){
			lookupForm.setShowMaintenanceLinks(true);
			lookupForm.setSuppressActions(false);
			lookupForm.setHideReturnLink(true);
		}
		return actionForward;
	}

	@Override
	public ActionForward performLookup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ActionForward forward = super.performLookup(mapping, form, request, response);
		String url = forward.getPath();
		// carry hreDocFormKey through the conversion fields and the query string
		String conversionFields = StringUtils.substringBetween(url, "conversionFields", "&");
		// Example: for a path containing conversionFields=a%3Ab&x=1 the text between is =a%3Ab,
		// giving conversionFields=a%3Ab,hreDocFormKey%3AhreDocFormKey&x=1. With no
		// conversionFields segment followed by &, the search text becomes conversionFieldsnull and
		// nothing is replaced.
		String newURL = StringUtils.replace(url, "conversionFields"+conversionFields, "conversionFields"+conversionFields+",hreDocFormKey%3AhreDocFormKey");
		// The parameter is appended as given; when it is absent, the text null is appended.
		newURL = newURL+"&hreDocFormKey="+request.getParameter("hreDocFormKey");
		forward.setPath(newURL);
		return forward;
	}
	
	
	
}
