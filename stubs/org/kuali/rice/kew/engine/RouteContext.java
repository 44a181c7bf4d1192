/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the state of the engine while it works on a document in this thread
   (set only inside WorkflowEngine: route modules, attributes, searchable attributes, post-processor). */
package org.kuali.rice.kew.engine;

import java.util.HashMap;
import java.util.Map;

import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;

public class RouteContext {
    private static final ThreadLocal<RouteContext> CURRENT = new ThreadLocal<RouteContext>();
    private final DocumentRouteHeaderValue document;
    private final Map parameters = new HashMap();

    RouteContext(DocumentRouteHeaderValue document) {
        this.document = document;
    }

    /** null outside the engine */
    public static RouteContext getCurrentRouteContext() {
        return CURRENT.get();
    }

    static void setCurrentRouteContext(RouteContext context) {
        if (context == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(context);
        }
    }

    public DocumentRouteHeaderValue getDocument() {
        return document;
    }

    public DocumentRouteHeaderValue getRouteHeader() {
        return document;
    }

    /** scratch map for the duration of one engine call */
    public Map getParameters() {
        return parameters;
    }
}
