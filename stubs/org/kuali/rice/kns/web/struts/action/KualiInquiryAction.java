/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): inquiry.do (form InquiryForm): start asks the data
   dictionary's inquirable of businessObjectClassName for the object (getBusinessObject with the request parameters) and
   shows its inquiryFields (default resultFields, then lookupFields). */
package org.kuali.rice.kns.web.struts.action;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.datadictionary.DataDictionary;
import org.kuali.rice.kns.inquiry.KualiInquirableImpl;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.ObjectUtils;
import org.kuali.rice.kns.web.struts.form.InquiryForm;
import org.kuali.rice.kns.web.ui.Column;
import org.springframework.util.ClassUtils;

public class KualiInquiryAction extends KualiAction {

    public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        InquiryForm inquiryForm = (InquiryForm) form;
        Class boClass = ClassUtils.forName(inquiryForm.getBusinessObjectClassName(), ClassUtils.getDefaultClassLoader());
        Map<String, String> fieldValues = new HashMap<String, String>();
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            fieldValues.put(name, request.getParameter(name));
        }
        BusinessObject bo = KualiInquirableImpl.getInquirable(boClass).getBusinessObject(fieldValues);
        DataDictionary dd = KNSServiceLocator.getDataDictionaryService().getDataDictionary();
        String title = dd.getBusinessObjectProperty(boClass, "title");
        inquiryForm.setTitle((title != null ? title : DataDictionary.splitWords(boClass.getSimpleName())) + " Inquiry");
        inquiryForm.setBusinessObject(bo);
        // Rice lays out an inquiry in the sections of the data dictionary's inquiry definition,
        // while this stub shows one flat list of columns and falls back to resultFields, then
        // lookupFields, when inquiryFields is empty.
        List<String> attributes = dd.getBusinessObjectFields(boClass, "inquiryFields");
        for (String key : new String[] { "resultFields", "lookupFields" }) {
            attributes = attributes.isEmpty() ? dd.getBusinessObjectFields(boClass, key) : attributes;
        }
        List<Column> fields = new ArrayList<Column>();
        for (String attribute : attributes) {
            Object value = bo == null ? null : ObjectUtils.getPropertyValue(bo, attribute);
            fields.add(new Column(dd.getAttributeLabel(boClass, attribute), attribute, value instanceof java.util.Date
                    ? KNSServiceLocator.getDateTimeService().toDateString((java.util.Date) value) : value == null ? "" : value.toString(),
                    null));
        }
        inquiryForm.setFields(fields);
        return mapping.findForward("basic");
    }
}
