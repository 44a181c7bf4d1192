/*
 * Handles the Terminate Employee activity. On document creation it turns on the edit display,
 * clears the job's effective date and, if document locking is on, places locks tagged with the
 * document number and initiator. Step two runs the general rule and then the termination rule,
 * applies the termination defaults only when both pass, and records the outcome on the document's
 * display state. The defaults are terminated status, plus account funding for one salary plan.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.TerminateEmployeeDocumentRule;
import edu.iu.hrms.hredoc.job.funding.Earning;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * Struts method implementations for the Terminate Employee
 * Activity
 *
 */
public class TerminateEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        // The inherited creation runs before the form's job and document are read below.
        super.createDocument(kualiDocumentFormBase);
        EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
        empActForm.setShowEditDisplayProperty(true);
        // A new termination starts with no effective date on the job.
        empActForm.getJob().setEffectiveDate(null);

        // Locks are placed only after the document, its number and its workflow initiator exist.
        createLocks(empActForm);
    }

    /**
     * Does nothing when locking is off. For a primary job it locks each concurrent job whose
     * indicator is not "P", then sets an employee-wide primary-job lock; for any other job it
     * locks only the document's own job.
     */
    private void createLocks(EmployeeActivitiesForm empActForm) {
        if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()) {
            // The initiator's network id is stored with every lock this document places.
            String initiatorNetworkId = empActForm.getDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
            if (empActForm.getEmployeeActivitiesDocument().getJob().getPrimaryJob()) {
                // lock the employee's other concurrent jobs
                List<Job> concurrentJobs = HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(empActForm.getLookupEmplId(), empActForm.getEffectiveDate());
                for (Job job : concurrentJobs) {
                    // Jobs with indicator "P" get no individual lock; the employee-wide lock set
                    // after the loop follows.
                    if (!"P".equals(job.getJobIndicator())) {
                        createJobLock(job, empActForm.getDocument().getDocumentNumber(), initiatorNetworkId);
                    }
                }
                // set lock for the employee
                HredocServiceLocator.getDocumentLockService().setPrimaryJobLock(empActForm.getLookupEmplId(), empActForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            } else {
                createJobLock(empActForm.getEmployeeActivitiesDocument().getJob(), empActForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }

        }
    }

    /**
     * A job on an appointed position is locked by its position; any other job is locked by
     * employee id and employee record number.
     */
    private void createJobLock(Job job, String documentNumber, String initiatorNetworkId) {
        if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(job.getPosition())) {
            HredocServiceLocator.getDocumentLockService().setPositionLock(job.getPosition(), documentNumber, initiatorNetworkId);
        } else {
            HredocServiceLocator.getDocumentLockService().setJobLock(job.getEmployee().getEmplid(), job.getEmplRecord(), documentNumber, initiatorNetworkId);
        }
    }

    // ACNP salary plan jobs default to Account funding; the job is set to terminated status
    @Override
    public void setDefaults(EmployeeActivitiesForm empActForm) {
        super.setDefaults(empActForm);
        Job job = empActForm.getJob();
        // For salary plan "ACNP" both the original and the current job get Account funding, so the
        // two copies agree.
        if ("ACNP".equals(job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())) {
            empActForm.getOriginalJob().setFundingType(Earning.FundingType.Account.toString());
            empActForm.getJob().setFundingType(Earning.FundingType.Account.toString());
        }
        // Termination status "T" is set for every salary plan, after the inherited defaults.
        job.setEmplStatus("T");
    }

    @Override
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        boolean stepTwoValid = new EmployeeActivitiesDocumentRule().isStepTwoValid(employeeActivitiesDocumentForm);
        // The termination rule runs only if the general rule passed; a false from either leaves
        // stepTwoValid false.
        stepTwoValid = stepTwoValid && new TerminateEmployeeDocumentRule().isStepTwoValid(employeeActivitiesDocumentForm);
        if (stepTwoValid) {
            setDefaults(employeeActivitiesDocumentForm);
        }

        // if it's not a primary job, set the primary job lock for this document
        if (!employeeActivitiesDocumentForm.getJob().getPrimaryJob()) {
            // This lock is set whether or not validation passed.
            HredocServiceLocator.getDocumentLockService().setNewHirePrimaryJobLock(
                employeeActivitiesDocumentForm.getDocument().getDocumentNumber(),
                employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getJob(),
                employeeActivitiesDocumentForm.getDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId());
        }

        // the CJI action reason marks the job as primary
        if ("CJI".equals(employeeActivitiesDocumentForm.getJob().getActionReason())) {
            // The flag is set after the lock check above, so within this call it does not change
            // whether that lock was set.
            employeeActivitiesDocumentForm.getJob().setPrimaryJob(true);
        }

        // False here marks step two incomplete; the "basic" forward is returned in both cases.
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepTwoComplete(stepTwoValid);
        return mapping.findForward("basic");
    }
}
