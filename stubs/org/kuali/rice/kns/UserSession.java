/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the logged-in user (kept in the HTTP session under
   "UserSession"): principal, optional backdoor user, objects stored by key (forms kept across a lookup). */
package org.kuali.rice.kns;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kim.bo.entity.KimPrincipal;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public class UserSession implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String principalName;
    private String backdoorPrincipalName;
    private final Map<String, Object> objects = new HashMap<String, Object>();
    private int nextKey;
    private KualiWorkflowDocument workflowDocument;

    public UserSession(String principalName) {
        this.principalName = principalName;
    }

    /** the effective user: the backdoor user when one is set */
    public String getPrincipalName() {
        return backdoorPrincipalName != null ? backdoorPrincipalName : principalName;
    }

    public String getPrincipalId() {
        KimPrincipal principal = KIMServiceLocator.getIdentityManagementService().getPrincipalByPrincipalName(getPrincipalName());
        return principal == null ? null : principal.getPrincipalId();
    }

    public Person getPerson() {
        String principalId = getPrincipalId();
        return principalId == null ? null : KIMServiceLocator.getPersonService().getPerson(principalId);
    }

    /** act as another user; throws IllegalArgumentException when KIM does not know the name */
    public void setBackdoorUser(String principalName) {
        if (principalName == null
                || KIMServiceLocator.getIdentityManagementService().getPrincipalByPrincipalName(principalName) == null) {
            throw new IllegalArgumentException("Unknown backdoor user: " + principalName);
        }
        backdoorPrincipalName = principalName;
    }

    public void clearBackdoorUser() {
        backdoorPrincipalName = null;
    }

    /** stores the object under a new key and returns the key */
    public synchronized String addObject(Object object) {
        String key = String.valueOf(++nextKey);
        objects.put(key, object);
        return key;
    }

    public synchronized Object retrieveObject(String key) {
        return key == null ? null : objects.get(key);
    }

    public void setWorkflowDocument(KualiWorkflowDocument workflowDocument) {
        this.workflowDocument = workflowDocument;
    }
}
