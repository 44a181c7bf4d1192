/*
 * Drives a multi-step Struts flow for editing an employee's job on an EmployeeActivitiesDocument,
 * from loading the job through funding edits to saving and routing. createDocument loads the job
 * by the form's lookup keys, keeps a deep serialized copy as the original job, stores the
 * employee's concurrent jobs and takes document locks. stepOne, stepTwo and stepThree each
 * validate through a document rule and set a completion flag in the document's display state; the
 * step return handlers clear later flags and rebuild the job from the original. The earning,
 * accounting line and assignment handlers edit the form's current lists through builders that also
 * receive the matching original list, or null when there is no original job. save,
 * saveToPeopleSoft, blanketApprove and route first reload reference data through refreshDocument,
 * and route also checks the accounting lines for eVerify accounts.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.document.rule.EarningsValidation;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.HireEmployeeDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.LeaveOfAbsenceDocumentRule;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.AccountingLinesBuilder;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.AssignmentsBuilder;
import edu.iu.hrms.hredoc.job.funding.BlankAssignment;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsBuilder;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.job.web.keyvalue.ActionReasonOptions;
import edu.iu.hrms.hredoc.job.web.keyvalue.NewEarnCodeOptions;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * Each public method that takes a mapping, form, request and response is a handler that casts the
 * form to EmployeeActivitiesForm. Most of them edit the form's job in place and return the "basic"
 * forward, so state lives in the form and its document between requests.
 */
public class EmployeeActivitiesAction extends HreDocumentActionBase {

    @Override
    protected void createDocument(final KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        // The superclass must run first so the document, its header and workflow document exist;
        // createLocks later reads the initiator network id and document number from them.
        super.createDocument(kualiDocumentFormBase);
        // Loading the job comes before the concurrent jobs and the locks, because createLocks
        // reads the job's employee record, admin post flag and position.
        initializeFormWithJob(kualiDocumentFormBase);
        setConcurrentJobs(kualiDocumentFormBase);
        // Locks are taken last, once both the job and the concurrent job list are on the document.
        createLocks(kualiDocumentFormBase);
    }

    /** Sets the admin post, job and position locks for the new document when document locking is on. */
    private void createLocks(final KualiDocumentFormBase kualiDocumentFormBase) {
        // When the lock service reports locking as off, no lock of any kind is set for the new
        // document.
        if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()) {
            final EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
            final String initiatorNetworkId =
                    employeeActivitiesForm.getDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
            // The document's own employee record, used below to skip this job when walking the
            // concurrent jobs.
            final Integer emplRecord = ((EmployeeActivitiesForm) kualiDocumentFormBase).getJob().getEmplRecord();

            // The admin post lock, plus job locks on the other concurrent jobs, are set only when
            // the document's own job has editable admin posts.
            if (((EmployeeActivitiesForm) kualiDocumentFormBase).getJob().isAdminPostsEditable()) {
                HredocServiceLocator.getDocumentLockService().setAdminPostLock(employeeActivitiesForm.getLookupEmplId(),
                        employeeActivitiesForm.getDocument().getDocumentNumber(), initiatorNetworkId);

                // lock the other concurrent jobs whose admin posts are editable
                for (final Job job : employeeActivitiesForm.getEmployeeActivitiesDocument().getConcurrentJobs()) {
                    // Only concurrent jobs with a different employee record are considered; the
                    // document's own job is handled by the position or job lock further down.
                    if (!job.getEmplRecord().equals(emplRecord)) {
                        try {
                            // The position is reloaded as of the concurrent job's effective date
                            // before isAdminPostsEditable is asked, since that check reads the
                            // position. Any exception from the lookup or the lock call skips that
                            // job and the loop goes on with the next one.
                            job.setPosition(HredocServiceLocator.getPositionDataAccessService().getPosition(job.getPosition().getPositionNumber(),
                                    job.getEffectiveDate()));
                            if (job.isAdminPostsEditable()) {
                                // set the lock
                                HredocServiceLocator.getDocumentLockService().setJobLock(employeeActivitiesForm.getLookupEmplId(), job.getEmplRecord(),
                                        employeeActivitiesForm.getDocument().getDocumentNumber(), initiatorNetworkId);
                            }
                        }
                        catch (final Exception e) {
                            //try to get position. ignore if can't find the pos
                        }
                    }
                }
            }

            // Exactly one of a position lock or a job lock is set here, except for hire and
            // termination forms, which can get neither.
            final Position position = ((EmployeeActivitiesForm) kualiDocumentFormBase).getJob().getPosition();
            // Both conditions are needed for a position lock. Example: an appointed position with
            // an empty position number fails the second test and falls to the job lock branch,
            // just like a non-appointed position.
            if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(position) && StringUtils.isNotEmpty(position.getPositionNumber())) {
                HredocServiceLocator.getDocumentLockService().setPositionLock(position, employeeActivitiesForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }
            // hire and termination documents get no job lock here
            else if (!((kualiDocumentFormBase instanceof HireEmployeeDocumentForm)
                    || (kualiDocumentFormBase instanceof TerminateEmployeeDocumentForm))) {
                // Locks this employee record for this document, unless the form is a
                // HireEmployeeDocumentForm or TerminateEmployeeDocumentForm.
                HredocServiceLocator.getDocumentLockService().setJobLock(employeeActivitiesForm.getLookupEmplId(), emplRecord,
                        employeeActivitiesForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }
        }
    }

    protected void initializeFormWithJob(final KualiDocumentFormBase kualiDocumentFormBase) {
        // Reads the lookup employee id, record and effective date the form carries from the search
        // that opened the document.
        final EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
        // The lookup record is kept as a string on the form; Integer.valueOf throws
        // NumberFormatException if it is not a whole number.
        final Job job = HredocServiceLocator.getJobDataAccessService().getJob(employeeActivitiesForm.getLookupEmplId(),
                Integer.valueOf(employeeActivitiesForm.getLookupEmplRecord()), employeeActivitiesForm.getLookupEffectiveDate());
        // SerializationUtils.clone makes a deep copy, so later edits to the working job never
        // reach the original job that reInitializeJob, the builders and the rate change
        // calculation compare against.
        final Job originalJob = (Job) SerializationUtils.clone(job);
        employeeActivitiesForm.getEmployeeActivitiesDocument().setJob(job);
        employeeActivitiesForm.getEmployeeActivitiesDocument().setOriginalJob(originalJob);
        // need to blank these out
        // so that they aren't defaulting to the last action from the job
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().setEaAction("");
        employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().setActionReason("");
        // When the rule lets the user choose a position, the number is cleared so step one starts
        // with an empty position field instead of the current one.
        if (new EmployeeActivitiesDocumentRule().isAllowPosition()) {
            employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getPosition().setPositionNumber("");
        }
    }

