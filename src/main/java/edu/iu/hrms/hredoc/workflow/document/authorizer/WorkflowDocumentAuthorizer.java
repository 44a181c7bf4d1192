/*
 * Narrows the actions granted by the base Rice authorizer to at most two: blanket approve, kept
 * only while the workflow document is still initiated, and cancel, kept whenever the base granted
 * it.
 */
package edu.iu.hrms.hredoc.workflow.document.authorizer;

import java.util.Set;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.document.authorization.DocumentAuthorizerBase;

public class WorkflowDocumentAuthorizer extends DocumentAuthorizerBase {
    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getDocumentActions(Document document, Person user, Set<String> documentActions) {
        Set<String> documentActs = super.getDocumentActions(document, user, documentActions);
        boolean showButton = document.getDocumentHeader().getWorkflowDocument().stateIsInitiated();

        // only allow these actions on the main document.
        boolean canBlanketApprove = documentActs.contains("canBlanketApprove");
        boolean canCancel = documentActs.contains("canCancel");
        // Both flags are read before clearing because the same set is emptied and refilled in
        // place; for example, {canSave, canRoute, canCancel} becomes {canCancel}.
        documentActs.clear();
        if (showButton && canBlanketApprove) {
            documentActs.add("canBlanketApprove");
        }
        if (canCancel) {
            documentActs.add("canCancel");
        }

        return documentActs;
    }
}
