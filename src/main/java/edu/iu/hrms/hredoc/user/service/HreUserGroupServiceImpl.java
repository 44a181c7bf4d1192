/*
 * Implements HreUserGroupService by passing each call straight to the KIM identity, group and
 * person services. Group lookups by name search the KUALI namespace first and fall back to ADS. It
 * also hands out a single HreUser instance that keeps no state of its own.
 */
package edu.iu.hrms.hredoc.user.service;

import edu.iu.hrms.hredoc.user.HreUser;

import java.util.List;

import org.apache.log4j.Logger;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;

public class HreUserGroupServiceImpl implements HreUserGroupService {
    private static final Logger LOG = Logger.getLogger(HreUser.class);
    /**
     * Shared by every caller of getHreUser; HreUser reads the session principal on each call, so
     * one instance serves all users.
     */
    private HreUser hreUser = new HreUser();

    public List<String> getGroupMembersById(String groupId) {
        return KIMServiceLocator.getGroupService().getMemberPrincipalIds(groupId);
    }

    public List<String> getGroupMembersByName(String groupName) {
        List<String> ret = null;
        GroupInfo groupInfo = KIMServiceLocator.getIdentityManagementService().getGroupByName("KUALI", groupName);
        // Falls back to the ADS namespace only when no KUALI group has this name.
        if (groupInfo == null) {
            groupInfo = KIMServiceLocator.getIdentityManagementService().getGroupByName("ADS", groupName);
        }
        if (groupInfo != null) {
            ret = KIMServiceLocator.getGroupService().getMemberPrincipalIds(groupInfo.getGroupId());
        }
        // Null, not an empty list, when the name matches no group in either namespace.
        return ret;
    }

    public String convertPrincipalIDToPrincipalName(String principalId) {
        KimPrincipal principal = KIMServiceLocator.getIdentityManagementService().
                getPrincipal(principalId);
        return principal.getPrincipalName();
    }

    public String convertPrincipalNameToId(String principalName) {
        KimPrincipal principal = KIMServiceLocator.getIdentityManagementService().
                getPrincipalByPrincipalName(principalName);
        return principal.getPrincipalId();
    }

    public String getEmailAddressFromPrincipalId(String principalId) {
        return KIMServiceLocator.getPersonService().getPerson(principalId).getEmailAddress();
    }

    public HreUser getHreUser() {
        return hreUser;
    }

    public GroupInfo getGroupInfo(String groupName) {
        GroupInfo groupInfo = KIMServiceLocator.
                getIdentityManagementService().getGroupByName("KUALI", groupName);
        if (groupInfo == null) {
            groupInfo = KIMServiceLocator.getIdentityManagementService().
                    getGroupByName("ADS", groupName);
        }
        // Same KUALI-then-ADS order as getGroupMembersByName; null when neither namespace has the
        // group.
        return groupInfo;
    }
}
