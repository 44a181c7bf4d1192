/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): a sign-in identity. */
package org.kuali.rice.kim.bo.entity;

import java.io.Serializable;

public interface KimPrincipal extends Serializable {

    String getPrincipalId();

    /** The network id the user signs in with. */
    String getPrincipalName();
}
