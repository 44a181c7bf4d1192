/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a workgroup id. */
package org.kuali.rice.kew.workgroup;

import java.io.Serializable;

public class WorkflowGroupId implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Long groupId;

    public WorkflowGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
