/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): an action on a document whose rules are validated. */
package org.kuali.rice.kns.rule.event;

public interface KualiDocumentEvent {
    String getName();
}
