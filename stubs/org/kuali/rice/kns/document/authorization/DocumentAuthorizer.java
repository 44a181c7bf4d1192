/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): decides which document actions a user may take. */
package org.kuali.rice.kns.document.authorization;

import java.util.Set;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kns.document.Document;

public interface DocumentAuthorizer {
    /** adds the permitted flags (canSave, canRoute, canApprove, canDisapprove, canCancel, canBlanketApprove,
        canAcknowledge, canClose) to documentActions and returns it */
    Set<String> getDocumentActions(Document document, Person user, Set<String> documentActions);
}
