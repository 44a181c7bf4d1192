/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base Struts action. execute dispatches to the public method
   (mapping, form, request, response) named by the form's methodToCall (see KualiForm), else the "methodToCall"
   parameter; with none it forwards to "basic". An exception thrown by the method is rethrown as it is. */
package org.kuali.rice.kns.web.struts.action;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.ObjectUtils;
import org.kuali.rice.kns.util.UrlFactory;
import org.kuali.rice.kns.web.struts.form.KualiForm;
import org.kuali.rice.kns.web.struts.form.LookupForm;

public abstract class KualiAction extends Action {
    /** where the lookup screen is mapped */
    public static final String LOOKUP_PATH = "/kr/lookup.do";

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String methodToCall = form instanceof KualiForm ? ((KualiForm) form).getMethodToCall() : null;
        if (StringUtils.isBlank(methodToCall)) {
            methodToCall = request.getParameter("methodToCall");
        }
        if (StringUtils.isBlank(methodToCall) || "execute".equals(methodToCall)) {
            return mapping.findForward("basic");
        }
        Method method;
        try {
            method = getClass().getMethod(methodToCall, ActionMapping.class, ActionForm.class, HttpServletRequest.class,
                    HttpServletResponse.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Action " + getClass().getName() + " has no method " + methodToCall, e);
        }
        try {
            return (ActionForward) method.invoke(this, mapping, form, request, response);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** back from a lookup or question: shows the page again (returned values are already populated) */
    public ActionForward refresh(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("basic");
    }

    /**
     * Redirects to the lookup of a business object. The button is named
     * "methodToCall.performLookup.(!!CLASS!!).(((lookupField:formField,...))).((`formField:lookupField,...`))"
     * or the request has the parameters businessObjectClassName, conversionFields and lookupParameters (called from a
     * lookup, the lookup parameters are read from its search fields). The form is kept
     * in the UserSession under docFormKey; the lookup's "return value" links call refresh on this action with the
     * converted values (and anchor).
     */
    public ActionForward performLookup(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String button = StringUtils.defaultString(KualiForm.findMethodToCallButton(request));
        String boClassName = StringUtils.defaultIfEmpty(StringUtils.substringBetween(button, "(!!", "!!)"),
                request.getParameter("businessObjectClassName"));
        String conversionFields = StringUtils.defaultIfEmpty(StringUtils.substringBetween(button, "(((", ")))"),
                request.getParameter("conversionFields"));
        String lookupParameters = StringUtils.defaultIfEmpty(StringUtils.substringBetween(button, "((`", "`))"),
                request.getParameter("lookupParameters"));
        Properties parameters = new Properties();
        parameters.put("businessObjectClassName", StringUtils.defaultString(boClassName));
        parameters.put("docFormKey", GlobalVariables.getUserSession().addObject(form));
        parameters.put("backLocation", request.getContextPath() + mapping.getPath() + ".do");
        parameters.put("anchor", StringUtils.defaultString(request.getParameter("anchor")));
        if (StringUtils.isNotBlank(lookupParameters)) {
            for (String parameter : lookupParameters.split(",")) {
                String name = StringUtils.substringBefore(parameter, ":").trim();
                Object value = form instanceof LookupForm ? ((LookupForm) form).getFieldsForLookup().get(name)
                        : ObjectUtils.getPropertyValue(form, name);
                if (value != null) {
                    parameters.put(StringUtils.substringAfter(parameter, ":").trim(), value instanceof Date
                            ? KNSServiceLocator.getDateTimeService().toDateString((Date) value) : value.toString());
                }
            }
        }
        String url = LOOKUP_PATH + "?methodToCall=start&conversionFields=" + UrlFactory.encode(conversionFields);
        return new ActionForward(UrlFactory.parameterizeUrl(url, parameters), true);
    }
}
