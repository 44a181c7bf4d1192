/*
 * Declares deletion of a document's rows from per-document tables, one method per table keyed by
 * document id. deleteStep removes a single step row, and deleteAll combines the per-table deletes.
 */
package edu.iu.hrms.hredoc.peoplesoft;

public interface DocumentDataCleanupService {

    void deleteAddresses(String documentId);

    void deleteJobLocks(String documentId);

    void deletePositionLocks(String documentId);

    void deleteJobs(String documentId);
    
    void deleteDerivedJobs(String documentId);

    void deleteEarnings(String documentId);

    void deleteAccountingLines(String documentId);

    void deletePendingAssignments(String documentId);
    
    void deleteContracts(String documentId);
    
    void deleteWorkStudy(String documentId);
    
    void deleteAdminPostHeader(String documentId);
    
    void deleteAdminPosts(String documentId);
    
    void deleteNotes(String documentId);

    void deleteSteps(String documentId);

    /**
     * Removes one step identified by the step's document id and number rather than by a bare
     * document id.
     */
    void deleteStep(DocumentStep step);
    
    void deleteAll(String documentId);
    
    void deletePosition(String documentId);
    
    void deleteEarningDists(String documentId);
    
    void deleteAddlPay(String documentId);
    
    void deletePersonal(String documentId);
    
    void deleteIncumbents(String documentId);
    
    void deletePersonLocks(String documentId);

}
