/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the route status change passed to the post-processor. */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class DocumentRouteStatusChangeDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long routeHeaderId;
    private String documentTypeName;
    private String oldRouteStatus;
    private String newRouteStatus;

    public DocumentRouteStatusChangeDTO(Long routeHeaderId, String documentTypeName, String oldRouteStatus, String newRouteStatus) {
        this.routeHeaderId = routeHeaderId;
        this.documentTypeName = documentTypeName;
        this.oldRouteStatus = oldRouteStatus;
        this.newRouteStatus = newRouteStatus;
    }

    public Long getRouteHeaderId() { return routeHeaderId; }
    public String getDocumentTypeName() { return documentTypeName; }
    /** one-letter route status: I, S, R, A, P, F, D, X, E */
    public String getNewRouteStatus() { return newRouteStatus; }
}
