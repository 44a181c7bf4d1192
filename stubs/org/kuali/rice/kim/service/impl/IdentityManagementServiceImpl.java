/*
 * Stand-in for Kuali Rice 1.0 KIM (no registry serves it): people, groups and memberships read from
 * the tables RICE_PRINCIPAL, RICE_GROUP and RICE_GROUP_MEMBER (db/rice-kim.sql) through the
 * injected data source. One class answers as identity facade, group service and person service.
 * Where a group id is asked for, the group's id, "NAMESPACE:NAME" (as the project passes
 * "ADS:BL-UITS-HRE_USERS") or its bare name is accepted. The stand-in keeps no permissions:
 * isAuthorizedByTemplateName grants every check.
 */
package org.kuali.rice.kim.service.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.bo.group.dto.GroupMembershipInfo;
import org.kuali.rice.kim.bo.impl.PersonImpl;
import org.kuali.rice.kim.bo.types.dto.AttributeSet;
import org.kuali.rice.kim.service.GroupService;
import org.kuali.rice.kim.service.IdentityManagementService;
import org.kuali.rice.kim.service.PersonService;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class IdentityManagementServiceImpl implements IdentityManagementService, GroupService, PersonService {

    private static final String PRINCIPAL_SQL =
            "select PRINCIPAL_ID, PRINCIPAL_NM, FIRST_NM, LAST_NM, EMAIL_ADDR from RICE_PRINCIPAL where ";
    private static final String GROUP_SQL = "select G.GROUP_ID, G.NAMESPACE_CD, G.GROUP_NM from RICE_GROUP G where ";
    private static final String GROUPS_WITH_MEMBER_SQL = "select G.GROUP_ID, G.NAMESPACE_CD, G.GROUP_NM from RICE_GROUP G"
            + " join RICE_GROUP_MEMBER M on M.GROUP_ID = G.GROUP_ID where M.MEMBER_ID = ? and M.MEMBER_TYPE_CD = ?";
    private static final String MEMBERS_SQL =
            "select GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD from RICE_GROUP_MEMBER where GROUP_ID = ? order by MEMBER_ID";

    private static final RowMapper<PersonImpl> PERSON_MAPPER = new RowMapper<PersonImpl>() {
        public PersonImpl mapRow(ResultSet rs, int rowNum) throws SQLException {
            return new PersonImpl(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
        }
    };
    private static final RowMapper<GroupInfo> GROUP_MAPPER = new RowMapper<GroupInfo>() {
        public GroupInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
            return new GroupInfo(rs.getString(1), rs.getString(2), rs.getString(3));
        }
    };
    private static final RowMapper<GroupMembershipInfo> MEMBER_MAPPER = new RowMapper<GroupMembershipInfo>() {
        public GroupMembershipInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
            return new GroupMembershipInfo(rs.getString(1), rs.getString(2), rs.getString(3));
        }
    };

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    // --- principals and people

    public KimPrincipal getPrincipal(String principalId) {
        return first(jdbcTemplate.query(PRINCIPAL_SQL + "PRINCIPAL_ID = ?", PERSON_MAPPER, principalId));
    }

    public KimPrincipal getPrincipalByPrincipalName(String principalName) {
        return first(jdbcTemplate.query(PRINCIPAL_SQL + "PRINCIPAL_NM = ?", PERSON_MAPPER, principalName));
    }

    public Person getPerson(String principalId) {
        return first(jdbcTemplate.query(PRINCIPAL_SQL + "PRINCIPAL_ID = ?", PERSON_MAPPER, principalId));
    }

    public boolean isAuthorizedByTemplateName(String principalId, String namespaceCode, String permissionTemplateName,
            AttributeSet permissionDetails, AttributeSet qualification) {
        // Grants every check, whatever the principal, template, details or qualification; KIM
        // itself evaluates the principal's permissions and roles and can answer false.
        return true;
    }

    // --- groups

    public GroupInfo getGroupByName(String namespaceCode, String groupName) {
        return first(jdbcTemplate.query(GROUP_SQL + "G.NAMESPACE_CD = ? and G.GROUP_NM = ?", GROUP_MAPPER,
                namespaceCode, groupName));
    }

    public GroupInfo getGroupInfoByName(String namespaceCode, String groupName) {
        return getGroupByName(namespaceCode, groupName);
    }

    public GroupInfo getGroupInfo(String groupId) {
        // Unlike KIM, which finds a group by its id alone, this stub falls back to names:
        // "ADS:BL-UITS-HRE_USERS" is tried as an id, then as namespace ADS with name
        // BL-UITS-HRE_USERS, and a bare name matches a row with that name in any namespace.
        GroupInfo group = first(jdbcTemplate.query(GROUP_SQL + "G.GROUP_ID = ?", GROUP_MAPPER, groupId));
        int colon = groupId == null ? -1 : groupId.indexOf(':');
        if (group == null && colon > 0) {
            group = getGroupByName(groupId.substring(0, colon), groupId.substring(colon + 1));
        }
        if (group == null) {
            group = first(jdbcTemplate.query(GROUP_SQL + "G.GROUP_NM = ?", GROUP_MAPPER, groupId));
        }
        return group;
    }

    public List<GroupMembershipInfo> getGroupMembersOfGroup(String groupId) {
        // Because the group is resolved through getGroupInfo, a name is accepted here as well as
        // an id, unlike KIM.
        GroupInfo group = getGroupInfo(groupId);
        if (group == null) {
            return new ArrayList<GroupMembershipInfo>();
        }
        return jdbcTemplate.query(MEMBERS_SQL, MEMBER_MAPPER, group.getGroupId());
    }

    public List<String> getGroupMemberPrincipalIds(String groupId) {
        return getMemberPrincipalIds(groupId);
    }

    public List<String> getMemberPrincipalIds(String groupId) {
        Set<String> principalIds = new LinkedHashSet<String>();
        Set<String> visited = new HashSet<String>();
        // Names are accepted here too, through getGroupInfo, where KIM expects a group id.
        GroupInfo group = getGroupInfo(groupId);
        LinkedList<String> toVisit = new LinkedList<String>();
        if (group != null) {
            toVisit.add(group.getGroupId());
        }
        while (!toVisit.isEmpty()) {
            String id = toVisit.removeFirst();
            if (visited.add(id)) {
                for (GroupMembershipInfo member : jdbcTemplate.query(MEMBERS_SQL, MEMBER_MAPPER, id)) {
                    if (GroupMembershipInfo.GROUP.equals(member.getMemberTypeCode())) {
                        toVisit.add(member.getMemberId());
                    } else {
                        principalIds.add(member.getMemberId());
                    }
                }
            }
        }
        return new ArrayList<String>(principalIds);
    }

    public boolean isMemberOfGroup(String principalId, String groupId) {
        return getMemberPrincipalIds(groupId).contains(principalId);
    }

    public List<GroupInfo> getGroupsForPrincipal(String principalId) {
        Map<String, GroupInfo> found = new LinkedHashMap<String, GroupInfo>();
        List<GroupInfo> next = jdbcTemplate.query(GROUPS_WITH_MEMBER_SQL, GROUP_MAPPER, principalId,
                GroupMembershipInfo.PRINCIPAL);
        while (!next.isEmpty()) {
            List<GroupInfo> containing = new ArrayList<GroupInfo>();
            for (GroupInfo group : next) {
                if (found.put(group.getGroupId(), group) == null) {
                    containing.addAll(jdbcTemplate.query(GROUPS_WITH_MEMBER_SQL, GROUP_MAPPER, group.getGroupId(),
                            GroupMembershipInfo.GROUP));
                }
            }
            next = containing;
        }
        return new ArrayList<GroupInfo>(found.values());
    }

    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
