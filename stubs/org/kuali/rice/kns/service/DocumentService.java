/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): document operations, bean "documentService" (the project's
   HreDocumentServiceImpl). */
package org.kuali.rice.kns.service;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.document.Document;

public interface DocumentService {
    /** a new document of the type with a new workflow document (its number is the route header id) */
    Document getNewDocument(String documentTypeName) throws WorkflowException;

    /** the stored document with a live workflow document for the current user attached; null when not stored */
    Document getByDocumentHeaderId(String documentNumber) throws WorkflowException;

    Document saveDocument(Document document) throws WorkflowException;

    Document routeDocument(Document document, String annotation) throws WorkflowException;

    Document approveDocument(Document document, String annotation) throws WorkflowException;

    Document disapproveDocument(Document document, String annotation) throws Exception;

    Document cancelDocument(Document document, String annotation) throws WorkflowException;

    Document blanketApproveDocument(Document document, String annotation) throws WorkflowException;

    Document acknowledgeDocument(Document document, String annotation) throws WorkflowException;

    Note createNoteFromDocument(Document document, String text);

    void addNoteToDocument(Document document, Note note);

    /** copies title and XML content (Document.serializeDocumentToXml) to the workflow document */
    void prepareWorkflowDocument(Document document);
}
