/*
 * Keeps per-request values in a map private to each thread, reached through static getters and
 * setters. These hold the document, form, lookup context, mass-action row, servlet request,
 * assignment index and two action flags. The document alone goes into the workflow RouteContext
 * parameters whenever a route context with a document is current. Values stay on the thread until
 * clear() empties the map and the KNS GlobalVariables, so a reused thread keeps them otherwise.
 */
package edu.iu.hrms.hredoc.util;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.user.HreUser;
import edu.iu.hrms.hredoc.util.ricehelpers.LookupContext;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.kuali.rice.kew.engine.RouteContext;
import org.kuali.rice.kns.util.GlobalVariables;

public class HreContext {
    private static final String USER_SESSION_DOCUMENT_KEY = "_DOCUMENT";
    private static final String USER_SESSION_FORM_KEY = "_DOCUMENT_FORM";
    private static final String LOOKUP_CONTEXT = "_LOOKUP_CONTEXT";
    private static final String REDIRECT_HEADER_SET = "_REDIRECT_HEADER_SET";
    /**
     * initialValue gives each thread its own synchronized HashMap on first access.
     */
    private static final ThreadLocal<Map<String, Object>> STORAGE_MAP = new ThreadLocal<Map<String, Object>>() {
        protected Map<String, Object> initialValue() {
            return Collections.synchronizedMap(new HashMap<String, Object>());
        }
    };

    private static final String CURRENT_MASS_DOCUMENT_ROW = ".CURRENT_MASS_DOCUMENT_ROW";
    private static final String ASSIGNMENT_INDEX_KEY = "_assigment_index";
    private static final String TAKING_BLANKET_APPROVE_ACTION = "_taking_blanket_approve";

    @SuppressWarnings("unchecked")
    public static void setDocument(HreDocument kualiWorkflowDocument) {
        // Where the document is stored depends on the route context at call time. A document set
        // outside a route context is not visible to getDocument inside one, and the reverse.
        if (isUserWorkflowRouteContext()) {
            RouteContext.getCurrentRouteContext().getParameters().put(USER_SESSION_DOCUMENT_KEY, kualiWorkflowDocument);
        } else {
            getStorageMap().put(USER_SESSION_DOCUMENT_KEY, kualiWorkflowDocument);
        }
    }

    @SuppressWarnings("unchecked")
    public static HreDocument getDocument() {
        if (isUserWorkflowRouteContext()) {
            return (HreDocument) RouteContext.getCurrentRouteContext().getParameters().get(USER_SESSION_DOCUMENT_KEY);
        } else {
            return (HreDocument) getStorageMap().get(
                    USER_SESSION_DOCUMENT_KEY);
        }
    }

    public static boolean isUserWorkflowRouteContext() {
        // Needs both a current RouteContext and a document on it; a context without a document
        // still uses the thread map.
        return RouteContext.getCurrentRouteContext() != null && RouteContext.getCurrentRouteContext().getDocument() != null;

    }

    public static void setHreForm(HreDocumentForm hreDocumentForm) {
        getStorageMap().put(USER_SESSION_FORM_KEY, hreDocumentForm);
    }

    public static HreDocumentForm getHreForm() {
        return (HreDocumentForm) getStorageMap().get(USER_SESSION_FORM_KEY);
    }

    public static HreUser getHreUser() {
        // Returns the single HreUser held by the user group service, not a per-thread value.
        return HredocServiceLocator.getHreUserGroupService().getHreUser();
    }

    private static Map<String, Object> getStorageMap() {
        return STORAGE_MAP.get();
    }

    public static void clear() {
        // Clears the KNS globals and this thread's map, including a document stored there;
        // documents put into RouteContext parameters are not touched.
        GlobalVariables.clear();
        getStorageMap().clear();
    }

    public static void setLookupContext(LookupContext context) {
        getStorageMap().put(LOOKUP_CONTEXT, context);
    }

    public static LookupContext getLookupContext() {
        return (LookupContext) getStorageMap().get(LOOKUP_CONTEXT);
    }

    public static void setCurrentMassDocumentRow(MassEmployeeActionResultBean massEmploySearchResult) {
        getStorageMap().put(CURRENT_MASS_DOCUMENT_ROW, massEmploySearchResult);
    }

    public static MassEmployeeActionResultBean getCurrentMassDocumentRow() {
        return (MassEmployeeActionResultBean) getStorageMap().get(CURRENT_MASS_DOCUMENT_ROW);
    }

    public static HttpServletRequest getHttpServletRequest() {
        return (HttpServletRequest) getStorageMap().get("REQUEST");
    }

    public static void setHttpServletRequest(HttpServletRequest request) {
        getStorageMap().put("REQUEST", request);
    }

    public static void setAssignmentIndex(Integer assignmentIndex) {
        getStorageMap().put(ASSIGNMENT_INDEX_KEY, assignmentIndex);
    }

    public static Integer getAssignmetnIndex() {
        return (Integer) getStorageMap().get(ASSIGNMENT_INDEX_KEY);
    }

    public static void setRedirectHeaderSet(Boolean redirectHeaderSet) {
        getStorageMap().put(REDIRECT_HEADER_SET, redirectHeaderSet);
    }

    public static Boolean getRedirectHeaderSet() {
        if (getStorageMap().containsKey(REDIRECT_HEADER_SET)) {
            // Returns false when the key is absent. Setting null keeps the key present, and
            // booleanValue on it then throws NullPointerException.
            return new Boolean(((Boolean) getStorageMap().get(REDIRECT_HEADER_SET)).booleanValue());
        }
        return false;
    }

    public static void setTakingBlanketApprove() {
        // There is no setter for false; the flag stays true on this thread until clear() runs.
        getStorageMap().put(TAKING_BLANKET_APPROVE_ACTION, Boolean.TRUE);
    }

    public static boolean isTakingBlanketApprove() {
        if (getStorageMap().containsKey(TAKING_BLANKET_APPROVE_ACTION)) {
            return new Boolean(((Boolean) getStorageMap().get(TAKING_BLANKET_APPROVE_ACTION)).booleanValue());
        }
        return false;
    }
}
