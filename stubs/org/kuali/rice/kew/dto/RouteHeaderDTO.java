/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a snapshot of a route header, handed to route modules and clients. */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;

public class RouteHeaderDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Long routeHeaderId;
    private final String docRouteStatus;
    private final Integer docRouteLevel;

    public RouteHeaderDTO(DocumentRouteHeaderValue header) {
        routeHeaderId = header.getRouteHeaderId();
        docRouteStatus = header.getDocRouteStatus();
        docRouteLevel = header.getDocRouteLevel();
    }

    public Long getRouteHeaderId() { return routeHeaderId; }
    /** one-letter route status: I, S, R, A, P, F, D, X, E */
    public String getDocRouteStatus() { return docRouteStatus; }
    /** index of the current route level of the document type (0 = first) */
    public Integer getDocRouteLevel() { return docRouteLevel; }
    /** the stand-in keeps one version of the workflow document format */
    public Integer getDocVersion() { return Integer.valueOf(1); }
}
