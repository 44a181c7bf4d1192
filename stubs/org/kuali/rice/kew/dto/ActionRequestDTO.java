/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an action request returned by a route module. */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class ActionRequestDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String actionRequested;
    private String principalId;
    private String groupId;
    private String recipientTypeCd;
    private Long responsibilityId;
    private String responsibilityDesc;
    private Integer routeLevel;
    private Integer docVersion;
    private Integer priority;
    private String routeMethodName;

    /** "A" approve, "K" acknowledge, "F" FYI, "C" complete */
    public String getActionRequested() { return actionRequested; }
    public void setActionRequested(String actionRequested) { this.actionRequested = actionRequested; }
    public String getPrincipalId() { return principalId; }
    public void setPrincipalId(String principalId) { this.principalId = principalId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    /** "U" user, "W" workgroup */
    public void setRecipientTypeCd(String recipientTypeCd) { this.recipientTypeCd = recipientTypeCd; }
    public Long getResponsibilityId() { return responsibilityId; }
    public void setResponsibilityId(Long responsibilityId) { this.responsibilityId = responsibilityId; }
    public String getResponsibilityDesc() { return responsibilityDesc; }
    public void setResponsibilityDesc(String responsibilityDesc) { this.responsibilityDesc = responsibilityDesc; }
    /**
     * Unlike the Rice class, which has a getter for each of these fields, this stub offers setters
     * only for recipient type, route level, document version, priority and route method name, so
     * callers can read those values only through toString.
     */
    public void setRouteLevel(Integer routeLevel) { this.routeLevel = routeLevel; }
    public void setDocVersion(Integer docVersion) { this.docVersion = docVersion; }
    public void setPriority(Integer priority) { this.priority = priority; }
    public void setRouteMethodName(String routeMethodName) { this.routeMethodName = routeMethodName; }

    public String toString() {
        return "ActionRequest[" + actionRequested + " to " + recipientTypeCd + ":" + (principalId != null ? principalId : groupId)
                + ", responsibility " + responsibilityId + " (" + responsibilityDesc + "), level " + routeLevel + ", " + routeMethodName + "]";
    }
}
