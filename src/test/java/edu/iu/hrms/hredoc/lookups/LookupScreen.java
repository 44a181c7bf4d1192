package edu.iu.hrms.hredoc.lookups;

import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.ricehelpers.HreKualiLookAction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.MessageList;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.struts.action.KualiAction;
import org.kuali.rice.kns.web.struts.action.KualiInquiryAction;
import org.kuali.rice.kns.web.struts.form.InquiryForm;
import org.kuali.rice.kns.web.struts.form.KualiForm;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.ResultRow;

/**
 * Runs the screens of the struts mappings /kr/lookup (HreKualiLookAction, LookupForm) and /kr/inquiry
 * (KualiInquiryAction, InquiryForm) as the request processor and the filters do for one request: a
 * request with the given parameters, the user's session and a fresh message map, the form reset and
 * populated from the request, then the action's dispatch.
 */
class LookupScreen {
    final Map<String, String> parameters = new LinkedHashMap<String, String>();
    final Map<String, Object> attributes = new HashMap<String, Object>();
    KualiForm form;

    /** "name=value" pairs of the request */
    LookupScreen(String user, String... nameValues) {
        for (String nameValue : nameValues) {
            parameters.put(nameValue.substring(0, nameValue.indexOf('=')), nameValue.substring(nameValue.indexOf('=') + 1));
        }
        HreContext.clear();
        HreContext.setHttpServletRequest(request());
        GlobalVariables.setUserSession(new UserSession(user));
        GlobalVariables.setMessageMap(new MessageMap());
        GlobalVariables.setMessageList(new MessageList());
    }

    /** the lookup: methodToCall (e.g. viewResults, clearValues) on /kr/lookup; the result rows, or null */
    @SuppressWarnings("unchecked")
    List<ResultRow> lookup(String methodToCall) throws Exception {
        parameters.put("methodToCall." + methodToCall, "x");
        run(new HreKualiLookAction(), new LookupForm());
        return (List<ResultRow>) attributes.get("reqSearchResults");
    }

    /** the inquiry of a result's link (relative to /kr/ as on the page) */
    InquiryForm inquiry(String href) throws Exception {
        for (String pair : href.substring(href.indexOf('?') + 1).split("&")) {
            parameters.put(pair.substring(0, pair.indexOf('=')), java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        run(new KualiInquiryAction(), new InquiryForm());
        return (InquiryForm) form;
    }

    LookupForm lookupForm() {
        return (LookupForm) form;
    }

    private void run(KualiAction action, KualiForm newForm) throws Exception {
        form = newForm;
        ActionMapping mapping = new ActionMapping();
        mapping.addForwardConfig(new ActionForward("basic", "/WEB-INF/jsp/page.jsp", false));
        form.reset(mapping, request());
        GlobalVariables.setKualiForm(form);
        form.populate(request());
        action.execute(mapping, form, request(), null);
    }

    HttpServletRequest request() {
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.equals("getParameter")) {
                            return parameters.get(args[0]);
                        } else if (name.equals("getParameterValues")) {
                            return parameters.containsKey(args[0]) ? new String[] { parameters.get(args[0]) } : null;
                        } else if (name.equals("getParameterNames")) {
                            return Collections.enumeration(parameters.keySet());
                        } else if (name.equals("getAttribute")) {
                            return attributes.get(args[0]);
                        } else if (name.equals("setAttribute")) {
                            attributes.put((String) args[0], args[1]);
                        } else if (name.equals("getContextPath")) {
                            return "/hredoc";
                        } else if (name.equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (name.equals("equals")) {
                            return proxy == args[0];
                        }
                        return null;
                    }
                });
    }
}
