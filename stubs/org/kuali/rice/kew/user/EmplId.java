/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an employee id used as a search key. */
package org.kuali.rice.kew.user;

import java.io.Serializable;

public class EmplId implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String emplId;

    public EmplId(String emplId) {
        this.emplId = emplId;
    }

    public String getEmplId() {
        return emplId;
    }
}
