/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): reads route headers (implemented by WorkflowEngine). */
package org.kuali.rice.kew.service;

import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;

public interface RouteHeaderService {
    /** null when there is no such document */
    DocumentRouteHeaderValue getRouteHeader(Long routeHeaderId);
}
