/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a recipient named by its KIM principal id. */
package org.kuali.rice.kew.identity;

public class PrincipalId implements Id {
    private static final long serialVersionUID = 1L;
    private final String principalId;

    public PrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public String getPrincipalId() {
        return principalId;
    }
}
