/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the document service. Each action validates the rules of
   its event, copies title and XML content to the workflow document, stores the document (documentDao) and takes the
   workflow action; while it acts, the document is registered for this thread so that the post-processor changes this
   instance (getDocumentInAction). The document holds its notes: those added to it and those loaded with it; after each
   action the ones the note table no longer holds are written back. Spring properties: workflowDocumentService,
   documentDao, noteService. */
package org.kuali.rice.kns.service.impl;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.dao.DocumentDao;
import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.rule.event.BlanketApproveDocumentEvent;
import org.kuali.rice.kns.rule.event.KualiDocumentEvent;
import org.kuali.rice.kns.rule.event.KualiDocumentEventBase;
import org.kuali.rice.kns.rule.event.RouteDocumentEvent;
import org.kuali.rice.kns.service.DocumentService;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.service.NoteService;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;
import org.kuali.rice.kns.workflow.service.WorkflowDocumentService;

public class DocumentServiceImpl implements DocumentService {
    private static final ThreadLocal<Map<String, Document>> IN_ACTION = new ThreadLocal<Map<String, Document>>();
    protected WorkflowDocumentService workflowDocumentService;
    private DocumentDao documentDao;
    private NoteService noteService;

    public void setWorkflowDocumentService(WorkflowDocumentService workflowDocumentService) {
        this.workflowDocumentService = workflowDocumentService;
    }

    public void setDocumentDao(DocumentDao documentDao) {
        this.documentDao = documentDao;
    }

    public void setNoteService(NoteService noteService) {
        this.noteService = noteService;
    }

    /** the document this service is taking a workflow action on in this thread, or null */
    public static Document getDocumentInAction(String documentNumber) {
        // Rice's DocumentServiceImpl has no such lookup; this map is filled by register and
        // emptied by unregister around each workflow call in act and disapproveDocument.
        return IN_ACTION.get() == null ? null : IN_ACTION.get().get(documentNumber);
    }

    private static String user() {
        return GlobalVariables.getUserSession().getPrincipalName();
    }

