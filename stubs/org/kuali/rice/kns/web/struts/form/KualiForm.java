/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base Struts form. KualiRequestProcessor calls reset, then
   populate, which copies request parameters to (nested, indexed) properties with type conversion, making null objects on
   a parameter's path (e.g. the search criteria's position for "...criteria.position.positionNumber"); values that do not
   convert leave an error in the MessageMap (dates: error.format.date, others: error.field.invalid). Parameters
   "checkboxToReset" name boolean properties set to false first (unchecked boxes post nothing). The method to call comes
   from a button named "methodToCall.NAME[.anything]" (or the value of "methodToCallAttribute"), else the
   "methodToCall" parameter. */
package org.kuali.rice.kns.web.struts.form;

import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.ActionFormUtilMap;
import org.kuali.rice.kns.util.GlobalVariables;

public class KualiForm extends ActionForm {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(KualiForm.class);
    private static final ConvertUtilsBean CONVERTER = new ConvertUtilsBean();
    static {
        CONVERTER.register(true, false, 0);
    }
    private String methodToCall;
    private String anchor;
    private ActionFormUtilMap actionFormUtilMap = new ActionFormUtilMap();

    public String getMethodToCall() { return methodToCall; }
    public void setMethodToCall(String methodToCall) { this.methodToCall = methodToCall; }
    /** page anchor to scroll to */
    public String getAnchor() { return anchor; }
    public void setAnchor(String anchor) { this.anchor = anchor; }
    public Object getActionFormUtilMap() { return actionFormUtilMap; }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        methodToCall = null;
    }

    public void populate(HttpServletRequest request) {
        String[] resets = request.getParameterValues("checkboxToReset");
        for (int i = 0; resets != null && i < resets.length; i++) {
            populateProperty(resets[i], new String[] { "false" });
        }
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            if (!name.startsWith("methodToCall.") && !"checkboxToReset".equals(name) && shouldPropertyBePopulatedInForm(name, request)) {
                populateProperty(name, request.getParameterValues(name));
            }
        }
        String button = findMethodToCallButton(request);
        if (button != null) {
            methodToCall = StringUtils.substringBetween(button + ".", "methodToCall.", ".");
        }
    }

    /** makes the null objects on the path of a posted property ("a.b.c": a, then a.b), as the pages' criteria expect */
    private void instantiateNullSteps(String name) {
        for (int dot = name.indexOf('.'); dot > 0; dot = name.indexOf('.', dot + 1)) {
            String step = name.substring(0, dot);
            try {
                if (!step.endsWith("]") && PropertyUtils.getProperty(this, step) == null && PropertyUtils.isWriteable(this, step)) {
                    PropertyUtils.setProperty(this, step, PropertyUtils.getPropertyType(this, step).newInstance());
                }
            } catch (Exception e) {
                return; // not a property, past an index, or a type without a public no-argument constructor
            }
        }
    }

    /** whether the request parameter may be copied into the form */
    public boolean shouldPropertyBePopulatedInForm(String requestParameterName, HttpServletRequest request) {
        return true;
    }

    /** the name of the pressed "methodToCall.NAME..." button, or null */
    public static String findMethodToCallButton(HttpServletRequest request) {
        String attribute = request.getParameter("methodToCallAttribute");
        if (StringUtils.isNotBlank(attribute)) {
            return attribute;
        }
        for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            if (name.startsWith("methodToCall.") && !name.endsWith(".y")) {
                return name;
            }
        }
        return null;
    }

    private void populateProperty(String name, String[] values) {
        Class type;
        instantiateNullSteps(name);
        try {
            if (!PropertyUtils.isWriteable(this, name)) {
                return;
            }
            type = PropertyUtils.getPropertyType(this, name);
        } catch (Exception e) {
            return; // not a property of this form, or a null step on its path
        }
        String value = values == null || values.length == 0 ? null : values[0];
        Object converted;
        try {
            if (type == null || type == String.class || type == Object.class) {
                converted = value;
            } else if (type == String[].class) {
                converted = values;
            } else if (StringUtils.isBlank(value)) {
                if (type.isPrimitive()) {
                    return;
                }
                converted = null;
            } else if (Date.class.isAssignableFrom(type)) {
                long time = KNSServiceLocator.getDateTimeService().convertToDate(value).getTime();
                converted = type == java.sql.Timestamp.class ? new java.sql.Timestamp(time)
                        : type == java.sql.Date.class ? new java.sql.Date(time) : new Date(time);
            } else {
                converted = CONVERTER.convert(Number.class.isAssignableFrom(type) || type.isPrimitive() && type != boolean.class
                        ? StringUtils.remove(StringUtils.remove(value.trim(), ','), '$') : value.trim(), type);
            }
        } catch (Exception e) {
            GlobalVariables.getMessageMap().putError(name, Date.class.isAssignableFrom(type) ? "error.format.date"
                    : "error.field.invalid", value);
            return;
        }
        try {
            PropertyUtils.setProperty(this, name, converted);
        } catch (Exception e) {
            LOG.debug("not populated: " + name, e);
        }
    }
}
