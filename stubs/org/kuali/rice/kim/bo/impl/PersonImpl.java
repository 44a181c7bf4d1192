/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): one row of RICE_PRINCIPAL, as principal and as person. */
package org.kuali.rice.kim.bo.impl;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kim.bo.entity.KimPrincipal;

public class PersonImpl implements Person, KimPrincipal {
    private static final long serialVersionUID = 1L;

    private final String principalId;
    private final String principalName;
    /**
     * Unlike KIM's Person, which has getFirstName and getLastName, this stub stores the names but
     * offers no getter for them.
     */
    private final String firstName;
    private final String lastName;
    private final String emailAddress;

    public PersonImpl(String principalId, String principalName, String firstName, String lastName, String emailAddress) {
        this.principalId = principalId;
        this.principalName = principalName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
