/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): a person (identity and contact details). */
package org.kuali.rice.kim.bo;

import java.io.Serializable;

public interface Person extends Serializable {

    String getPrincipalId();

    String getPrincipalName();

    String getEmailAddress();
}
