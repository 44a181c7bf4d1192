/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a document type as seen by clients (WorkflowInfo.getDocType). */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class DocumentTypeDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String docTypeParentName;

    public DocumentTypeDTO(String name, String docTypeParentName) {
        this.name = name;
        this.docTypeParentName = docTypeParentName;
    }

    /** null at the root */
    public String getDocTypeParentName() { return docTypeParentName; }
}
