/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the recipients a qualified role resolves to. */
package org.kuali.rice.kew.rule;

import java.io.Serializable;
import java.util.List;

public class ResolvedQualifiedRole implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String qualifiedRoleLabel;
    private final List recipients;

    /** recipients: List of org.kuali.rice.kew.identity.Id (PrincipalId) */
    public ResolvedQualifiedRole(String qualifiedRoleLabel, List recipients) {
        this.qualifiedRoleLabel = qualifiedRoleLabel;
        this.recipients = recipients;
    }

    public List getRecipients() {
        return recipients;
    }
}
