/*
 * Blocks a job document when the employee's primary job is already locked, putting the locking
 * document's id in the message map. Both checks act only while document locking is on, and both
 * read the job passed to the three-argument constructor.
 */
package edu.iu.hrms.hredoc.job.web.typevalidations;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Primary Job Lock validations.
 */
public class PrimaryJobLockValidation {
    private static final String ERROR_EXISTING_PRIMARY_JOB_LOCK = "error.existing.primary.job.lock";

    private String fieldName;
    private Job job;
    private String documentType;
    
    public PrimaryJobLockValidation() {
    	
    }
    
    public PrimaryJobLockValidation(String fieldName, String documentType, Job job) {
    	this.fieldName = fieldName;
    	this.job = job;
    	this.documentType = documentType;
    }
    
    /**
     * Looks for a lock only for a primary job on an HR document, or for a non-primary job with
     * action reason CJI. Any existing primary job lock then fails the check, whichever document
     * holds it.
     */
    public boolean validatePrimaryJobLock() {
		if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn() && (
				(job.getPrimaryJob() && "HR".equals(documentType)) ||
				(!job.getPrimaryJob() && "CJI".equals(job.getActionReason()))
		)) {
			DocumentLock documentLock = HredocServiceLocator.getDocumentLockService().getPrimaryJobLock(job.getEmployee().getEmplid());
			if (documentLock != null) {
		
				String[] parms = new String[] { documentLock.getDocumentId() };
		
				GlobalVariables.getMessageMap().putError("document.job.actionReason", ERROR_EXISTING_PRIMARY_JOB_LOCK, parms);
				return false;
			}
		}
    	return true;
    }


    /**
     * Unlike validatePrimaryJobLock, a lock held by documentNumber itself passes, and the error
     * goes on the position number field.
     */
    public boolean validateHireForAdditionalPayPrimaryJobLock(String documentNumber) {
    	if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()) 
    	{
			DocumentLock documentLock = HredocServiceLocator.getDocumentLockService().getPrimaryJobLock(job.getEmployee().getEmplid());
			
			if (documentLock != null && !(documentLock.getDocumentId().equals(documentNumber))) 
			{
				String[] parms = new String[] { documentLock.getDocumentId() };
				GlobalVariables.getMessageMap().putError("document.job.position.positionNumber", ERROR_EXISTING_PRIMARY_JOB_LOCK, parms); 
				return false;
			}
		}
    	return true;
    }
}