    /**
     * Creates a new job to edit using the document's original job as base.
     *
     * <p> This is useful for when a user returns to step and makes changes to values such as the effecive date or postion number.
     */
    protected void reInitializeJob(final EmployeeActivitiesForm employeeActivitiesForm) {
        // Without an original job there is nothing to rebuild from, so the current job stays as it
        // is.
        final Job originalJob = employeeActivitiesForm.getOriginalJob();
        if (originalJob == null) {
            return;
        }
        final Job job = employeeActivitiesForm.getJob();
        // A fresh deep copy of the original, so values entered in later steps are dropped and only
        // the five step one fields below carry over from the edited job.
        final Job newJob = (Job) SerializationUtils.clone(originalJob);

        // Effective date, position number, action, action reason and effective sequence are the
        // values the user may have changed in steps one and two; everything else reverts to the
        // original job.
        newJob.setEffectiveDate(job.getEffectiveDate());
        newJob.getPosition().setPositionNumber(job.getPosition().getPositionNumber());
        newJob.setEaAction(job.getEaAction());
        newJob.setActionReason(job.getActionReason());
        newJob.setEffectiveSequence(job.getEffectiveSequence());
        setDefaults(employeeActivitiesForm);
        // The rebuilt job replaces the edited one on the document as the last step.
        employeeActivitiesForm.getEmployeeActivitiesDocument().setJob(newJob);
    }

    /**
     * Sets the employee's current concurrent jobs on the document.
     */
    protected void setConcurrentJobs(final KualiDocumentFormBase kualiDocumentFormBase) {
        final EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
        // Concurrent jobs are fetched as of the current system date, not the lookup effective date
        // of the job being edited.
        final List<Job> concurrentJobList = HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(employeeActivitiesForm.getLookupEmplId(),
                new Date(System.currentTimeMillis()));
        employeeActivitiesForm.getEmployeeActivitiesDocument().setConcurrentJobs(concurrentJobList);
    }

    public ActionForward stepOneReturn(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Sends the user back to step one: every step flag is cleared and the job is rebuilt from
        // the original.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;

        // Must come before the action reason is blanked below, because unlockThisDocument only
        // releases locks while the reason is still "CJI".
        unlockThisDocument(employeeActivitiesDocumentForm);
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepOneComplete(false);
        // The action and reason are cleared before reInitializeJob, which copies them onto the
        // rebuilt job, so the new job also starts with blank values.
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getJob().setEaAction("");
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getJob().setActionReason("");
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepTwoComplete(false);
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepThreeComplete(false);
        reInitializeJob(employeeActivitiesDocumentForm);
        return mapping.findForward("basic");
    }

    public ActionForward stepTwoReturn(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Steps two and three are cleared, the job is rebuilt, and step one is rerun so its
        // validation, position lookup and automatic action selection apply again to the kept step
        // one values.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;

        unlockThisDocument(employeeActivitiesDocumentForm);
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepTwoComplete(false);
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepThreeComplete(false);
        reInitializeJob(employeeActivitiesDocumentForm);
        // stepOne may mark step two complete again through populateAction; its forward is returned
        // to the caller.
        return stepOne(mapping, form, request, response);
    }

    public ActionForward stepThreeReturn(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Only the step three flag is cleared; the job, funding and locks are left untouched.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepThreeComplete(false);
        return mapping.findForward("basic");
    }

    public ActionForward stepOne(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Validates step one and prepares the job for the next steps; invalid input returns to the
        // page without setting the step one flag.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        EmployeeActivitiesDocumentRule employeeActivitiesDocumentRule = new EmployeeActivitiesDocumentRule();
        // Hire forms validate with HireEmployeeDocumentRule; every other form uses the base
        // EmployeeActivitiesDocumentRule.
        if (employeeActivitiesDocumentForm instanceof HireEmployeeDocumentForm) {
            employeeActivitiesDocumentRule = new HireEmployeeDocumentRule();
        }

        final Job job = employeeActivitiesDocumentForm.getJob();

        // When a position can be chosen, the entered position number is resolved first and the job
        // is validated against the loaded position.
        if (employeeActivitiesDocumentRule.isAllowPosition()) {
            final Position position = HredocServiceLocator.getPositionDataAccessService().getPosition(job.getPosition().getPositionNumber(),
                    job.getEffectiveDate());
            // If no position is found for the number and date, the job keeps its existing position
            // object, which still carries the typed number for validation to check.
            if (position != null) {
                job.setPosition(position);
            }

            // after we get the position, check if it's valid
            if (!employeeActivitiesDocumentRule.isStepOneValid(employeeActivitiesDocumentForm)) {
                return mapping.findForward("basic");
            }

            // this is where the fulltime and parttime radio button is set
            if (job.getPosition().getJobcode().getStandardHours() != null) {
                final BigDecimal stdHours = job.getPosition().getJobcode().getStandardHours();
                if (stdHours.compareTo(new BigDecimal(40)) < 0) {
                    job.setFullOrPartTime("P");
                }
                else {
                    job.setFullOrPartTime("F");
                }
            }

            // In this branch an allowed contract change always starts from a new empty Contract,
            // replacing any contract the job had.
            if (employeeActivitiesDocumentRule.allowContractChange()) {
                job.setContract(new Contract());
            }

            // When the rule does not allow the employee class to change, the class is cleared.
            if (!employeeActivitiesDocumentRule.allowEmplClassChange()) {
                job.setEmplClass(null);
            }
        }
        else {
            // Without a position choice, an existing contract is kept and a new one is created
            // only when the job has none.
            if (employeeActivitiesDocumentRule.allowContractChange() && (job.getContract() == null)) {
                job.setContract(new Contract());
            }

            // Set before validation so the assignments section reflects the job's assignments even
            // when step one fails.
            employeeActivitiesDocumentForm.setShowAssignments(!job.getAssignments().isEmpty());

            if (!employeeActivitiesDocumentRule.isStepOneValid(employeeActivitiesDocumentForm)) {
                return mapping.findForward("basic");
            }
        }

        // Reached only after validation passed in either branch.
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepOneComplete(true);
        // The effective sequence is set from the service's maximum for this employee id, record
        // and effective date.
        job.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(job.getEmployee().getEmplid(), job.getEmplRecord(),
                job.getEffectiveDate()));

