/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): a group (one row of RICE_GROUP). */
package org.kuali.rice.kim.bo.group.dto;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String groupId;
    private final String namespaceCode;
    private final String groupName;

    public GroupInfo(String groupId, String namespaceCode, String groupName) {
        this.groupId = groupId;
        this.namespaceCode = namespaceCode;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
