/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base of the project's documents. The header exists
   before subclass constructors run. */
package org.kuali.rice.kns.document;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kns.bo.DocumentHeader;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.exception.ValidationException;
import org.kuali.rice.kns.rule.event.KualiDocumentEvent;
import org.kuali.rice.kns.rule.event.RouteDocumentEvent;
import org.kuali.rice.kns.rules.TransactionalDocumentRuleBase;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public abstract class TransactionalDocumentBase implements Document {
    private static final long serialVersionUID = 1L;
    private String documentNumber;
    private DocumentHeader documentHeader = new DocumentHeader();
    private Long versionNumber;
    /** kept in the note table, not in the document's stored XML */
    private transient List<Note> documentNotes;

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
        documentHeader.setDocumentNumber(documentNumber);
    }

    public DocumentHeader getDocumentHeader() {
        return documentHeader;
    }

    public Long getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Long versionNumber) {
        this.versionNumber = versionNumber;
    }

    public List<Note> getDocumentNotes() {
        if (documentNotes == null) {
            documentNotes = new ArrayList<Note>();
        }
        return documentNotes;
    }

    public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {
    }

    /**
     * Errors already in the MessageMap fail at once. Route events (route, blanket approve) then run the
     * data-dictionary rule class's processCustomRouteDocumentBusinessRules.
     */
    public void validateBusinessRules(KualiDocumentEvent event) {
        if (!GlobalVariables.getMessageMap().isEmpty()) {
            throw new ValidationException("errors before business rules: " + GlobalVariables.getMessageMap());
        }
        boolean valid = true;
        // Only route events run the rules class here, while Rice's rule service also applies rules
        // for other events, such as save and approve.
        if (event instanceof RouteDocumentEvent) {
            DocumentEntry entry = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getDocumentEntry(getClass().getName());
            Class rules = entry == null ? null : entry.getBusinessRulesClass();
            if (rules != null && TransactionalDocumentRuleBase.class.isAssignableFrom(rules)) {
                try {
                    valid = ((TransactionalDocumentRuleBase) rules.newInstance()).processRouteDocument(this);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        if (!valid || !GlobalVariables.getMessageMap().isEmpty()) {
            throw new ValidationException("business rules failed for " + event.getName() + " of document " + documentNumber);
        }
    }

    public void prepareForSave(KualiDocumentEvent event) {
    }

    public void populateDocumentForRouting() {
        if (documentHeader.getWorkflowDocument() != null) {
            documentHeader.getWorkflowDocument().setApplicationContent(serializeDocumentToXml());
        }
    }

    public String getDocumentTitle() {
        return documentHeader.getDocumentDescription();
    }

    /** the workflow XML content; documents override it */
    public String serializeDocumentToXml() {
        // Only the document number is written here, whereas Rice serializes the document's
        // properties into the workflow XML.
        return "<documentNumber>" + documentNumber + "</documentNumber>";
    }
}
