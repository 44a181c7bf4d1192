/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): client-side workflow queries. */
package org.kuali.rice.kew.service;

import org.kuali.rice.kew.dto.DocumentTypeDTO;
import org.kuali.rice.kew.exception.WorkflowException;

public class WorkflowInfo {
    /** a new id from the engine's sequence */
    public Long getNewResponsibilityId() throws WorkflowException {
        return KEWServiceLocator.getWorkflowEngine().nextId();
    }

    /** null for an unknown type */
    public DocumentTypeDTO getDocType(String documentTypeName) throws WorkflowException {
        DocumentTypeService types = KEWServiceLocator.getDocumentTypeService();
        return types.findByName(documentTypeName) == null ? null
                : new DocumentTypeDTO(documentTypeName, types.getParentName(documentTypeName));
    }
}