    /**
     * Unlike Rice, this stub makes no check that the current user may initiate the type, and an
     * unknown type throws IllegalArgumentException rather than Rice's
     * UnknownDocumentTypeException.
     */
    public Document getNewDocument(String documentTypeName) throws WorkflowException {
        DocumentEntry entry = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getDocumentEntry(documentTypeName);
        if (entry == null) {
            throw new IllegalArgumentException("Document type " + documentTypeName + " is not in the data dictionary");
        }
        Document document;
        try {
            document = (Document) entry.getDocumentClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + entry.getDocumentClass(), e);
        }
        KualiWorkflowDocument workflowDocument = workflowDocumentService.createWorkflowDocument(entry.getDocumentTypeName(), user());
        document.setDocumentNumber(workflowDocument.getRouteHeaderId().toString());
        document.getDocumentHeader().setWorkflowDocument(workflowDocument);
        return document;
    }

    public Document getByDocumentHeaderId(String documentNumber) throws WorkflowException {
        KualiWorkflowDocument workflowDocument = workflowDocumentService.loadWorkflowDocument(Long.valueOf(documentNumber), user());
        DocumentEntry entry = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getDocumentEntry(
                workflowDocument.getDocumentType());
        Document document = documentDao.findByDocumentHeaderId(entry == null ? null : entry.getDocumentClass(), documentNumber);
        if (document != null) {
            document.getDocumentHeader().setWorkflowDocument(workflowDocument);
            for (Note note : noteService.getByRemoteObjectId(documentNumber)) {
                if (!contains(document.getDocumentNotes(), note)) {
                    document.getDocumentNotes().add(note);
                }
            }
        }
        return document;
    }

    public Document saveDocument(Document document) throws WorkflowException {
        return act(document, new KualiDocumentEventBase("save", document), "");
    }

    public Document routeDocument(Document document, String annotation) throws WorkflowException {
        return act(document, new RouteDocumentEvent(document), annotation);
    }

    public Document approveDocument(Document document, String annotation) throws WorkflowException {
        return act(document, new KualiDocumentEventBase("approve", document), annotation);
    }

    public Document blanketApproveDocument(Document document, String annotation) throws WorkflowException {
        return act(document, new BlanketApproveDocumentEvent(document), annotation);
    }

    public Document cancelDocument(Document document, String annotation) throws WorkflowException {
        return act(document, new KualiDocumentEventBase("cancel", document), annotation);
    }

    public Document acknowledgeDocument(Document document, String annotation) throws WorkflowException {
        return act(document, new KualiDocumentEventBase("acknowledge", document), annotation);
    }

    /** the reason is kept as a note, then the workflow document is disapproved */
    public Document disapproveDocument(Document document, String annotation) throws Exception {
        Note note = createNoteFromDocument(document, annotation);
        addNoteToDocument(document, note);
        noteService.save(note);
        prepareWorkflowDocument(document);
        register(document);
        try {
            workflowDocumentService.disapprove(document.getDocumentHeader().getWorkflowDocument(), annotation);
        } finally {
            unregister(document);
        }
        return document;
    }

    private Document act(Document document, KualiDocumentEvent event, String annotation) throws WorkflowException {
        String action = event.getName();
        if (!"cancel".equals(action) && !"acknowledge".equals(action)) {
            document.validateBusinessRules(event);
            document.prepareForSave(event);
        }
        prepareWorkflowDocument(document);
        documentDao.save(document);
        KualiWorkflowDocument workflowDocument = document.getDocumentHeader().getWorkflowDocument();
        register(document);
        try {
            if ("save".equals(action)) {
                workflowDocumentService.save(workflowDocument, annotation);
            } else if ("route".equals(action)) {
                workflowDocument.routeDocument(annotation);
            } else if ("approve".equals(action)) {
                workflowDocument.approve(annotation);
            } else if ("blanketApprove".equals(action)) {
                workflowDocument.blanketApprove(annotation);
            } else if ("cancel".equals(action)) {
                workflowDocument.cancel(annotation);
            } else {
                workflowDocument.acknowledge(annotation);
            }
        } finally {
            unregister(document);
        }
        saveNotes(document);
        return document;
    }

    /** writes back the document's notes that the note table no longer holds */
    private void saveNotes(Document document) {
        List<Note> stored = noteService.getByRemoteObjectId(document.getDocumentNumber());
        for (Note note : document.getDocumentNotes()) {
            if (!contains(stored, note)) {
                noteService.save(note);
            }
        }
    }

    private static boolean contains(List<Note> notes, Note note) {
        for (Note held : notes) {
            if (ObjectUtils.equals(held.getNotePostedTimestamp(), note.getNotePostedTimestamp())
                    && StringUtils.equals(held.getNoteText(), note.getNoteText())) {
                return true;
            }
        }
        return false;
    }

    private static void register(Document document) {
        if (IN_ACTION.get() == null) {
            IN_ACTION.set(new HashMap<String, Document>());
        }
        IN_ACTION.get().put(document.getDocumentNumber(), document);
    }

    private static void unregister(Document document) {
        IN_ACTION.get().remove(document.getDocumentNumber());
    }

    public Note createNoteFromDocument(Document document, String text) {
        Note note = new Note();
        note.setNoteText(text);
        note.setRemoteObjectIdentifier(document.getDocumentNumber());
        note.setNotePostedTimestamp(new Timestamp(System.currentTimeMillis()));
        // Rice throws IllegalStateException when the session has no person; here a missing session
        // only leaves the author unset.
        if (GlobalVariables.getUserSession() != null) {
            note.setAuthorUniversalIdentifier(GlobalVariables.getUserSession().getPrincipalId());
        }
        return note;
    }

    /** notes belong to a document by its number; the document holds them */
    public void addNoteToDocument(Document document, Note note) {
        note.setRemoteObjectIdentifier(document.getDocumentNumber());
        document.getDocumentNotes().add(note);
    }

    public void prepareWorkflowDocument(Document document) {
        document.populateDocumentForRouting();
        String title = document.getDocumentTitle();
        if (StringUtils.isNotBlank(title) && document.getDocumentHeader().getWorkflowDocument() != null) {
            document.getDocumentHeader().getWorkflowDocument().setTitle(title);
        }
    }
}
