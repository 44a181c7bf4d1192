/*
 * Struts action that drives an additional pay document from creation through the first entry step.
 * Creating a document seeds its additional pay from the employee's looked-up job, or from blank
 * objects if no job is found. Step one then validates with a shared rule, zeroes the amounts the
 * earn code does not allow, computes pay per period, reloads the position and builds one earning.
 * Later actions undo step one or edit that earning's accounting lines. Every action keeps its
 * state on the form and returns the "basic" forward, and buildJob completes a Job for the given
 * document.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.rule.AdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.additionalpay.document.rule.HireForSummerPayDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.AccountingLinesBuilder;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsBuilder;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.job.web.HireEmployeeDocumentAction;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * 
 * The action for the Additional Pay Document whose view and behavior is defined
 * by the AdditionalPayDocumentForm. If this action is extended for additional
 * specialized documents, such as the HireForSummerPayDocument, the actions
 * should be differentiated by a form which extends
 * AdditionalPayDocumentForm.
 * 
 */
public class AdditionalPayDocumentAction extends HreDocumentActionBase {
    /**
     * One rule object is held in a static field, so every instance and request shares it. The
     * calls below pass it no arguments, so their results depend only on the rule's own logic and
     * on whatever it looks up.
     */
    protected static AdditionalPayDocumentRule additionalPayDocumentRule = new AdditionalPayDocumentRule();

    /**
     * Create a document, and create a job if the emplId and emplRcd exist to
     * use the primary employee's active job as a starting point.
     * 
     * @param kualiDocumentFormBase The form which defines this view. 
     */
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        // Base creation runs first, and every step after it reads and writes the form's additional
        // pay.
        super.createDocument(kualiDocumentFormBase);
        AdditionalPayDocumentForm additionalPayForm = (AdditionalPayDocumentForm) kualiDocumentFormBase;
        
        // The job is looked up by the form's lookup emplId, record and effective date.
        // Integer.valueOf throws NumberFormatException if the record string is null or not a
        // number.
        Job job = HredocServiceLocator.getJobDataAccessService().getJob(
                additionalPayForm.getLookupEmplId(),
                Integer.valueOf(additionalPayForm.getLookupEmplRecord()),
                additionalPayForm.getLookupEffectiveDate());
        if (job != null) {
            additionalPayForm.getAdditionalPay().setJob(job);
            // The date and position are deep copies made by serialization, so later edits to the
            // additional pay's date or position leave the job's own objects unchanged.
            additionalPayForm.getAdditionalPay().setEffectiveDate(
                    (Date)SerializationUtils.clone(job.getEffectiveDate()));
            additionalPayForm.getAdditionalPay().setPosition(
            		(Position)SerializationUtils.clone(additionalPayForm.getAdditionalPay().getJob().getPosition()));
            // A serialized copy of the employee's admin posts is kept as the originals, so later
            // edits to the live list do not alter this snapshot.
            additionalPayForm.getAdditionalPay().getJob().getEmployee().setOriginalAdminPosts(
            		(ArrayList)SerializationUtils.clone((ArrayList)additionalPayForm.getAdditionalPay().getJob().getEmployee().getAdminPosts()));
            
        } else {
            // When no job is found, a blank job and a blank position are used, and the job gets
            // its own separate Position. The effective date is set to today and the list of
            // original admin posts is empty.
            additionalPayForm.getAdditionalPay().setJob(new Job());
            additionalPayForm.getAdditionalPay().setPosition(new Position());
            additionalPayForm.getAdditionalPay().getJob().setPosition(new Position());
            additionalPayForm.getAdditionalPay().setEffectiveDate(
                    new Date(System.currentTimeMillis()));
            additionalPayForm.getAdditionalPay().getJob().getEmployee().setOriginalAdminPosts(new ArrayList<>());
        }
        // These dates are cleared in both branches, so a new document always starts with no
        // earnings end, begin or end date.
        additionalPayForm.getAdditionalPay().setEarningsEndDt(null);
        additionalPayForm.getAdditionalPay().setBeginDate(null);
        additionalPayForm.getAdditionalPay().setEndDate(null);
        
