/*
 * Contract for listing group members, converting between principal ids and names, finding a
 * principal's email and a group record, and handing out the HreUser. HreUserGroupServiceImpl
 * implements it with KIM service calls.
 */
package edu.iu.hrms.hredoc.user.service;

import edu.iu.hrms.hredoc.user.HreUser;

import java.util.List;

import org.kuali.rice.kim.bo.group.dto.GroupInfo;

public interface HreUserGroupService {

    public abstract List<String> getGroupMembersByName(String groupName);

    public abstract List<String> getGroupMembersById(String groupId);

    public abstract String convertPrincipalIDToPrincipalName(String principalId);

    public abstract String convertPrincipalNameToId(String principalName);

    public abstract String getEmailAddressFromPrincipalId(String principalId);

    public abstract HreUser getHreUser();

    public abstract GroupInfo getGroupInfo(String groupName);

}
