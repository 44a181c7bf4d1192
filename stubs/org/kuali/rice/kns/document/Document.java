/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a KNS document (an interface: project BOs implement it too). */
package org.kuali.rice.kns.document;

import java.io.Serializable;
import java.util.List;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kns.bo.DocumentHeader;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.rule.event.KualiDocumentEvent;

public interface Document extends Serializable {
    /** the workflow route header id as a String */
    String getDocumentNumber();

    void setDocumentNumber(String documentNumber);

    DocumentHeader getDocumentHeader();

    /** called by the post-processor on every route status change */
    void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent);

    /** runs the data-dictionary rules for the event; throws ValidationException on errors */
    void validateBusinessRules(KualiDocumentEvent event);

    void prepareForSave(KualiDocumentEvent event);

    /** puts the document's workflow XML content (serializeDocumentToXml) on its workflow document */
    void populateDocumentForRouting();

    String getDocumentTitle();

    String serializeDocumentToXml();

    /** the notes added to the document and those loaded with it */
    List<Note> getDocumentNotes();
}
