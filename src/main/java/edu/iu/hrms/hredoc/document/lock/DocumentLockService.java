package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.position.Position;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Covers every lock kind: document, person, job, primary job, admin post and position.
 */
public interface DocumentLockService {

    /**
     * Removes hre document lock based on passed document ID
     * 
     * @param documentId
     */
    public void unLock(String documentId);

    /**
     * Gets document locks based on passed document ID
     * 
     * @param documentId
     * @return List<DocumentLock>
     */
    public List<DocumentLock> getLocks(String documentId);

    /**
     * Creates a job lock for a document
     * 
     * @param emplid
     * @param emplRcd
     * @param documentId
     * @param documentType
     */
    public void setJobLock(String emplid, Integer emplRcd, String documentId, String documentType);

    /**
     * This lookup is keyed by emplid alone, with no employee record number.
     */
    public DocumentLock searchPersonLock(String emplid);

    public DocumentLock searchAdminPostLock(String documentId);

    public DocumentLock searchPositionLock(String positionNumber);

    /**
     * A job is identified by emplid and emplRcd together, so both are needed.
     */
    public DocumentLock searchJobLock(String emplid, Integer emplRcd);

    /**
     * Creates a position lock for a given document number
     * 
     * @param position
     * @param documentId
     * @param documentType
     */
    public void setPositionLock(Position position, String documentId, String documentType);

    /**
     * Sets person lock for a document
     * 
     * @param emplid
     * @param lockType
     * @param documentId
     */
    public void setPersonLock(String emplid, String lockType, String documentId);

    /**
     * Takes the same arguments as setPersonLock but creates an admin post lock.
     */
    public void setAdminPostLock(String emplid, String lockType, String documentId);

    /**
     * Sets a primary job lock for a person.
     * 
     * @param emplid
     * @param lockType
     * @param documentId
     */
    public void setPrimaryJobLock(String emplid, String lockType, String documentId);

    /**
     * Gets a primary job lock by person id.
     * 
     * @param emplid
     * @return
     */
    public DocumentLock getPrimaryJobLock(String emplid);

    /**
     * Keys are field names and values are what each field must match.
     */
    public List<DocumentLock> searchLocks(Map<String, Object> searchFields);

    /**
     * Returns true if document locking is on.
     * 
     * @return
     */
    public boolean isDocumentLockingOn();

    /**
     * Returns true if the current user is allowed to remove the given lock.
     * 
     * @param lock
     * @return
     */
    public boolean isUserAllowedToUnlock(DocumentLock lock);

    /**
     * Checks by document number and lock type instead of by a loaded lock.
     */
    public boolean isUserAllowedToUnlock(String documentNumber, String lockType);

    /**
     * Removes all locks of a document; intended for test scripts.
     * 
     * @param documentId
     * @param overrideNetworkId
     */
    public void unlockAllForTesting(String documentId, String overrideNetworkId);

    public void setNewHirePrimaryJobLock(String emplid, Job job, String documentId);

    /**
     * docNumber is passed separately from the locks being saved.
     */
    public void save(Collection<DocumentLock> locks, String docNumber);

    public List<DocumentLock> getAllSecondaryJobLocks(String docNumber);

    /**
     * Overloaded with delete(String). A bare null argument will not compile without a cast.
     */
    public void delete(DocumentLock lockToDelete);

    public List<HreSubjectLock> searchSubjectLocks(Map<String, Object> searchFields);

    /**
     * Takes no arguments, so conflicts are looked for across all subject locks.
     */
    public List<HreSubjectLock> getSubjectLockConflicts();

    public void sendLockConflictReport();

    /**
     * Creates a new HrePositionLock without updating the incumbent
     * 
     * @param position
     * @param documentId
     * @param documentType
     * @param job
     */
    public void setPositionLockNoIncumbentUpdate(Position position, String documentId, String documentType, Job job);

    /**
     * Deletes a document lock for a passed lockId record in the table
     * 
     * @param lockId
     */
    public void delete(String lockId);

    /**
     * Looks up one lock by its own lockId rather than by document.
     */
    public DocumentLock getLockByLockId(String lockId);

}
