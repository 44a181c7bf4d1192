/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): the identity facade. */
package org.kuali.rice.kim.service;

import java.util.List;

import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.bo.types.dto.AttributeSet;

public interface IdentityManagementService {

    /** The principal, or null. */
    KimPrincipal getPrincipal(String principalId);

    /** The principal, or null. */
    KimPrincipal getPrincipalByPrincipalName(String principalName);

    /** The group, or null when there is none. */
    GroupInfo getGroupByName(String namespaceCode, String groupName);

    /** Ids of the principals that are members of the group, directly or through member groups. */
    List<String> getGroupMemberPrincipalIds(String groupId);

    /** Permission check by permission template; the KNS document framework asks it. */
    boolean isAuthorizedByTemplateName(String principalId, String namespaceCode, String permissionTemplateName,
            AttributeSet permissionDetails, AttributeSet qualification);
}
