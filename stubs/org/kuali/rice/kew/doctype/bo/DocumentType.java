/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a document type of the settings in workflow-doctypes.properties (see DocumentTypeService). */
package org.kuali.rice.kew.doctype.bo;

import java.io.Serializable;
import java.util.List;

import org.kuali.rice.kew.service.KEWServiceLocator;

public class DocumentType implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;

    public DocumentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** the types whose parent this type is (List of DocumentType) */
    public List getChildrenDocTypes() {
        return KEWServiceLocator.getDocumentTypeService().getChildren(name);
    }
}
