/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): routing a document; runs the route rules. */
package org.kuali.rice.kns.rule.event;

import org.kuali.rice.kns.document.Document;

public class RouteDocumentEvent extends KualiDocumentEventBase {
    public RouteDocumentEvent(Document document) {
        this("route", document);
    }

    protected RouteDocumentEvent(String name, Document document) {
        super(name, document);
    }
}
