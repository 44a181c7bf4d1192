/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): what searchable attributes are given when a document is indexed. */
package org.kuali.rice.kew.docsearch;

import java.io.Serializable;

public class DocumentSearchContext implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String documentContent;

    public DocumentSearchContext(String documentContent) {
        this.documentContent = documentContent;
    }

    /** the workflow document's application content */
    public String getDocumentContent() {
        return documentContent;
    }
}
