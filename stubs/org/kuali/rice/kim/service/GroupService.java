/*
 * Stand-in for Kuali Rice 1.0 KIM (no registry serves it): groups and their members. Where a group
 * id is asked for, the group's id, "NAMESPACE:NAME" or its bare name is accepted.
 */
package org.kuali.rice.kim.service;

import java.util.Collection;
import java.util.List;

import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.bo.group.dto.GroupMembershipInfo;

public interface GroupService {

    /** Member directly or through member groups. */
    boolean isMemberOfGroup(String principalId, String groupId);

    /** The groups the principal belongs to, directly or through member groups. */
    List<GroupInfo> getGroupsForPrincipal(String principalId);

    /** Principal ids of the members, direct and through member groups. */
    List<String> getMemberPrincipalIds(String groupId);

    /** The direct members (principals and groups); a List. */
    Collection<GroupMembershipInfo> getGroupMembersOfGroup(String groupId);

    /** The group, or null. */
    GroupInfo getGroupInfo(String groupId);

    /** The group, or null. */
    GroupInfo getGroupInfoByName(String namespaceCode, String groupName);
}
