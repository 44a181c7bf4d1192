/*
 * Declares reading, saving, updating and deleting step records, by document or by document id and
 * step number, plus checks on a document's save progress.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import java.util.List;

import org.kuali.rice.kns.document.Document;

public interface StepTableService {
    
    void saveToStepTable(Document doc);
    List<DocumentStep> getSteps(String docId);
    DocumentStep getStep(String documentId, int stepNumber);
    boolean isDocumentSavedToPS(Document doc);
    boolean isSaveToPSBegan(Document doc);
    void deleteSteps(Document doc);
    void delete(DocumentStep step);
    void delete(String documentId, int stepNumber);
    void update(DocumentStep step);

}
