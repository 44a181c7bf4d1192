/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the default authorizer. Flags follow the workflow state
   and the user's pending requests; save, route, cancel and blanket approve also need the KIM permission
   (IdentityManagementService.isAuthorizedByTemplateName, namespace "KR-NS", template "<Action> Document"). */
package org.kuali.rice.kns.document.authorization;

import java.util.Set;

import org.kuali.rice.kim.bo.Person;
import org.kuali.rice.kim.bo.types.dto.AttributeSet;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public class DocumentAuthorizerBase implements DocumentAuthorizer {

    public Set<String> getDocumentActions(Document document, Person user, Set<String> documentActions) {
        KualiWorkflowDocument wd = document.getDocumentHeader().getWorkflowDocument();
        // Rice's authorizer removes flags that the presentation controller put into the set, while
        // this stub adds the flags itself from the workflow state.
        documentActions.add("canClose");
        if (wd == null) {
            return documentActions;
        }
        boolean open = wd.stateIsInitiated() || wd.stateIsSaved();
        boolean approver = wd.isApprovalRequested() || wd.isCompletionRequested();
        add(documentActions, document, user, "canSave", "Save Document", open || (wd.stateIsEnroute() && approver));
        add(documentActions, document, user, "canRoute", "Route Document", open);
        add(documentActions, document, user, "canCancel", "Cancel Document", open);
        add(documentActions, document, user, "canBlanketApprove", "Blanket Approve Document",
                (open || wd.stateIsEnroute()) && wd.isBlanketApproveCapable());
        add(documentActions, document, user, "canApprove", null, wd.stateIsEnroute() && approver);
        add(documentActions, document, user, "canDisapprove", null, wd.stateIsEnroute() && approver);
        add(documentActions, document, user, "canAcknowledge", null, wd.isAcknowledgeRequested());
        return documentActions;
    }

    private void add(Set<String> actions, Document document, Person user, String flag, String permission, boolean allowed) {
        if (allowed && (permission == null || user == null || isAuthorized(document, user, permission))) {
            actions.add(flag);
        }
    }

    private boolean isAuthorized(Document document, Person user, String permission) {
        AttributeSet details = new AttributeSet();
        details.put("documentTypeName", KNSServiceLocator.getDataDictionaryService().getDocumentTypeNameByClass(document.getClass()));
        AttributeSet qualification = new AttributeSet();
        qualification.put("documentNumber", document.getDocumentNumber());
        return KIMServiceLocator.getIdentityManagementService().isAuthorizedByTemplateName(user.getPrincipalId(), "KR-NS",
                permission, details, qualification);
    }
}
