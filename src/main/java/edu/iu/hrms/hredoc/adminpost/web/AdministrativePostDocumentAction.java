/*
 * Struts action that sets up a new administrative post document. After the base class creates the
 * document, createDocument loads the job chosen on the lookup, stamps today's effective date,
 * loads concurrent jobs for that date, and then takes document locks. The order matters:
 * setConcurrentJobs reads the effective date set just before it, and createLocks reads the job
 * loaded first.
 */
package edu.iu.hrms.hredoc.adminpost.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class AdministrativePostDocumentAction extends HreDocumentActionBase {
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
        
        AdministrativePostDocumentForm adminPostForm = (AdministrativePostDocumentForm)kualiDocumentFormBase;
        initializeFormWithJob(kualiDocumentFormBase);
        // The date is a java.sql.Date built from the current time, and it must be set before
        // setConcurrentJobs, which queries with it.
        adminPostForm.getAdminPostDocument().setEffectiveDate(new Date(System.currentTimeMillis()));
        setConcurrentJobs(kualiDocumentFormBase);
        createLocks(kualiDocumentFormBase);
    }
    
    /**
     * Does nothing when document locking is off. Otherwise it always locks the employee's admin
     * posts. It also locks the job record when the job's admin posts are editable, and the
     * position when the position is appointed. The workflow initiator's network id is recorded as
     * the lock holder each time.
     */
    private void createLocks(final KualiDocumentFormBase kualiDocumentFormBase) {
        if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()) {
            final AdministrativePostDocumentForm adminPostForm = (AdministrativePostDocumentForm)kualiDocumentFormBase;
            
            HredocServiceLocator.getDocumentLockService().setAdminPostLock(adminPostForm.getLookupEmplId(), 
                    adminPostForm.getAdminPostDocument().getDocumentNumber(), adminPostForm.getAdminPostDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId());
            
            // getDocument and getAdminPostDocument return the same object, because the form's
            // getAdminPostDocument only casts getDocument.
            final String initiatorNetworkId = adminPostForm.getDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
            
            if (adminPostForm.getAdminPostDocument().getJob().isAdminPostsEditable()) {
                HredocServiceLocator.getDocumentLockService().setJobLock(adminPostForm.getLookupEmplId(),
                        adminPostForm.getAdminPostDocument().getJob().getEmplRecord(),
                        adminPostForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }

            if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(adminPostForm.getAdminPostDocument().getJob().getPosition())) {
        	HredocServiceLocator.getDocumentLockService().setPositionLockNoIncumbentUpdate(adminPostForm.getAdminPostDocument().getJob().getPosition(), adminPostForm.getDocument().getDocumentNumber(), initiatorNetworkId, adminPostForm.getAdminPostDocument().getJob());
            }
        }        
    }
    
    protected void initializeFormWithJob(KualiDocumentFormBase kualiDocumentFormBase) {
    	AdministrativePostDocumentForm administrativePostDocumentForm = (AdministrativePostDocumentForm)kualiDocumentFormBase;
    	// Finds the job by the employee id, employment record and effective date carried on the
    	// form from the lookup, and replaces any job already on the document.
    	Job job = HredocServiceLocator.getJobDataAccessService().getJob(administrativePostDocumentForm.getLookupEmplId(),
    			Integer.valueOf(administrativePostDocumentForm.getLookupEmplRecord()),
                administrativePostDocumentForm.getLookupEffectiveDate());
    	administrativePostDocumentForm.getAdminPostDocument().setJob(job);    	
    }
    
    protected void setConcurrentJobs(KualiDocumentFormBase kualiDocumentFormBase) {
    	
    	AdministrativePostDocumentForm administrativePostDocumentForm = (AdministrativePostDocumentForm)kualiDocumentFormBase;
        
        // Reads the document's effective date, so it must run after createDocument has set that
        // date.
        List<Job> concurrentJobList =
            HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(administrativePostDocumentForm.getLookupEmplId(),
            	administrativePostDocumentForm.getAdminPostDocument().getEffectiveDate());
        administrativePostDocumentForm.getAdminPostDocument().setConcurrentJobs(concurrentJobList);
    }
}
