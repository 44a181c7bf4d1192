/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): one direct member of a group (one row of RICE_GROUP_MEMBER). */
package org.kuali.rice.kim.bo.group.dto;

import java.io.Serializable;

public class GroupMembershipInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Member type codes: a principal or a group. */
    public static final String PRINCIPAL = "P";
    public static final String GROUP = "G";

    private final String groupId;
    private final String memberId;
    private final String memberTypeCode;

    public GroupMembershipInfo(String groupId, String memberId, String memberTypeCode) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.memberTypeCode = memberTypeCode;
    }

    /** The principal id, or the group id for a member group. */
    public String getMemberId() {
        return memberId;
    }

    /** PRINCIPAL or GROUP. */
    public String getMemberTypeCode() {
        return memberTypeCode;
    }
}
