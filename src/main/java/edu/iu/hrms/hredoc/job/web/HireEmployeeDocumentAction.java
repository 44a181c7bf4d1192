/*
 * Hire-specific steps of the employee activities workflow. Creation stamps the job with hire
 * action and reason and hides the edit display. Initialization from a looked-up employee fills
 * person, employee record, sequence, status and position override, then saves the document. The
 * lookup needs an effective date first. stepOne and populateAction run setJobIndicatorFlags, which
 * sets the primary flag from the employee's jobs at the effective date. setDefaults sets standard
 * hours and FTE by action reason and position type, and marks any existing primary job secondary
 * when the new job is primary.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.HireEmployeeDocumentRule;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;

import java.math.BigDecimal;
import java.sql.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class HireEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
	// The base creation runs first so the form's job exists before the hire values are stamped on
	// it.
	super.createDocument(kualiDocumentFormBase);

	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
	empActForm.getJob().setEaAction("HIR");
	empActForm.getJob().setActionReason("HIR");
	empActForm.setShowEditDisplayProperty(false);

	new EmployeeActivitiesDocumentRule().getIllegalHireWarnings();

    }

    @Override
    public ActionForward saveToPSComplete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
	// The base save runs first; the hire document is then saved again through the workflow
	// document service and the form refreshed before the base call's forward is returned.
	ActionForward forward = super.saveToPSComplete(mapping, form, request, response);
	HireEmployeeDocumentForm hireForm = (HireEmployeeDocumentForm)form;
        HireEmployDocument hireDoc = (HireEmployDocument)hireForm.getEmployeeActivitiesDocument();
        HredocServiceLocator.getWorkflowDocumentService().save(hireDoc);
	refreshDocument(mapping, form, request, response);
	
	return forward;
    }
    
    @Override
    public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm) {
	super.setDefaults(employeeActivitiesForm);
	HireEmployDocument hireDocument = (HireEmployDocument) (employeeActivitiesForm).getEmployeeActivitiesDocument();
	    
	    // Concurrent jobs are counted as of the current time, not the job's effective date; any
	    // such job sets a new-hire primary job lock for this document number, job and initiator.
	    if (HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(
		    hireDocument.getJob().getEmployee().getEmplid(), new Date(System.currentTimeMillis())).size() != 0) {
		HredocServiceLocator.getDocumentLockService().setNewHirePrimaryJobLock(
			employeeActivitiesForm.getDocument().getDocumentNumber(),
			employeeActivitiesForm.getEmployeeActivitiesDocument().getJob(),
			employeeActivitiesForm.getDocument().getDocumentHeader().getWorkflowDocument()
				.getInitiatorNetworkId());
			
	    }

	    // Action reasons NPV, SAC and SRT, and hourly positions, get standard hours of 0.01, zero
	    // FTE and part time. Any other case clears standard hours to null; for example, reason HIR
	    // on a non-hourly position gives null.
	    if( !"NPV".equals(employeeActivitiesForm.getJob().getActionReason()) &&
		    !"SAC".equals(employeeActivitiesForm.getJob().getActionReason()) &&
		    !"SRT".equals(employeeActivitiesForm.getJob().getActionReason()) &&
		    !employeeActivitiesForm.getJob().getPosition().isHourlyPositionType()	){
		employeeActivitiesForm.getJob().getPosition().getJobcode().setStandardHours(null);
	    } else {
		employeeActivitiesForm.getJob().getPosition().getJobcode().setStandardHours(new BigDecimal("0.01"));
		employeeActivitiesForm.getJob().getPosition().setFte(new BigDecimal(0.00));
		employeeActivitiesForm.getJob().setFullOrPartTime("P");
	    }

	    // Only when the new job is primary: the primary job found at the hire's effective date
	    // gets action DTA, reason CJI, today's date, indicator S and primary false, and is stored
	    // on the document.
	    if (employeeActivitiesForm.getJob().getPrimaryJob()) {
		Job hireJob = employeeActivitiesForm.getJob();
		Job effdtPrimaryJob = HredocServiceLocator.getPrimaryJobFinderService().getEffdtPrimaryJob(
			hireJob.getEmployee().getEmplid(), hireJob.getEffectiveDate());
		if (effdtPrimaryJob != null) {
		    effdtPrimaryJob.setEaAction("DTA");
		    effdtPrimaryJob.setActionReason("CJI");
		    effdtPrimaryJob.setEffectiveDate(new Date(System.currentTimeMillis()));
		    // The effective date is set first because it is an input here; the sequence is the
		    // maximum found for the employee, record and that new date.
		    effdtPrimaryJob.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService()
			    .getMaxEffectiveSequence(effdtPrimaryJob.getEmployee().getEmplid(),
				    effdtPrimaryJob.getEmplRecord(), effdtPrimaryJob.getEffectiveDate()));
		    effdtPrimaryJob.setJobIndicator("S");
		    effdtPrimaryJob.setPrimaryJob(false);
		    ((HireEmployDocument) employeeActivitiesForm.getDocument()).setEffdtPrimaryJob(effdtPrimaryJob);
		}
	    }

    }

    @Override
    protected void initializeFormWithJob(KualiDocumentFormBase kualiDocumentFormBase) {
	EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
	hireEmployeeForm.getJob().setEmployee(
		HredocServiceLocator.getPersonDataAccessService().getPerson(hireEmployeeForm.getLookupEmplId()));

	hireEmployeeForm.getJob().setEmplRecord(
		HredocServiceLocator.getJobDataAccessService().getMaxEmpleeRecord(
			hireEmployeeForm.getLookupEmplId(), hireEmployeeForm.getDocument().getDocumentNumber()));

	// a new record starts at effective sequence 0
	hireEmployeeForm.getJob().setEffectiveSequence(0);
	hireEmployeeForm.getJob().setEmplStatus("A");

	hireEmployeeForm.getJob().setPositionOverride("Y");

	HredocServiceLocator.getWorkflowDocumentService().save(hireEmployeeForm.getDocument());
    }

    /*
     * @see edu.iu.hrms.hredoc.job.web.EmployeeActivitiesAction#performLookup(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward performLookup(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
	EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;

	/*
	 * Before doing a lookup, the action (effective) date must be entered
	 */
	if (!WebValidationHelper.validateRequiredWebInput(hireEmployeeForm, "document.job.effectiveDate")) {
	    // A missing effective date stops here, and the base lookup never runs.
	    return mapping.findForward("basic");
	}

	return super.performLookup(mapping, form, request, response);
    }

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
	EmployeeActivitiesForm hireEmployeeForm = (EmployeeActivitiesForm) form;

	ActionForward actionForward = super.stepOne(mapping, form, request, response);

	// Flags are set after the base step so they use the job and effective date it leaves on the
	// form.
	setJobIndicatorFlags(hireEmployeeForm, hireEmployeeForm.getJob());

	// reload the person as of the job's effective date
	Person origPerson = hireEmployeeForm.getJob().getEmployee();
	Job job = hireEmployeeForm.getJob();
	// Without an effective date, the employee loaded at lookup stays on the job.
	if(job.getEffectiveDate() != null ) {
	    Person person = HredocServiceLocator.getPersonDataAccessService().getPerson(origPerson.getEmplid(), job.getEffectiveDate());
	    job.setEmployee(person);
	}

	// on a bio demo error keep the original person
	if(!GlobalVariables.getMessageMap().isEmpty()){
	    if(GlobalVariables.getMessageMap().containsKey("biodemo.stepone")){
		job.setEmployee(origPerson);
	    }
	    return actionForward;
	}

	return actionForward;
    }

    @Override
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
	    HttpServletResponse response) throws Exception {
	new HireEmployeeDocumentRule().isStepTwoValid((EmployeeActivitiesForm)form);
	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) form;
	empActForm.getJob();
	ActionForward forward = super.stepTwo(mapping, form, request, response);
	
	return forward;
    }
    

    @Override
    protected boolean populateAction(EmployeeActivitiesForm employeeActivitiesDocumentForm) {
	// Flags are recomputed before the base populate, so it sees the current primary job setting.
	setJobIndicatorFlags(employeeActivitiesDocumentForm, employeeActivitiesDocumentForm.getJob());

	return super.populateAction(employeeActivitiesDocumentForm);
    }

    /*
     * Decides whether the hired job is primary and, on the hire form, whether the primary job flag may be
     * changed, from the employee's existing jobs and benefit eligible jobs at the effective date and the
     * salary plan's eligibility configuration.
     */
    public void setJobIndicatorFlags(EmployeeActivitiesForm hireForm, Job job) {
	int numberOfJobs = HredocServiceLocator.getJobDataAccessService().getNumberJobs(
		job.getEmployee().getEmplid(), job.getEffectiveDate());

	if (numberOfJobs == 0) {
	    // no jobs at the effective date: this job is primary and the flag cannot be changed
	    job.setPrimaryJob(true);
	    
	    // Only a hire form gets its allowPrimaryJob changed; any other form gets just the job's
	    // primary flag.
	    if( hireForm instanceof HireEmployeeDocumentForm ) {
		hireForm.setAllowPrimaryJob(false);
	    }
	} else {
	    // The employee already has jobs, so the result depends on the benefit-eligible job count
	    // and on whether the salary plan's getEligConfig6 is NOB.
	    int numberOfBenefitJobs = HredocServiceLocator.getJobDataAccessService()
		    .getNumberBenefitEligibleJobs(job.getEmployee().getEmplid(), job.getEffectiveDate());

	    // No benefit-eligible jobs: a NOB plan makes the job non-primary with the flag editable;
	    // any other plan makes it primary and locked.
	    if (numberOfBenefitJobs == 0) {
		if ("NOB".equals(job.getPosition().getJobcode().getSalaryPlan().getEligConfig6())) {
		    job.setPrimaryJob(false);
		    
		    if( hireForm instanceof HireEmployeeDocumentForm ) {
			hireForm.setAllowPrimaryJob(true);
		    }
		} else {
		    job.setPrimaryJob(true);
		    
		    if( hireForm instanceof HireEmployeeDocumentForm ) {
			hireForm.setAllowPrimaryJob(false);
		    }
		}
	    } else {
		// Benefit-eligible jobs exist, so the job is never primary here. The flag is editable only
		// when the plan is not NOB; for example, 2 jobs, 1 benefit-eligible and a NOB plan give
		// primary false and allow false.
		if( !"NOB".equals(job.getPosition().getJobcode().getSalaryPlan().getEligConfig6()) ) {
		    job.setPrimaryJob(false);
		    
		    if( hireForm instanceof HireEmployeeDocumentForm ) {
			hireForm.setAllowPrimaryJob(true);
		    }
		} else {
		    job.setPrimaryJob(false);
		    
		    if( hireForm instanceof HireEmployeeDocumentForm ) {
			hireForm.setAllowPrimaryJob(false);
		    }
		}
	    }
	}
    }
}
