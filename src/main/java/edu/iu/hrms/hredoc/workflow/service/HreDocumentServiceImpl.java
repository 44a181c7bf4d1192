/*
 * Replaces the document service's disapprove with a check against the action set the document
 * authorizer grants the current HRE user's KIM person. It then saves the annotation as a note and
 * disapproves the workflow document with an empty annotation. The note service is kept locally and
 * also handed to the parent.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.util.HreContext;

import java.util.HashSet;
import java.util.Set;

import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.document.authorization.DocumentAuthorizer;
import org.kuali.rice.kns.exception.DocumentAuthorizationException;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.service.NoteService;
import org.kuali.rice.kns.service.impl.DocumentServiceImpl;
import org.kuali.rice.kns.util.GlobalVariables;

public class HreDocumentServiceImpl extends DocumentServiceImpl{
    
    private NoteService noteService;
    
    public Document disapproveDocument(Document document, String annotation) throws Exception
    {

       DocumentAuthorizer docAuth =
    	  KNSServiceLocator.getDocumentHelperService().getDocumentAuthorizer(document);
        Set<String> docActions = new HashSet<String>();
        // The authorizer fills the set. If "canDisapprove" is missing, the exception is thrown
        // before any note is created or saved.
        docActions = docAuth.getDocumentActions(document, HreContext.getHreUser().getKIMPerson(), docActions);
        
        
        if(!docActions.contains("canDisapprove")) {
            throw buildAuthorizationException("disapprove", document);
        }        
        
        final Note note = createNoteFromDocument(document, annotation);
        addNoteToDocument(document, note);
        // The annotation is kept only in this saved note, since the workflow disapprove call below
        // receives an empty string.
        noteService.save(note);
        
        
        prepareWorkflowDocument(document);
        workflowDocumentService.disapprove(document.getDocumentHeader().getWorkflowDocument(), "");
        
        // The session is given the workflow document after disapproval, so later reads there see
        // its new state.
        GlobalVariables.getUserSession().setWorkflowDocument(document.getDocumentHeader().getWorkflowDocument());
       
        return document;
    }
    
    /**
     * Stores the service for this class's own use and still passes it to the parent, so both refer
     * to the same service.
     */
    @Override
    public void setNoteService(NoteService noteService) {
        this.noteService = noteService;
    	super.setNoteService(noteService);
    }	    
    
    private DocumentAuthorizationException buildAuthorizationException(String action, Document document)
    {
        return new DocumentAuthorizationException(HreContext.getHreUser().getPrincipal().getPrincipalId(), action, document.getDocumentNumber());
    }
}
