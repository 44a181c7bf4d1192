/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): who is signed in. */
package org.kuali.rice.kim.service;

import javax.servlet.http.HttpServletRequest;

public interface AuthenticationService {

    /** The network id of the user signed in on this request, or null. */
    String getPrincipalName(HttpServletRequest request);
}
