/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): the KIM services, by their bean ids. */
package org.kuali.rice.kim.service;

import org.kuali.rice.core.resourceloader.GlobalResourceLoader;

/**
 * Only four KIM service getters are offered here; the KIM locator also serves roles, permissions
 * and identities.
 */
public class KIMServiceLocator {

    public static AuthenticationService getAuthenticationService() {
        return (AuthenticationService) GlobalResourceLoader.getService("kimAuthenticationService");
    }

    public static GroupService getGroupService() {
        return (GroupService) GlobalResourceLoader.getService("kimGroupService");
    }

    public static IdentityManagementService getIdentityManagementService() {
        return (IdentityManagementService) GlobalResourceLoader.getService("kimIdentityManagementService");
    }

    public static PersonService getPersonService() {
        return (PersonService) GlobalResourceLoader.getService("kimPersonService");
    }
}
