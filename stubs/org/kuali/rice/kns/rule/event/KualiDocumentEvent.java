/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): an action on a document whose rules are validated. */
package org.kuali.rice.kns.rule.event;

import org.kuali.rice.kns.document.Document;

public interface KualiDocumentEvent {
    Document getDocument();

    String getName();
}
