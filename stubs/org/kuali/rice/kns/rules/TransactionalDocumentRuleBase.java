/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base of the project's document rules (data dictionary "rules"). */
package org.kuali.rice.kns.rules;

import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.rule.BusinessRule;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.service.KualiConfigurationService;

public abstract class TransactionalDocumentRuleBase implements BusinessRule {

    /** route-time validation: errors go in the MessageMap, false blocks routing */
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {
        return true;
    }

    /** called by Document.validateBusinessRules for route and blanket-approve events */
    public boolean processRouteDocument(Document document) {
        return processCustomRouteDocumentBusinessRules(document);
    }

    protected KualiConfigurationService getKualiConfigurationService() {
        return KNSServiceLocator.getKualiConfigurationService();
    }
}
