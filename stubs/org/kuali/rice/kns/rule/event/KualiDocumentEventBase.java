/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a named document event (save, approve: no rule hook). */
package org.kuali.rice.kns.rule.event;

import org.kuali.rice.kns.document.Document;

public class KualiDocumentEventBase implements KualiDocumentEvent {
    private final String name;
    private final Document document;

    public KualiDocumentEventBase(String name, Document document) {
        this.name = name;
        this.document = document;
    }

    public String getName() { return name; }
}
