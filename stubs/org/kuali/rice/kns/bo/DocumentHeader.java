/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a document's header. The live workflow document is
   transient: it is not stored with the document (XStream, Java serialization) and is attached again on load. */
package org.kuali.rice.kns.bo;

import java.io.Serializable;

import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public class DocumentHeader implements Serializable {
    private static final long serialVersionUID = 1L;
    private String documentNumber;
    private String documentDescription;
    private String objectId;
    private transient KualiWorkflowDocument workflowDocument;

    public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }
    public String getDocumentDescription() { return documentDescription; }
    public void setDocumentDescription(String description) { this.documentDescription = description; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public KualiWorkflowDocument getWorkflowDocument() { return workflowDocument; }
    public void setWorkflowDocument(KualiWorkflowDocument wd) { this.workflowDocument = wd; }
}