        // Concurrent jobs are found by emplId and effective date only; the record number is not
        // used.
        additionalPayForm.getAdditionalPayDocument().setConcurrentJobs(
        		HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(
	                additionalPayForm.getLookupEmplId(),
	                additionalPayForm.getLookupEffectiveDate()));
    }

    /**
     * Resets the form for a new earn code choice: existing earnings are dropped, the rule's date
     * display and hourly rate are reapplied, and step one is marked incomplete so it must be run
     * again.
     */
    public ActionForward changeEarnCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
	    AdditionalPayDocumentForm addPayForm = (AdditionalPayDocumentForm) form;
	    
	    if(!addPayForm.getAdditionalPay().getEarnings().isEmpty()){
		    // A new empty list replaces the old one instead of clearing it, so anything else that
		    // holds the old list keeps its entries.
		    ArrayList<Earning> blankEarnings = new ArrayList<Earning>();
	    	addPayForm.getAdditionalPay().setEarnings(blankEarnings);
	    }
	    
	    addPayForm.setShowBeginAndEndDate( additionalPayDocumentRule.showBeginAndEndDates( ) );
	    addPayForm.getAdditionalPay().setHourlyRate( additionalPayDocumentRule.getHourlyRate( ) );

	    lockPosition(addPayForm);

	    addPayForm.setStepOneComplete(false);
	    addPayForm.setEarnCodeSelected(false);
	    // The anchor is set to the reason section so the re-rendered page returns to it.
	    addPayForm.setAnchor("addlpayReason");
        return mapping.findForward("basic");
    }

	/**
	 * When the rule allows it, the additional pay's position is replaced with a serialized copy of
	 * the job's position, which discards any edits made to it on the form.
	 */
	private void lockPosition(AdditionalPayDocumentForm addPayForm) {
		if(additionalPayDocumentRule.lockPosition()){
	       	addPayForm.getAdditionalPay().setPosition((Position)SerializationUtils.clone(addPayForm.getAdditionalPay().getJob().getPosition()));
	    }
	}

    /**
     * Only re-renders the page; no form state changes.
     */
    public ActionForward earnCodeSelected(ActionMapping mapping, 
    	ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
	    return mapping.findForward("basic");
    }
	
    /**
     * Nothing changes unless the rule's step-one validation passes; if it fails, the page comes
     * back with step one still incomplete.
     */
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
	    AdditionalPayDocumentForm addPayForm = (AdditionalPayDocumentForm) form;

        if(additionalPayDocumentRule.validateStepOne()){
        
            // Amounts the form does not allow are zeroed before recalculation. For example, when a
            // total amount is not allowed, both the total and pay per period become 0 before
            // calculatePayPerPeriod runs.
            if(!addPayForm.isAllowsTotalAmount()){
                addPayForm.getAdditionalPay().setTotalAmount(new BigDecimal(0));
                addPayForm.getAdditionalPay().setPayPerPeriod(new BigDecimal(0));
            }

            if(!addPayForm.isAllowsHourlyRate()){
                addPayForm.getAdditionalPay().setHourlyRate(new BigDecimal(0));
            }
            if(!addPayForm.isAllowsStandardHours()){
                addPayForm.getAdditionalPay().setHours(new BigDecimal(0));
            }
		    
		    // This call is made only for its side effect of setting pay per period. Its forward is
		    // discarded, and the anchor it sets is overwritten at the end of this method.
		    calculatePayPerPeriod( mapping,  form, request,  response);
            // The position is reloaded by number and effective date before addEarning, so the
            // earning's object code and the fake job's position come from this fresh copy.
            addPayForm.getAdditionalPay().setPosition(
                    HredocServiceLocator.getPositionDataAccessService().getPosition(
                            addPayForm.getAdditionalPay().getPosition().getPositionNumber(),
                            addPayForm.getAdditionalPay().getEffectiveDate()));
            
            addEarning(mapping, form, request, response);
            
            AdditionalPayDocument addDoc = (AdditionalPayDocument)addPayForm.getDocument();
            // The reason description depends on the earn code, the position, whether the document
            // is a summer hire, and the chosen reason code.
            addPayForm.getAdditionalPay().setAdditionalPayReasonDescr( HredocServiceLocator.getEarnCodeService()
            		.getAdditionalPayReason( 
            				addDoc.getAdditionalPay().getEarnCode() , 
            				addDoc.getAdditionalPay().getPosition() , 
            				(addDoc instanceof HireForSummerPayDocument) , 
            				addDoc.getAdditionalPay().getAdditionalPayReason()));
            
	        // Position types other than "SB" and "HR" apply to pay period one only, while "SB" or
	        // "HR" apply to all three periods. StringUtils.equals is null-safe, so a null position
	        // type takes the first branch: only period one is true.
	        if( !StringUtils.equals( addPayForm.getAdditionalPay().getPosition().getPositionType(), "SB" )
	                && !StringUtils.equals( addPayForm.getAdditionalPay().getPosition().getPositionType(), "HR"))
	        {
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodOne(true);
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodTwo(false);
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodThree(false);
	        }else{
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodOne(true);
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodTwo(true);
	        	addPayForm.getAdditionalPay().setApplicableToPayPeriodThree(true);
	        }
            
            addPayForm.setStepOneComplete(true);
            addPayForm.setAnchor("earnings");
        }
        return mapping.findForward("basic");
    }
    
    /**
     * Sets the anchor to StepOne, then delegates to removeEarning, which clears the earnings and
     * marks step one incomplete.
     */
    public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        AdditionalPayDocumentForm addPayForm = (AdditionalPayDocumentForm) form;
        addPayForm.setAnchor("StepOne");
        return removeEarning( mapping, form, request, response);
    }
    
    /**
     * Stores the rule's computed pay per period on the document's additional pay. stepOne also
     * calls this method directly.
     */
    public ActionForward calculatePayPerPeriod(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        AdditionalPayDocumentForm additionalPayForm = (AdditionalPayDocumentForm) form;
        additionalPayForm.getAdditionalPayDocument().getAdditionalPay().setPayPerPeriod(additionalPayDocumentRule.calculatePayPerPeriod());
        additionalPayForm.setAnchor( "calcPayPerPeriod" );
        return mapping.findForward("basic");
    }

    public ActionForward removeAccountingLine(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        AdditionalPayDocumentForm additionalPayForm = (AdditionalPayDocumentForm) form;

        // Works on the earning the form marks as associated, and removes the line at the
        // associated accounting line index.
        List<AccountingLine> accountingLines = additionalPayForm.getAssociatedEarning()
                .getAccountingLines();
        List<AccountingLine> existingAccountingLines = null;
        // When an original additional pay exists, its first earning's lines are passed to the
        // builder as the existing lines. That original must have at least one earning, or get(0)
        // throws IndexOutOfBoundsException.
        if (additionalPayForm.getOriginalAdditionalPay() != null) {
            existingAccountingLines = additionalPayForm.getOriginalAdditionalPay().getEarnings().get(0).getAccountingLines();
        }
        // The builder's return value is not used, so any effect comes from its changes to the
        // lists it was given. Lines are handled as "Percent" funding.
        new AccountingLinesBuilder(accountingLines, existingAccountingLines, "Percent")
                .removeAccountingLine(additionalPayForm.getAssociatedAccountingLineIndex());

        return mapping.findForward("basic");
    }
    
    public ActionForward addAccountingLine(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        AdditionalPayDocumentForm additionalPayForm = (AdditionalPayDocumentForm) form;
        List<AccountingLine> accountingLines = additionalPayForm.getAssociatedEarning()
                .getAccountingLines();
        List<AccountingLine> existingAccountingLines = null;
        if (additionalPayForm.getOriginalAdditionalPay() != null) {
            existingAccountingLines = additionalPayForm.getOriginalAdditionalPay().getEarnings().get(0).getAccountingLines();
        }
        // The new accounting line uses the associated earning's object code and follows the same
        // original-lines rule as removal.
        new AccountingLinesBuilder(accountingLines, existingAccountingLines, "Percent").addAccountingLine(additionalPayForm.getAssociatedEarning().getObjectCode());
        return mapping.findForward("basic");
    }

    public ActionForward removeEarning(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        AdditionalPayDocumentForm additionalPayForm = (AdditionalPayDocumentForm) form;
        // Clears the existing list in place rather than replacing it, so every holder of that list
        // sees it empty.
        additionalPayForm.getAdditionalPay().getEarnings().clear();
        additionalPayForm.setStepOneComplete(false);
        return mapping.findForward("basic");
    }

    public ActionForward addEarning(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        AdditionalPayDocumentForm addPayForm = (AdditionalPayDocumentForm) form;
        // The document's fake job is set up as percent-funded, with copies of the current position
        // and effective date, so its employee class can be used in the object code lookup below.
        Job fakeJob = addPayForm.getAdditionalPayDocument().getApEarningsFakeJob();
        fakeJob.setFundingType(Earning.FundingType.Percent.toString());
        fakeJob.setPosition((Position)SerializationUtils.clone(addPayForm.getAdditionalPay().getPosition()));
        fakeJob.setEffectiveDate((Date)SerializationUtils.clone(addPayForm.getAdditionalPayDocument().getAdditionalPay().getEffectiveDate()));
        
        Earning newEarning = new Earning();
        EarnCode earnCode = addPayForm.getAdditionalPay().getEarnCode();
        newEarning.setEarnCode(earnCode);
        
        // The object code is chosen from the position, the fake job's employee class, the earn
        // code and the effective date.
        ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(
                addPayForm.getAdditionalPay().getPosition(),
                fakeJob.getEmplClass(),
                newEarning.getEarnCode(),
                addPayForm.getAdditionalPay().getEffectiveDate());
        newEarning.setObjectCode(objectCode);
        
        List<Earning> earnings = addPayForm.getAdditionalPay().getEarnings();
        List<Earning> existingEarnings = null;
        if (addPayForm.getOriginalAdditionalPay() != null) {
            existingEarnings = addPayForm.getOriginalAdditionalPay().getEarnings();
        }
        // The funding type passed here is the Percent value set on the fake job above, and any
        // original earnings are passed as the existing earnings.
        new EarningsBuilder(earnings, existingEarnings, fakeJob.getFundingType()).addEarning(newEarning);

        return mapping.findForward("basic");
    }

    /**
     * Completes a job for the document. The position and employee are reloaded, status is set to
     * "A", position override to "Y", and no-benefits and zero-tenure defaults are applied; the job
     * may also get a new employee record. On entry, the job must already carry a position number,
     * an effective date and an emplid.
     */
    public void buildJob(Job job, Document document) throws Exception {
        job.setPosition(HredocServiceLocator.getPositionDataAccessService().getPosition(
                job.getPosition().getPositionNumber(), 
                job.getEffectiveDate()));
        // Standard hours are cleared on the job code of the freshly reloaded position, not on the
        // position the job had before.
        job.getPosition().getJobcode().setStandardHours(null);
        job.setBasGroupId(job.getPosition().getLocation());
        job.setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson(
                job.getEmployee().getEmplid(), job.getEffectiveDate()));
        job.setEmplStatus("A");
        job.setPositionOverride("Y");

        /* all additional pay documents are NOT primary by default */
        HireEmployeeDocumentAction hireAction = new HireEmployeeDocumentAction();
        // Reuses the hire action's indicator-flag logic, passing it a new empty activities form.
        hireAction.setJobIndicatorFlags(new EmployeeActivitiesForm(), job);

        job.setEligibilityConfig6(HredocConstants.AdditionalPay.NO_BENEFITS_ELIG6);
        job.setBenefitSystem(HredocConstants.AdditionalPay.BENEFITS_SYSTEM_DEFAULT);
        job.setFteTenure(new Double(0));
        job.setTenureAccrFlag("N");
        
        /* only increment employee record for additional pay documents that are */
        /* not concurrent or date changes which required a new Employee Record  */
        if (HredocConstants.INCREMENT_EMPL_RCD_SET.contains(document.getClass())) {
            if( document instanceof HireForSummerPayDocument){
                HireForSummerPayDocument hireDoc = (HireForSummerPayDocument)document;
                // a new employee record is only assigned when no matching summer job exists
                if(new HireForSummerPayDocumentRule().summerJobExists( hireDoc.getEntryPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
                		hireDoc.getEntryPosition().getBusinessUnit(), 
                		hireDoc.getEntryPosition().getJobcode().getSalaryGrade().getGrade())==null ){
                	// The summer-pay record lookup takes the emplid and the document number; when
                	// a matching summer job exists, the record is left as it was.
                	Integer emplRcd = HredocServiceLocator.getJobDataAccessService().getMaxEmpleeRecordForSummerPay(job.getEmployee().getEmplid(),
                			document.getDocumentNumber());
                	job.setEmplRecord(emplRcd);
                }
                
            }else if (!StringUtils.equals(job.getActionReason(), "CJI")) {
                Integer emplRcd = HredocServiceLocator.getJobDataAccessService().getMaxEmpleeRecord(
                        job.getEmployee().getEmplid(), document.getDocumentNumber());
                job.setEmplRecord(emplRcd);
            } 
        }
    }
}
