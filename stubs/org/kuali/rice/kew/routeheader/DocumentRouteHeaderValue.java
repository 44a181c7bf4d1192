/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the route header of a workflow document (table RICE_DOC_HDR). */
package org.kuali.rice.kew.routeheader;

import java.io.Serializable;
import java.sql.Timestamp;

import org.kuali.rice.kew.doctype.bo.DocumentType;
import org.kuali.rice.kew.service.KEWServiceLocator;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.service.KIMServiceLocator;

/**
 * Holds a workflow document's route header as plain get/set properties; each call looks up the
 * initiator principal through KIM and the document type through the KEW service locator, the
 * display name falls back to the raw principal id when no principal is found, and only status "E"
 * counts as exception.
 */
public class DocumentRouteHeaderValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long routeHeaderId;
    private String documentTypeName;
    private String docRouteStatus;
    private Integer docRouteLevel;
    private String docTitle;
    private String initiatorPrincipalId;
    private String routedByPrincipalId;
    private Timestamp createDate;
    private String appDocContent;

    public Long getRouteHeaderId() { return routeHeaderId; }
    public void setRouteHeaderId(Long routeHeaderId) { this.routeHeaderId = routeHeaderId; }
    public String getDocumentTypeName() { return documentTypeName; }
    public void setDocumentTypeName(String documentTypeName) { this.documentTypeName = documentTypeName; }
    /** one-letter route status: I, S, R, A, P, F, D, X, E */
    public String getDocRouteStatus() { return docRouteStatus; }
    public void setDocRouteStatus(String docRouteStatus) { this.docRouteStatus = docRouteStatus; }
    public Integer getDocRouteLevel() { return docRouteLevel; }
    public void setDocRouteLevel(Integer docRouteLevel) { this.docRouteLevel = docRouteLevel; }
    public String getDocTitle() { return docTitle; }
    public void setDocTitle(String docTitle) { this.docTitle = docTitle; }
    public String getInitiatorPrincipalId() { return initiatorPrincipalId; }
    public void setInitiatorPrincipalId(String initiatorPrincipalId) { this.initiatorPrincipalId = initiatorPrincipalId; }
    public String getRoutedByPrincipalId() { return routedByPrincipalId; }
    public void setRoutedByPrincipalId(String routedByPrincipalId) { this.routedByPrincipalId = routedByPrincipalId; }
    public Timestamp getCreateDate() { return createDate; }
    public void setCreateDate(Timestamp createDate) { this.createDate = createDate; }
    public String getAppDocContent() { return appDocContent; }
    public void setAppDocContent(String appDocContent) { this.appDocContent = appDocContent; }

    public KimPrincipal getInitiatorPrincipal() {
        return KIMServiceLocator.getIdentityManagementService().getPrincipal(initiatorPrincipalId);
    }

    public String getInitiatorDisplayName() {
        KimPrincipal initiator = getInitiatorPrincipal();
        return initiator == null ? initiatorPrincipalId : initiator.getPrincipalName();
    }

    public boolean isInException() {
        return "E".equals(docRouteStatus);
    }

    public DocumentType getDocumentType() {
        return KEWServiceLocator.getDocumentTypeService().findByName(documentTypeName);
    }
}
