/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the document content handed to rule and role attributes. */
package org.kuali.rice.kew.routeheader;

import java.io.Serializable;

import org.kuali.rice.kew.engine.RouteContext;

public interface DocumentContent extends Serializable {
    RouteContext getRouteContext();
}