        // When populateAction could fill both the action and the reason, step two runs right away
        // and its own forward is ignored; the step two flag then follows its validation.
        if (populateAction(employeeActivitiesDocumentForm)) {
            stepTwo(mapping, form, request, response);
        }

        // The key conflict check runs for every document type except HireEmployDocument, against
        // the document held in HreContext.
        if (!(employeeActivitiesDocumentForm.getEmployeeActivitiesDocument() instanceof HireEmployDocument)) {
            isPSKeysConflicted(HreContext.getDocument());
        }

        return mapping.findForward("basic");
    }

    /**
     * Only called from step one. If step two doesn't need to appear because there are defaults set up (i.e. if there is only one action and one action reason) sets the actions.
     *
     * <p> If there is only one doc action, it sets it on the document. If there is only one action reason, it sets it on the document.
     *
     * @param employeeActivitiesDocumentForm
     */
    protected boolean populateAction(final EmployeeActivitiesForm employeeActivitiesDocumentForm) {
        // The document is taken from HreContext, not from the form, to read its document type code
        // for the action list.
        final Job job = employeeActivitiesDocumentForm.getJob();
        final EmployeeActivitiesDocument doc = (EmployeeActivitiesDocument) HreContext.getDocument();
        final List<KeyLabelPair> actions = HredocServiceLocator.getController().getDocumentActions(doc.getDocumentTypeCode(), job.getPositionType());
        // With exactly one action available it is chosen for the user; with zero or several the
        // job's action is left unchanged.
        if (actions.size() == 1) {
            job.setEaAction((String) actions.get(0).getKey());
        }

        final List<KeyLabelPair> actionsReasons = new ActionReasonOptions().getKeyValues();
        // Returns true only when there is exactly one reason and the form does not allow a primary
        // job choice. Example: one action and two reasons sets the action but returns false, so
        // step two is shown for the reason.
        if ((actionsReasons.size() == 1) && !employeeActivitiesDocumentForm.isAllowPrimaryJob()) {
            job.setActionReason((String) actionsReasons.get(0).getKey());

            return true;
        }

        return false;
    }

    /**
     * Sets the default funding type for the current position, along with the time employee indicator, since this is related.
     *
     * <p> If the original job's time indicator or paygroup differs from the new position, the earnings or assignments that no longer apply are blanked out.
     */
    protected void initializeFundingDisplay(final EmployeeActivitiesForm employeeActivitiesDocumentForm) {
        // Everything here is skipped when the base rule does not allow a position choice.
        final Job job = employeeActivitiesDocumentForm.getJob();
        final Position position = job.getPosition();
        if (new EmployeeActivitiesDocumentRule().isAllowPosition()) {
            // set the funding type
            if (HredocConstants.PositionTypes.PERCENT_POSITION_TYPES.contains(position.getPositionType()) && !position.isTimePosition()) {
                job.setFundingType(Earning.FundingType.Percent.toString());
                job.setTimeEmployeeInd(false);
            }
            else if (HredocConstants.PositionTypes.AMOUNT_POSITION_TYPES.contains(position.getPositionType()) && !position.isTimePosition()) {
                // The amount branch sets only the funding type; the time employee indicator keeps
                // its current value.
                job.setFundingType(Earning.FundingType.Amount.toString());
            }
            else if (position.isTimePosition()) {
                // this is a Time Position
                employeeActivitiesDocumentForm.setRequestForAssignment(true);
                employeeActivitiesDocumentForm.setShowAssignments(true);
                job.setTimeEmployeeInd(true);
                job.setFundingType(Earning.FundingType.Timekeeping.toString());
            }
            else {
                // assume account funding
                job.setFundingType(Earning.FundingType.Account.toString());
                job.setTimeEmployeeInd(false);
            }

            // if the time indicator has changed, blank out the earnings or assignments that no longer apply;
            // if only the paygroup has changed, blank out just the earnings
            if (employeeActivitiesDocumentForm.getOriginalJob() != null) {
                // Compares the original job's time indicator with the time flag of the newly
                // chosen position to decide what funding no longer applies.
                if (employeeActivitiesDocumentForm.getOriginalJob().getTimeEmployeeInd() != job.getPosition().isTimePosition()) {
                    // Original was time kept: all assignments are blanked against the original
                    // assignments.
                    if (employeeActivitiesDocumentForm.getOriginalJob().getTimeEmployeeInd()) { // TK -> TEMP
                        new AssignmentsBuilder(job.getAssignments(), employeeActivitiesDocumentForm.getOriginalJob().getAssignments()).blankOutAllAssignments();
                    }
                    else { // TEMP -> TK or PERM -> TK
                        // Original was not time kept: earnings are blanked, then one new
                        // Assignment is added to the job and a BlankAssignment to the original
                        // list, so each list gains one entry.
                        new EarningsBuilder(job.getEarnings(), employeeActivitiesDocumentForm.getOriginalJob().getEarnings(), job.getFundingType()).blankOutEarnings();
                        job.getAssignments().add(new Assignment());
                        employeeActivitiesDocumentForm.getOriginalJob().getAssignments().add(new BlankAssignment());
                    }
                }
                else if (!employeeActivitiesDocumentForm.getOriginalJob().getPosition().getPaygroup().equals(employeeActivitiesDocumentForm.getJob().getPosition().getPaygroup())) {
                    new EarningsBuilder(job.getEarnings(), employeeActivitiesDocumentForm.getOriginalJob().getEarnings(), job.getFundingType()).blankOutEarnings();
                }

                // Assignments stay visible while either the job or the original job still has any.
                employeeActivitiesDocumentForm.setShowAssignments(!job.getAssignments().isEmpty() || !employeeActivitiesDocumentForm.getOriginalJob().getAssignments().isEmpty());
            }

            // Runs after any blanking so the default earning is present in the rebuilt earnings
            // list.
            addDefaultEarningsIfNecessary(employeeActivitiesDocumentForm);
        }
    }

    // When the employee class can change, each earning's object code is looked up again
	// and replaced if it differs
	protected void changeObjectCodesIfNecessary(EmployeeActivitiesForm employeeActivitiesForm)
	{
		// Lookup uses the job's position, employee class, the earning's earn code and effective
		// date, so a class chosen in step one can change each earning's object code.
		Job job = employeeActivitiesForm.getJob();
		EmployeeActivitiesDocumentRule empActRule = new EmployeeActivitiesDocumentRule();
		if (empActRule.allowEmplClassChange())
		{
			for (Earning earning : employeeActivitiesForm.getEarnings())
			{
				ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(job.getPosition(), job.getEmplClass(), earning.getEarnCode(), job.getEffectiveDate());
				// StringUtils.equals is null safe: two null codes count as equal and leave the
				// earning as it is.
				if (!StringUtils.equals(objectCode.getObjectCode(), earning.getObjectCode().getObjectCode()))
				{
					earning.setObjectCode(objectCode);
				} 
			}
		}
	}

    public ActionForward stepTwo(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;

        // Step two is validated with the base rule for every form type.
        final boolean stepTwoValid = new EmployeeActivitiesDocumentRule().isStepTwoValid(employeeActivitiesDocumentForm);
        if (stepTwoValid) {
            // Contract and prorate defaults are applied only when step two is valid.
            setDefaults(employeeActivitiesDocumentForm);
        }

        // This lock call does not depend on validation. It runs before the "CJI" check below, so a
        // non-primary job with reason "CJI" is locked on this pass and only then marked primary.
        if (!employeeActivitiesDocumentForm.getJob().getPrimaryJob()) {
            HredocServiceLocator.getDocumentLockService().setNewHirePrimaryJobLock(employeeActivitiesDocumentForm.getDocument().getDocumentNumber(),
                    employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getJob(),
                    employeeActivitiesDocumentForm.getDocument().getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId());
        }

        // A "CJI" action reason forces the job to primary; unlockThisDocument releases this
        // document's locks when the user steps back with this reason.
        if ("CJI".equals(employeeActivitiesDocumentForm.getJob().getActionReason())) {
            employeeActivitiesDocumentForm.getJob().setPrimaryJob(true);
        }

        // The flag records the validation result, so a failed step two also clears a flag set
        // earlier.
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepTwoComplete(stepTwoValid);

        return mapping.findForward("basic");
    }

    public ActionForward stepThree(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        // Every form validates step three with LeaveOfAbsenceDocumentRule, whatever document type
        // it carries.
        final LeaveOfAbsenceDocumentRule empActRule = new LeaveOfAbsenceDocumentRule();

        final boolean stepThreeValid = empActRule.isStepThreeValid(employeeActivitiesDocumentForm);
        if (stepThreeValid) {
            // Order matters: the funding display may add the default earning, and
            // changeObjectCodesIfNecessary then covers that earning too.
            initializeFundingDisplay(employeeActivitiesDocumentForm);
            changeObjectCodesIfNecessary(employeeActivitiesDocumentForm);
            if(empActRule.allowContractChange())
            {
            	Job job = employeeActivitiesDocumentForm.getJob();
            	// When contracts can change, the payment dates are reset to mirror the contract
            	// dates entered in step three.
            	job.getContract().setPayment_begin_dt(job.getContract().getContract_begin_dt());
            	job.getContract().setPayment_end_dt(job.getContract().getContract_end_dt());
            }
        }
        employeeActivitiesDocumentForm.getEmployeeActivitiesDocument().getDisplayState().setStepThreeComplete(stepThreeValid);
        return mapping.findForward("basic");
    }

    public void setDefaults(final EmployeeActivitiesForm employeeActivitiesForm) {
        // Contract defaults apply only to contract employees; the pay type is always overwritten
        // with "Sem 1" before the lookups that depend on it.
        if (employeeActivitiesForm.isContractEmployeeIndicator()) {

            employeeActivitiesForm.getJob().getContract().setContract_pay_type("Sem 1");
            final Date effectiveDate = employeeActivitiesForm.getJob().getEffectiveDate();
            final String contractPayType = employeeActivitiesForm.getJob().getContract().getContract_pay_type();
            final String company = employeeActivitiesForm.getJob().getCompany();
            final String payGroup = employeeActivitiesForm.getJob().getPosition().getPaygroup();
            // The contract type row is looked up by pay type, effective date and paygroup; the
            // company is only used for the default dates below.
            final Contract contractResult = HredocServiceLocator.getContractDataAccessService().getContractTypeTableData(contractPayType, effectiveDate, payGroup);
            // Payment term and monthly frequency change only when a row is found; otherwise the
            // previous values stay.
            if (contractResult != null) {
                employeeActivitiesForm.getJob().getContract().setPayment_term(contractResult.getPayment_term());
                employeeActivitiesForm.getJob().getContract().setFreq_id_monthly(contractResult.getFreq_id_monthly());
            }
            // Begin and end dates are always replaced with the defaults for the date, pay type,
            // company and paygroup, even when no contract type row was found.
            employeeActivitiesForm.getJob().getContract().setContract_begin_dt(
                    HredocServiceLocator.getContractDataAccessService().getDefaultContractBeginDate(effectiveDate, contractPayType, company, payGroup));
            employeeActivitiesForm.getJob().getContract().setContract_end_dt(
                    HredocServiceLocator.getContractDataAccessService().getDefaultContractEndDate(effectiveDate, contractPayType, company, payGroup));
            // Payment dates are copied from the contract dates just set, so both pairs start
            // equal.
            employeeActivitiesForm.getJob().getContract().setPayment_begin_dt(employeeActivitiesForm.getJob().getContract().getContract_begin_dt());
            employeeActivitiesForm.getJob().getContract().setPayment_end_dt(employeeActivitiesForm.getJob().getContract().getContract_end_dt());
        }
        if (employeeActivitiesForm.isAllowProrateChange()) {
            // Prorate is set to "C" only when the form allows a prorate change; otherwise it is
            // left alone.
            employeeActivitiesForm.getJob().setProrateCntAmt("C");
        }
    }

    /**
     * Sets the values for FTE, for Full/Part time and for the annual rate.
     */
    public ActionForward calculateFTE(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // FTE is stored on the position, while the full or part time value and the annual rate are
        // stored on the job; each is computed by Job from its current values.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        employeeActivitiesDocumentForm.getJob().getPosition().setFte(employeeActivitiesDocumentForm.getJob().calculateFTE());
        employeeActivitiesDocumentForm.getJob().setFullOrPartTime(employeeActivitiesDocumentForm.getJob().calculateFullPartTime());
        employeeActivitiesDocumentForm.getJob().setAnnualRate(employeeActivitiesDocumentForm.getJob().calculateAnnualRate());
        return mapping.findForward("basic");
    }

    /**
     * Switches the earnings and assignments to match the job's current funding type.
     *
     * <p> Switches happen in three ways: 1) current ftype and tk 2) current tk and ftype 3) current ftype and ftype
     */
    public ActionForward switchFundingType(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Handles the three cases named above: the first branch covers a switch into timekeeping,
        // the second a switch out of timekeeping and between the other funding types.
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        final Job job = employeeActivitiesDocumentForm.getJob();

        // Assignments are shown when the new funding is timekeeping or the original job used
        // timekeeping, so blanked original assignments stay visible.
        employeeActivitiesDocumentForm.setShowAssignments(job.isTkFunding() || ((employeeActivitiesDocumentForm.getOriginalJob() != null) && employeeActivitiesDocumentForm.getOriginalJob().isTkFunding()));

        if (job.isTkFunding()) { // tk switch
            final List<Earning> originalEarnings = (employeeActivitiesDocumentForm.getOriginalJob() == null) ? null : employeeActivitiesDocumentForm.getOriginalJob().getEarnings();
            // Moving into timekeeping blanks the earnings first, compared against the original
            // earnings or null without an original job.
            new EarningsBuilder(job.getEarnings(), originalEarnings, job.getFundingType()).blankOutEarnings();

            if (job.getTimeEmployeeInd()) {
                // ind is already true.
                // funding type switched from ftype to tk. Note that order is important
                final List<Assignment> assignments = employeeActivitiesDocumentForm.getAssignments();
                final List<Assignment> originalJobAssignments =
                        (employeeActivitiesDocumentForm.getOriginalJob() == null) ? null : employeeActivitiesDocumentForm.getOriginalJob().getAssignments();

                // Blank or absent original assignments get one new assignment with even
                // distribution; otherwise the original assignments are cloned as the starting set.
                if (AssignmentsBuilder.isAssignmentsEmptyOrBlank(originalJobAssignments)) {
                    // this is the case if the original assignment is blanked out
                    assignments.add(new Assignment());
                    new AssignmentsBuilder(assignments, originalJobAssignments).evenAssignments(true);
                }
                else {
                    new AssignmentsBuilder(assignments, originalJobAssignments).cloneExistingAssignments();
                }
                employeeActivitiesDocumentForm.setRequestForAssignment(true);
                // Points the assignment pane at the first assignment.
                employeeActivitiesDocumentForm.setAssociatedAssignmentIndex(0);
                addDefaultEarningsIfNecessary(employeeActivitiesDocumentForm);
            }
            else {
                // ind has switched to tk. note that order is important
                // funding type was account/amt/percent and has switched to tk

                job.getAssignments().add(new Assignment());
                job.setTimeEmployeeInd(true);
                employeeActivitiesDocumentForm.setRequestForAssignment(true);

                final List<Assignment> originalJobAssignments =
                        (employeeActivitiesDocumentForm.getOriginalJob() == null) ? null : employeeActivitiesDocumentForm.getOriginalJob().getAssignments();
                new AssignmentsBuilder(employeeActivitiesDocumentForm.getAssignments(), originalJobAssignments).evenAssignments(true);
                addDefaultEarningsIfNecessary(employeeActivitiesDocumentForm);
            }
        }
        else {
            // Leaving timekeeping: the old assignments are blanked and the assignment request is
            // turned off before the earnings are adjusted.
            if (job.getTimeEmployeeInd()) {
                // ftype funding has become active. blank out the old assignments.

                final List<Assignment> originalJobAssignments =
                        (employeeActivitiesDocumentForm.getOriginalJob() == null) ? null : employeeActivitiesDocumentForm.getOriginalJob().getAssignments();
                new AssignmentsBuilder(employeeActivitiesDocumentForm.getAssignments(), originalJobAssignments).blankOutAllAssignments();

                employeeActivitiesDocumentForm.setRequestForAssignment(false);
                addDefaultEarningsIfNecessary(employeeActivitiesDocumentForm);
            }
            // move from any ftype to any ftype
            new EarningsBuilder(employeeActivitiesDocumentForm.getEarnings(), null, job.getFundingType()).switchCurrentFundingType(employeeActivitiesDocumentForm.getJob()
                    .getFundingType());
        }

        return mapping.findForward("basic");
    }

    /**
     * Calculates the annual rate and also sets the percent change (of the new annual rate) if there is an original job.
     */
    public ActionForward calculateAnnualRate(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        // The annual rate is always recomputed from the job's current values.
        employeeActivitiesDocumentForm.getJob().setAnnualRate(employeeActivitiesDocumentForm.getJob().calculateAnnualRate());

        // Without an original job there is nothing to compare, so the percent change keeps its
        // previous value.
        if (employeeActivitiesDocumentForm.getOriginalJob() != null) {
            employeeActivitiesDocumentForm.getJob()
                    .setPercentAnnualRateChange(employeeActivitiesDocumentForm.getJob().calculatePercentAnnualRateChange(employeeActivitiesDocumentForm.getOriginalJob()));
        }
        return mapping.findForward("basic");
    }

    /**
     * Called anytime the contract pay type is changed.
     */
    public ActionForward contractPayTypeChange(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Same lookups as the contract part of setDefaults, but using the pay type the user picked
        // instead of forcing "Sem 1".
        final EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;

        final Date effectiveDate = employeeActivitiesDocumentForm.getJob().getEffectiveDate();
        final String contractPayType = employeeActivitiesDocumentForm.getJob().getContract().getContract_pay_type();
        final String company = employeeActivitiesDocumentForm.getJob().getCompany();
        final String payGroup = employeeActivitiesDocumentForm.getJob().getPosition().getPaygroup();
        final Contract contractResult = HredocServiceLocator.getContractDataAccessService().getContractTypeTableData(contractPayType, effectiveDate, payGroup);
        if (contractResult != null) {
            employeeActivitiesDocumentForm.getJob().getContract().setPayment_term(contractResult.getPayment_term());
            employeeActivitiesDocumentForm.getJob().getContract().setFreq_id_monthly(contractResult.getFreq_id_monthly());
        }
        employeeActivitiesDocumentForm.getJob().getContract().setContract_begin_dt(
                HredocServiceLocator.getContractDataAccessService().getDefaultContractBeginDate(effectiveDate, contractPayType, company, payGroup));
        employeeActivitiesDocumentForm.getJob().getContract().setContract_end_dt(
                HredocServiceLocator.getContractDataAccessService().getDefaultContractEndDate(effectiveDate, contractPayType, company, payGroup));
        employeeActivitiesDocumentForm.getJob().getContract().setPayment_begin_dt(employeeActivitiesDocumentForm.getJob().getContract().getContract_begin_dt());
        employeeActivitiesDocumentForm.getJob().getContract().setPayment_end_dt(employeeActivitiesDocumentForm.getJob().getContract().getContract_end_dt());
        return mapping.findForward("basic");
    }

    /**
     * Adds a new earning to the document.
     *
     * <p> Given the info from the page, creates a new earning and processes it thru the builder, using the document's current funding type.
     */
    public ActionForward addEarning(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        final EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;
        final Job job = hireEmployeeForm.getJob();
        final Earning newEarning = new Earning();

        // The earn code is looked up from the form's selected new earn code before validation, so
        // the lookup happens even when the earning is then rejected.
        final EarnCode earnCode =
                HredocServiceLocator.getEarnCodeService().getEarnCode(job.getPosition(), hireEmployeeForm.getNewEarnCode(), job.getEffectiveDate());

        // Invalid input leaves the earnings unchanged; validation reports its own errors.
        if (EarningsValidation.validateAddNewEarning(hireEmployeeForm)) {
            // the employee class is used when retrieving the object code
            newEarning.setEarnCode(earnCode);
            // The object code depends on the job's employee class, so it reflects any class set in
            // step one.
            final ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(job.getPosition(), job.getEmplClass(), newEarning.getEarnCode(), job.getEffectiveDate());
            newEarning.setObjectCode(objectCode);

            final List<Earning> earnings = hireEmployeeForm.getEarnings();
            List<Earning> existingEarnings = null;
            if (hireEmployeeForm.getOriginalJob() != null) {
                existingEarnings = hireEmployeeForm.getOriginalEarnings();
            }

            // The builder receives the original earnings only when an original job exists,
            // otherwise null.
            new EarningsBuilder(earnings, existingEarnings, job.getFundingType()).addEarning(newEarning);

            // Updates the new earning section and makes sure the default earning is still present
            // after the add.
            earningsFormCleanup(hireEmployeeForm);
        }

        return mapping.findForward("basic");
    }

    /**
     * Updates whether the new earning section is shown and adds the default earning if needed.
     *
     * @param employeeActivitiesForm
     *
     */
    public void earningsFormCleanup(final EmployeeActivitiesForm employeeActivitiesForm) {
        // if the new earnings dropdown is empty, we need to take away the ability to see it
        if (new NewEarnCodeOptions().getKeyLabelPairs().size() <= 0) {
            employeeActivitiesForm.setShowNewEarning(false);
        }
        else {
            employeeActivitiesForm.setShowNewEarning(true);
        }

        addDefaultEarningsIfNecessary(employeeActivitiesForm);
    }

    /**
     * If needed, sets the default earnings on the document. Returns the default earning.
     *
     * @param employeeActivitiesForm
     */
    public Earning addDefaultEarningsIfNecessary(final EmployeeActivitiesForm employeeActivitiesForm) {
        // Returns the service's default earning even when it was not added because the list
        // already had it.
        final Job job = employeeActivitiesForm.getJob();

        final List<Earning> originalEarnings = (employeeActivitiesForm.getOriginalJob() == null) ? null : employeeActivitiesForm.getOriginalEarnings();
        final List<Earning> earnings = employeeActivitiesForm.getEarnings();

        final Earning defaultEarning = HredocServiceLocator.getJobDataAccessService().getDefaultEarning(job);
        // When the list is empty or holds only blank earnings, it is cleared before adding, so
        // blank placeholders are removed and the default becomes its first entry.
        if (EarningsBuilder.isEarningsEmptyOrBlank(employeeActivitiesForm.getEarnings())) {
            earnings.clear();
            new EarningsBuilder(earnings, originalEarnings, job.getFundingType()).addEarning(defaultEarning);
        }
        else {
            // A non-empty list gets the default earning only if it does not already contain it.
            if (!EarningsBuilder.containsEarning(defaultEarning, employeeActivitiesForm.getEarnings())) {
                new EarningsBuilder(earnings, originalEarnings, job.getFundingType()).addEarning(defaultEarning);
            }
        }
        return defaultEarning;
    }

    /**
     * Removes the earning given a specific index.
     *
     * <p> This page wires this action. It passes an index along.
     */
    public ActionForward removeEarning(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        final EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;

        final List<Earning> earnings = hireEmployeeForm.getEarnings();
        List<Earning> existingEarnings = null;
        if (hireEmployeeForm.getOriginalJob() != null) {
            existingEarnings = hireEmployeeForm.getOriginalEarnings();
        }

        // The index comes from the form's associated earning index set by the page.
        new EarningsBuilder(earnings, existingEarnings, hireEmployeeForm.getJob().getFundingType()).removeEarning(hireEmployeeForm.getAssociatedEarningIndex());

        // If the removal leaves the earnings empty or blank, the cleanup puts the default earning
        // back.
        earningsFormCleanup(hireEmployeeForm);
        return mapping.findForward("basic");
    }

    /**
     * <p> This page wires this action. It passes an index along.
     */
    public ActionForward removeAccountingLine(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        final EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;

        // Works on the accounting lines of the form's associated earning, paired with the lines of
        // the original associated earning when an original job exists.
        final List<AccountingLine> accountingLines = hireEmployeeForm.getAssociatedEarning().getAccountingLines();
        List<AccountingLine> existingAccountingLines = null;
        if (hireEmployeeForm.getOriginalJob() != null) {
            existingAccountingLines = hireEmployeeForm.getOriginalAssociatedEearning().getAccountingLines();
        }

        // Uses the form's associated accounting line index to pick the line; no default lines are
        // added afterwards.
        new AccountingLinesBuilder(accountingLines, existingAccountingLines, hireEmployeeForm.getJob().getFundingType()).removeAccountingLine(hireEmployeeForm
                .getAssociatedAccountingLineIndex());

        return mapping.findForward("basic");
    }

    /**
     * <p> This page wires this action. It passes an index along.
     */
    public ActionForward addAccountingLine(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        final EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;
        final List<AccountingLine> accountingLines = hireEmployeeForm.getAssociatedEarning().getAccountingLines();

        List<AccountingLine> existingAccountingLines = null;
        if (hireEmployeeForm.getOriginalJob() != null) {
            existingAccountingLines = hireEmployeeForm.getOriginalAssociatedEearning().getAccountingLines();
        }

        // The new accounting line is built with the associated earning's object code.
        new AccountingLinesBuilder(accountingLines, existingAccountingLines, hireEmployeeForm.getJob().getFundingType()).addAccountingLine(hireEmployeeForm.getAssociatedEarning().getObjectCode());
        return mapping.findForward("basic");
    }

    /**
     * Add an assignment to the page and set the index to point to the new assignment, updating the Assignment section pane. It then adds a default earning if necessary and copies
     * the voucher code of an existing regular earning onto it.
     */
	public ActionForward addAssignment(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception
	{
		EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
		List<Assignment> assignments = employeeActivitiesForm.getAssignments();
		List<Assignment> existingAssignments = null;
		if (employeeActivitiesForm.getOriginalJob() != null)
		{
			existingAssignments = employeeActivitiesForm.getOriginalAssignments();
		}
		// Adds through the builder, which also receives the original assignments when there is an
		// original job.
		new AssignmentsBuilder(assignments, existingAssignments).addAssignment();
		employeeActivitiesForm.setRequestForAssignment(true);
		// Selects the newly added entry. Example: two assignments become three and the index
		// becomes 2.
		employeeActivitiesForm.setAssociatedAssignmentIndex(assignments.size() - 1);
		// The returned default earning is used below whether or not it was just added.
		Earning defaultEarning = addDefaultEarningsIfNecessary(employeeActivitiesForm);
		// Earnings are gathered from every assignment on the job, in list order.
		List<Earning> earnings = AssignmentsBuilder.aggregateEarnings(employeeActivitiesForm.getJob().getAssignments());
		for (Earning earning:earnings)
		{
			// only regular earnings are considered
			if(earning.getEarnCode().getRegular() && earning.getVoucherCode() != null && 
					StringUtils.isNotEmpty(earning.getVoucherCode().getVoucherCode()))
			{
				// put the same voucher code as already exists on the assignments
				defaultEarning.setVoucherCode((VoucherCode) SerializationUtils.clone(earning.getVoucherCode()));
				break;
			}
		}
		return mapping.findForward("basic");
	}

    /**
     * If the document has more than one assignment, the selected one is removed using the builder.
     */
    public ActionForward removeAssignment(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        final EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;

        final List<Assignment> assignments = hireEmployeeForm.getAssignments();
        List<Assignment> existingAssignments = null;
        if (hireEmployeeForm.getOriginalJob() != null) {
            existingAssignments = hireEmployeeForm.getOriginalAssignments();
        }

        // With one assignment or none, nothing is removed, so a single remaining assignment is
        // kept.
        if (assignments.size() > 1) {
            final AssignmentsBuilder assignmentsBuilder = new AssignmentsBuilder(assignments, existingAssignments);
            assignmentsBuilder.removeAssignment(hireEmployeeForm.getAssociatedAssignmentIndex());
        }

        // no assignments left
        if (hireEmployeeForm.getJob().getAssignments().isEmpty()) {
            addDefaultEarningsIfNecessary(hireEmployeeForm);
        }
        return mapping.findForward("basic");
    }

    /**
     * Overriden to refresh the document's reference data before the blanket approval.
     */
    @Override
    public ActionForward blanketApprove(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Reference data is reloaded before the superclass approves, so the approval works on
        // current work areas, tasks, voucher codes and accounts.
        this.refreshDocument(mapping, form, request, response);
        return super.blanketApprove(mapping, form, request, response);
    }

    @Override
    public ActionForward route(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        // Refreshes first so the eVerify check below reads current account data.
        this.refreshDocument(mapping, form, request, response);

        // eVerify notification
        EmployeeActivitiesForm emplForm = (EmployeeActivitiesForm) form;
        EmployeeActivitiesDocument emplDoc = emplForm.getEmployeeActivitiesDocument();

        // Walks every accounting line of every job earning; the first eVerify account for an
        // employee without completed eVerify decides the outcome.
        for (Earning earn : emplDoc.getJob().getEarnings()) {
            for (AccountingLine acctLine : earn.getAccountingLines()) {
                if (HredocServiceLocator.getJobDataAccessService().isEVerifyAcct(acctLine.getAccount().getAccountNumber())) {

                    if (!HredocServiceLocator.getJobDataAccessService().hasEverifyBeenComplete(emplDoc.getJob().getEmployee().getEmplid())) {

                        // The document is routed once here and the method returns; the
                        // notification, flag and warning are added only when routing left no
                        // errors.
                        ActionForward actForw = super.route(mapping, emplForm, request, response);
                        if (GlobalVariables.getErrorMap().isEmpty()) {
                            HredocServiceLocator.getHreNotificationService().sendEverifyNotification();
                            emplDoc.setVerifyNeeded(true);
                            GlobalVariables.getMessageList().add("warning.eVerify", new String[] {});
                        }

                        return actForw;
                    }
                    else {
                        // eVerify completed; put out dif msg
                        if (!GlobalVariables.getMessageList().contains("warning.eVerify.completed")) {
                            GlobalVariables.getMessageList().add("warning.eVerify.completed", new String[] {});
                        }
                    }
                }
            }
        }

        // Reached when no eVerify account needs a notification, including when every match was
        // already completed.
        return super.route(mapping, form, request, response);
    }

    @Override
    public ActionForward saveToPeopleSoft(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        this.refreshDocument(mapping, form, request, response);
        return super.saveToPeopleSoft(mapping, form, request, response);
    }

    @Override
    public ActionForward save(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        this.refreshDocument(mapping, form, request, response);
        return super.save(mapping, form, request, response);
    }

    /**
     * Reloads the work areas, tasks, voucher codes and accounts of the job's funding so they are current.
     */
    public ActionForward refreshDocument(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response)
            throws Exception {
        // Each referenced object is replaced by a fresh lookup only when the lookup finds it; a
        // missing work area, task, voucher code or account keeps the object already on the job.
        final EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
        final Job job = employeeActivitiesForm.getJob();

        // need to check the fundingType on a case by case basis
        if (Earning.FundingType.Timekeeping.toString().equals(job.getFundingType())) {
            // Timekeeping funding keeps its earnings on the assignments, so the walk goes through
            // each assignment.
            for (final Assignment assignment : job.getAssignments()) {
                final Long workAreaId = assignment.getWorkArea().getWorkAreaId();
                if (HredocServiceLocator.getWorkAreaService().getWorkArea(job.getEffectiveDate(), workAreaId) != null) {
                    assignment.setWorkArea(HredocServiceLocator.getWorkAreaService().getWorkArea(job.getEffectiveDate(), workAreaId));
                }

                // A task is refreshed only when the assignment has one with an id, looked up under
                // the same work area id read above.
                if ((assignment.getTask() != null) && (assignment.getTask().getTaskId() != null)) {
                    final Long taskId = assignment.getTask().getTaskId();
                    if (HredocServiceLocator.getTaskService().getTask(workAreaId, taskId, job.getEffectiveDate()) != null) {
                        assignment.setTask(HredocServiceLocator.getTaskService().getTask(workAreaId, taskId, job.getEffectiveDate()));
                    }
                }

                for (final Earning earning : assignment.getEarnings()) {
                    // Blank earnings are skipped because they are not looked up.
                    if (earning instanceof BlankEarning) {
                        continue;
                    }

                    final String voucherCode = earning.getVoucherCode().getVoucherCode();
                    // Voucher codes are looked up by code, the job's effective date and the
                    // position's department id.
                    if (HredocServiceLocator.getJobDataAccessService().getVoucherCode(voucherCode, job.getEffectiveDate(), job.getPosition().getDepartment().getDepartmentId()) != null) {
                        earning.setVoucherCode(HredocServiceLocator.getJobDataAccessService().getVoucherCode(voucherCode, job.getEffectiveDate(),
                                job.getPosition().getDepartment().getDepartmentId()));
                    }

                    for (final AccountingLine accountingLine : earning.getAccountingLines()) {
                        if (HredocServiceLocator.getAccountService().getAccount(accountingLine.getAccount().getAccountNumber()) != null) {
                            accountingLine.setAccount(HredocServiceLocator.getAccountService().getAccount(accountingLine.getAccount().getAccountNumber()));
                        }
                    }
                }

            }
        }
        else { // non-tk
            // Other funding types keep earnings directly on the job; this branch has no blank
            // earning check.
            for (final Earning earning : job.getEarnings()) {
                final String voucherCode = earning.getVoucherCode().getVoucherCode();
                if (HredocServiceLocator.getJobDataAccessService().getVoucherCode(voucherCode, job.getEffectiveDate(), job.getPosition().getDepartment().getDepartmentId()) != null) {
                    earning.setVoucherCode(HredocServiceLocator.getJobDataAccessService().getVoucherCode(voucherCode, job.getEffectiveDate(),
                            job.getPosition().getDepartment().getDepartmentId()));
                }

                for (final AccountingLine accountingLine : earning.getAccountingLines()) {
                    if (HredocServiceLocator.getAccountService().getAccount(accountingLine.getAccount().getAccountNumber()) != null) {
                        accountingLine.setAccount(HredocServiceLocator.getAccountService().getAccount(accountingLine.getAccount().getAccountNumber()));
                    }
                }
            }
        }
        return mapping.findForward("basic");
    }

    public ActionForward deriveContAcct(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request, final HttpServletResponse response) throws Exception {
        EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
        AccountingLine acctLine = employeeActivitiesForm.getAssociatedAccountingLine();
        // The associated accounting line's account is replaced with whatever continuation account
        // the service returns for its chart and account number.
        Account contAcct = HredocServiceLocator.getAccountService().getContinuationAccount(acctLine.getChart(), acctLine.getAccount().getAccountNumber());
        acctLine.setAccount(contAcct);
        return mapping.findForward("basic");
    }

    private void unlockThisDocument(final EmployeeActivitiesForm employeeActivitiesForm) {
        // Releases every lock held by this document number, and only when the action reason is
        // "CJI"; callers must run this before clearing the reason.
        if ("CJI".equals(employeeActivitiesForm.getEmployeeActivitiesDocument().getJob().getActionReason())) {
            HredocServiceLocator.getDocumentLockService().unLock(employeeActivitiesForm.getDocument().getDocumentNumber());
        }
    }

}
