/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the principal or group a responsibility id stands for. */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class ResponsiblePartyDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String principalId;
    private String groupId;

    public static ResponsiblePartyDTO fromPrincipalId(String principalId) {
        ResponsiblePartyDTO party = new ResponsiblePartyDTO();
        party.principalId = principalId;
        return party;
    }

    public static ResponsiblePartyDTO fromGroupId(String groupId) {
        ResponsiblePartyDTO party = new ResponsiblePartyDTO();
        party.groupId = groupId;
        return party;
    }

    public boolean isPrincipal() { return principalId != null; }
    public String getPrincipalId() { return principalId; }
    public String getGroupId() { return groupId; }
}
