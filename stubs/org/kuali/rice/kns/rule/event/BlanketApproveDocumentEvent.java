/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): blanket approving a document; runs the route rules. */
package org.kuali.rice.kns.rule.event;

import org.kuali.rice.kns.document.Document;

public class BlanketApproveDocumentEvent extends RouteDocumentEvent {
    public BlanketApproveDocumentEvent(Document document) {
        super("blanketApprove", document);
    }
}
