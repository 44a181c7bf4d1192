/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a user may not take an action on a document. */
package org.kuali.rice.kns.exception;

public class DocumentAuthorizationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DocumentAuthorizationException(String principalId, String action, String documentNumber) {
        super("User " + principalId + " is not authorized to " + action + " document " + documentNumber);
    }
}
