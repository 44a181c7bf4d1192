/*
 * Validates additional pay documents and supplies the field metadata their web form needs, based
 * on the earn code, salary plan, position type and job dates. Every method reads the current form
 * through HreContext and walks from it to the document and its AdditionalPay. Errors pile up in
 * the shared GlobalVariables message map, and each boolean result is just whether that map is
 * empty, so an error from an earlier step also makes later checks return false. On route, the pay
 * per period is recomputed first, then validateStepOne runs (which ends in performValidation),
 * then admin post checks and earnings checks. A few lookups query the database directly through a
 * JdbcTemplate.
 */
package edu.iu.hrms.hredoc.additionalpay.document.rule;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDocumentForm;
import edu.iu.hrms.hredoc.additionalpay.web.MaintainAdditionalPayDocumentForm;
import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.rule.AdminPostValidation;
import edu.iu.hrms.hredoc.job.document.rule.AdminPostsReadOnlyRules;
import edu.iu.hrms.hredoc.job.document.rule.EarningRequiredRules;
import edu.iu.hrms.hredoc.job.document.rule.EarningsReadOnlyRules;
import edu.iu.hrms.hredoc.job.document.rule.EarningsValidation;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreBeanComparator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.HreBeanProperties;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class AdditionalPayDocumentRule extends HreDocumentRule {
	
	/**
	 * Finds the position's latest row with eff_Status 'A' dated on or before the given date;
	 * isValidPositionNumber treats any returned row as valid. The parameters are the position
	 * number and then the date.
	 */
	private static String VALID_POSITION_NUMBER = "SELECT position_nbr FROM ps_position_data a WHERE a.position_nbr=? " +		
		"AND a.effdt = (SELECT MAX(effdt) FROM ps_position_data WHERE position_nbr=a.position_nbr AND eff_Status='A' AND effdt<=?)";

	/**
	 * Returns the highest addl_seq already used by one employee for one earn code;
	 * getNextAdditionalSequence adds one to it.
	 */
	private static String GET_NEXT_EARNCODE = "SELECT MAX(addl_seq) AS addl_seq FROM ps_addl_pay_data WHERE emplid=? AND erncd=?";    

	public void initialize() {
	}
	
	@Override
	protected boolean processCustomRouteDocumentBusinessRules(Document document) {
		// Recomputes the pay per period before anything else, so the validation and change
		// comparison below see the value derived from the current total amount and dates.
		getAdditionalPay().setPayPerPeriod(calculatePayPerPeriod());
		this.validateStepOne();
		// Admin posts are checked only when the job's salary admin plan allows them, using the
		// additional pay effective date as the reference date.
		if(this.allowAdminPosts()) {
			new AdminPostValidation(getAdditionalPay().getJob().getEmployee().getAdminPosts(), getAdditionalPay().getEffectiveDate())
				.validateAdminPosts("document.additionalPay.job.employee.adminPosts");
		}
		
		// dates that should not be shown are cleared
		if (!this.showBeginAndEndDates()) {
			// Clearing these here means an earn code that hides the dates never stores stale begin
			// or end dates, even if the user typed them earlier.
			this.getAdditionalPayDocument().getAdditionalPay().setBeginDate(null);
			this.getAdditionalPayDocument().getAdditionalPay().setEndDate(null);
		}
		
		// EarningsValidation works on a job, so the additional pay earnings are copied onto the
		// document's earnings job before they are validated.
		getAdditionalPayDocument().getApEarningsFakeJob().setEarnings(getAdditionalPay().getEarnings());
		EarningsValidation.validateEarnings(getAdditionalPayDocument().getApEarningsFakeJob(), getAdditionalPayDocument().getApEarningsFakeJob().getEarnings(), "document.additionalPay.earnings");
		// Passes only if no step above, or any earlier step in the same request, left an error in
		// the message map.
		return GlobalVariables.getMessageMap().isEmpty();
	}
	
	public Set<String> getOutputOnlyFields() {
		// No field on this document is output only.
		return new HashSet<String>();
	}
	
	public Set<String> getComparisonFields() {
		// Property paths are relative to an AdditionalPay, so the same set works for both the
		// original and current copies passed to HreBeanComparator.
		Set<String> comparisonFields = new HashSet<String>();
		comparisonFields.add("effectiveDate");
		comparisonFields.add("position.positionNumber");
		comparisonFields.add("position.department.departmentId");
		comparisonFields.add("earningsEndDt");
		comparisonFields.add("beginDate");
		comparisonFields.add("endDate");
		comparisonFields.add("hours");
		comparisonFields.add("totalAmount");
		comparisonFields.add("payPerPeriod");

		// Earning paths are added only on the maintain form once step one is done, and they are
		// built from the original earnings list, so earnings added since then are not among the
		// compared indexes.
		if ( getAdditionalPayForm() instanceof MaintainAdditionalPayDocumentForm
				&& getAdditionalPayForm().isStepOneComplete()) {
			comparisonFields.addAll(HreBeanProperties.getEarningProperties(new String(), getAdditionalPayForm().getAdditionalPayDocument().getOriginalAdditionalPay().getEarnings()));
		}
		
		return comparisonFields;
	}
	
	private Set<String> getAdminPostComparisonFields() {
		// Builds indexed paths relative to the job, one for each admin post property at each index
		// of the current admin post list. For example, two posts and three properties give six
		// paths, adminPosts[0] and adminPosts[1] each with three.
		Set<String> comparisonFields = new HashSet<String>();
		// With no job or no employee the result is empty, and no admin post changes are reported.
		if(this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob() != null
			&& this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob().getEmployee() != null) {
			Set<String> adminProperties = HreBeanProperties.getAdminPostProperties();
			for(int i = 0; i < this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob().getEmployee().getAdminPosts().size(); i++) {
				for(String adminProperty : adminProperties) {
					comparisonFields.add("employee.adminPosts[" + i + "]." + adminProperty);
				}
			}
		}

		return comparisonFields;
	}
	
	/**
	 * Returns the fields that have been changed.
	 */
	@Override
	public Set<String> getChangedFields() {
		// A LinkedHashSet keeps insertion order, so admin post changes are listed before
		// additional pay changes.
		Set<String> comparisonFields=getComparisonFields();
		Set<String> changedFields = new LinkedHashSet<String>();
		
		// Admin posts are compared only when the form has both the original and current lists; if
		// either is null they are skipped.
		if(this.getAdditionalPayForm().getOriginalAdminPosts()!=null && this.getAdditionalPayForm().getAdminPosts()!=null)
		{
			changedFields.addAll(HreBeanComparator.getChangeSet(
					this.getAdditionalPayForm().getOriginalAdminPosts(), 
					this.getAdditionalPayForm().getAdminPosts(),
					HreBeanProperties.getAdminPostProperties(),
					"document.additionalPay.job.employee.originalAdminPosts", 
					"document.additionalPay.job.employee.adminPosts"));
		}
		
		// Only the maintain form has an original additional pay to compare against, so other forms
		// report admin post changes at most.
		if ( getAdditionalPayForm() instanceof MaintainAdditionalPayDocumentForm ){
			changedFields.addAll(HreBeanComparator.getChangeSet(
					this.getAdditionalPayForm().getAdditionalPayDocument().getOriginalAdditionalPay(), 
					this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay(),
					comparisonFields, 
					"document.originalAdditionalPay", 
					"document.additionalPay"));
		}		
		return changedFields;
	}
	
	/**
	 * Determines the changed fields for the notes. Once the document is no longer
	 * initiated and a just-loaded copy exists, the loaded document is compared with
	 * the document on the form; otherwise the regular changed fields are used.
	 */
	@Override
	public Set<String> getChangedFieldsForNotes() {
		Set<String> changedFields = new LinkedHashSet<String>();
		
		// The inner null check repeats this condition, so the inner block always runs when this
		// branch is taken.
		if(!"I".equals(getAdditionalPayForm().getAdditionalPayDocument().getRouteHeader().getDocRouteStatus()) &&
			(this.getAdditionalPayForm().getHreDocumentJustLoaded() != null)) {

			if(this.getAdditionalPayForm().getHreDocumentJustLoaded() != null) {
				// The first comparison runs against the just-loaded copy's additional pay, not the
				// document's stored original.
				Set<String> comparisonFields = this.getComparisonFields();
				changedFields.addAll(HreBeanComparator.getChangeSet(
						((AdditionalPayDocument)this.getAdditionalPayForm().getHreDocumentJustLoaded()).getAdditionalPay(), 
						this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay(),
						comparisonFields, 
						"hreDocumentJustLoaded.additionalPay", 
						"document.additionalPay"));
				
				// The same set is cleared and refilled, so the job-level comparison below checks
				// only the admin post paths and not the additional pay fields.
				comparisonFields.clear();
				comparisonFields.addAll(this.getAdminPostComparisonFields());
				// Both admin post lists go through levelAdminPosts before the job comparison; the
				// indexed paths were built from the current list's size.
				levelAdminPosts(
					((AdditionalPayDocument)this.getAdditionalPayForm().getHreDocumentJustLoaded()).getAdditionalPay().getJob().getEmployee().getAdminPosts(),
					this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob().getEmployee().getAdminPosts());
				changedFields.addAll(HreBeanComparator.getChangeSet(
					((AdditionalPayDocument)this.getAdditionalPayForm().getHreDocumentJustLoaded()).getAdditionalPay().getJob(), 
					this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob(),
					comparisonFields,
					"hreDocumentJustLoaded.additionalPay.job",
					"document.additionalPay.job"));
			}
		} else {
			// In route status "I", or when no just-loaded copy exists, the notes use the same
			// result as getChangedFields.
			changedFields = this.getChangedFields();
		}
		
		return changedFields;
	}

	
	/**
	 * Returns the set of fields that should be disabled/read-only when this form is displayed.
	 */
	public Set<String> getReadOnlyFields() {
		Set<String> readOnlyFields = new HashSet<String>();

		//
		// We don't care who added it, it's read only from now on
		//
		readOnlyFields.add("document.additionalPay.job.employee.emplid");
		readOnlyFields.add("document.additionalPay.job.employee.displayName");
		readOnlyFields.add("document.additionalPay.job.employee.displayPreferredName");
		readOnlyFields.add("document.additionalPay.job.position.positionNumber");
		readOnlyFields.add("document.additionalPay.job.emplRecord");
		readOnlyFields.add("document.additionalPay.additionalSequence");
		readOnlyFields.add("document.additionalPay.job.position.jobcode.jobcode");
		readOnlyFields.add("document.additionalPay.job.position.jobcode.jobcodeDescription");		
		readOnlyFields.add("document.additionalPay.job.position.businessUnit");
		readOnlyFields.add("document.additionalPay.job.position.department.departmentId");
		readOnlyFields.add("document.additionalPay.position.department.departmentId");
		readOnlyFields.add("document.additionalPay.payPerPeriod");
		readOnlyFields.add("document.additionalPay.job.position.jobcode.salaryGrade.grade");
		readOnlyFields.add("document.additionalPay.job.position.jobcode.salaryPlan.salaryPlanId");

		// Earnings read-only rules are applied to the additional pay earnings list, with the
		// percent funding type passed to them.
		readOnlyFields.addAll(new EarningsReadOnlyRules(this.getAdditionalPayForm(), 
				"document.additionalPay.earnings", 
				this.getAdditionalPay().getEarnings(),
				Earning.FundingType.Percent.toString()).getReadOnlyFields());
		
		// Admin post fields are looked up only when the form allows admin posts; otherwise no
		// admin post paths are added here.
		if(this.getAdditionalPayForm().isAllowAdminPosts()) {
			readOnlyFields.addAll(new AdminPostsReadOnlyRules().getReadOnlyFields(this.getAdditionalPayForm(), this.getAdditionalPay().getJob().getEmployee().getAdminPosts(), "document.additionalPay.job.employee.adminPosts"));
		}
		if ( getAdditionalPayForm().isStepOneComplete() ) {
			// In step two the earncode and additional pay reason cannot be altered.
			readOnlyFields.add("document.additionalPay.earnCode.earnCode");
			readOnlyFields.add("document.additionalPay.additionalPayReason");
		}
		// Some earn codes fix the additional pay position, so its number cannot be edited.
		if (lockPosition()) {
			readOnlyFields.add("document.additionalPay.position.positionNumber");
		}
		// Set when the salary plan and earn code match the premium attendance case in
		// hourlyRateReadOnly.
		if (hourlyRateReadOnly()) {
			readOnlyFields.add("document.additionalPay.hourlyRate");
		}

		return readOnlyFields;
	}
	
	public boolean validateStepOne() {
		// Every later check in this method needs all seven inputs. If any is missing, none of the
		// date, rate or position checks run, and the result depends only on errors already in the
		// map.
		if(WebValidationHelper.validateRequiredWebInput(getAdditionalPayForm(),
				"document.additionalPay.hourlyRate",
				"document.additionalPay.position.positionNumber",
				"document.additionalPay.earnCode.earnCode",
				"document.additionalPay.additionalPayReason",
				"document.additionalPay.effectiveDate",
				"document.additionalPay.earningsEndDt",
				"document.additionalPay.totalAmount")) {
		
			// TimelessDate is used for the comparison so that only calendar days are compared.
			TimelessDate effdt = new TimelessDate (this.getAdditionalPayDocument().getAdditionalPay().getEffectiveDate());
			TimelessDate earningsEndDt = new TimelessDate(this.getAdditionalPayDocument().getAdditionalPay().getEarningsEndDt());
			// An earnings end date equal to the effective date passes; only an end date strictly
			// before it is rejected.
			if (earningsEndDt.compareTo(effdt)<0) {
				GlobalVariables.getMessageMap().putError("document.additionalPay.earningsEndDt",
					"error.additionalpay.earningsEndDate.invalid");
			}
			// compareTo(...) < 1 means the rate is zero or negative, so a rate of 0.00 is rejected
			// as well as -5. The check applies only when the form allows an hourly rate.
			if (this.getAdditionalPayForm().isAllowsHourlyRate() && this.getAdditionalPayDocument().getAdditionalPay().getHourlyRate().compareTo(new BigDecimal(0))<1) {
				GlobalVariables.getMessageMap().putError("document.additionalPay.hourlyRate",
					"error.additionalpay.hourlyRate.invalid");
			}
			/*
			 * ADP713: Earnings end date = the first of the month.
			 */
			if(earningsEndDt.getDay() == 1) {
				GlobalVariables.getMessageMap().putError("document.additionalPay.earningsEndDt",
					"error.additionalpay.adp713");
			}
			/*
			 * ADP721 - Additional Pay: Missing a begin or end date for a start/stop
			 */
			if((this.getAdditionalPayDocument().getAdditionalPay().getBeginDate() == null) &&
				(this.getAdditionalPayDocument().getAdditionalPay().getEndDate() != null)) {
				GlobalVariables.getMessageMap().putError("document.additionalPay.beginDate",
					"error.additionalpay.adp721");
			}
			if((this.getAdditionalPayDocument().getAdditionalPay().getBeginDate() != null) &&
				(this.getAdditionalPayDocument().getAdditionalPay().getEndDate() == null)) {
				GlobalVariables.getMessageMap().putError("document.additionalPay.endDate",
					"error.additionalpay.adp721");
			}
			// The earn code, job date and position checks run only after the basic inputs are
			// present, so performValidation can rely on these dates being non-null.
			this.performValidation();
		}

		return GlobalVariables.getMessageMap().isEmpty();
	}

	public boolean performValidation() {
		
		EarnCode earnCode = this.getAdditionalPay().getEarnCode();
		Date additonalPayEffDt = this.getAdditionalPay().getEffectiveDate();
        Job job =  this.getAdditionalPay().getJob();

		// The early true is returned without checking the message map, so step one errors are
		// reported only through validateStepOne's own result.
		if(HredocServiceLocator.getStepTableService().isDocumentSavedToPS(this.getAdditionalPayDocument())) {
			return true; //no need to recheck something that was already saved to PS
		}

		if(WebValidationHelper.validateRequiredWebInput(getAdditionalPayForm(),
				"document.additionalPay.earnCode.earnCode")) {

			// The earn code's date and its next date are both looked up as of the job's effective
			// date, not the additional pay's.
			Date earnCodeDate = HredocServiceLocator.getAdditionalPayService().getEarnCodeDate(earnCode.getEarnCode(), job.getEffectiveDate());
            Date nextEarnCodeDate = HredocServiceLocator.getAdditionalPayService().getEarnCodeDateNext(earnCode.getEarnCode(), job.getEffectiveDate());
            // Rejects an additional pay effective date earlier than the earn code date. The next
            // earn code date is shown in the message, or an empty string if there is none.
            if (earnCodeDate.compareTo(additonalPayEffDt)>0) {
                String strNextEarncCodeDate = "";
                if (nextEarnCodeDate != null) {
                    strNextEarncCodeDate = KNSServiceLocator.getDateTimeService().toDateString(nextEarnCodeDate);
                }
                //Effective Date must be between the Effective Date of 'Job' and the Expiration Date of 'Hourly Pay Earn Code' .
                String[] errorParameters = new String[] {"Effective Date", "Earn Code", earnCode.getEarnCodeDescription(), strNextEarncCodeDate};
                GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate", "effdt.range.erncd", errorParameters);
            }
		}
		
		String jobPositionNbr = null;

		//HA and SA documents use the hire document's job position, other documents use the job record's primary position
		if ("HA".equals(this.getDocumentType())||"SA".equals(this.getDocumentType())) {
			jobPositionNbr = ((HireForAdditionalPayDocument) this.getAdditionalPayDocument()).getJob().getPosition().getPositionNumber();
		} else {
			jobPositionNbr = HredocServiceLocator.getJobDataAccessService().getSecondarySubject(job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(),job.getEffectiveSequence());
		}

		Position jobPosition = null;
		try {           
			// Both positions are resolved as of the additional pay effective date. A
			// DataNotFoundException ends validation with a runtime exception instead of a message
			// map error.
			jobPosition = HredocServiceLocator.getPositionDataAccessService().getPosition(jobPositionNbr, additonalPayEffDt);
		}
		catch (DataNotFoundException erdae) {
			throw new HreRuntimeException("Job Position " + jobPositionNbr + " returned null.");
		}

		// Existing additional pay effective dates for this employee, record and earn code are used
		// in the "AP" and maintain branches to reject a date already in use.
		List<Date> existingEffectiveDates = HredocServiceLocator.getAdditionalPayService().getExistingEffectiveDates(job.getEmployee().getEmplid(), job.getEmplRecord(), earnCode.getEarnCode());

		if ("HA".equals(this.getDocumentType())||"SA".equals(this.getDocumentType())) {
			// For "HA" and "SA" only the job's effective date bounds the start; no next job date
			// is checked here.
			if (additonalPayEffDt.compareTo(job.getEffectiveDate())<0) {
				String[] errorParameters = new String[] {"Effective Date",KNSServiceLocator.getDateTimeService().toDateString(job.getEffectiveDate())};
				GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate", "effdt.rangeForChild.noNextJobEffdt", errorParameters);
			}
			// For Summer appointments any pay is limited to the ranges below
			if (earnCode.getForSummer() && !"IRR".equals(this.getAdditionalPay().getAdditionalPayReason())) {
				// get the begin and end dates for this business unit and reason code
				Date payBeginDate = HredocServiceLocator.getAdditionalPayService().getPayBeginDate(this.getAdditionalPay().getJob().getPosition().getBusinessUnit(), this.getAdditionalPay().getAdditionalPayReason());
				Date payEndDate = HredocServiceLocator.getAdditionalPayService().getPayEndDate(this.getAdditionalPay().getJob().getPosition().getBusinessUnit(), this.getAdditionalPay().getAdditionalPayReason());
				// If either session date is missing for the business unit and reason, the entry is
				// rejected with a missing-dates error instead of being let through.
				if ((payBeginDate != null) && (payEndDate != null)) {
					if ((additonalPayEffDt.compareTo(payBeginDate)<0) || (additonalPayEffDt.compareTo(payEndDate)>0)) {
						//Effective Date must be between the Begin Date and the End Date.
						String[] errorParameters = new String[] {"Effective Date", "Begin Date", KNSServiceLocator.getDateTimeService().toDateString(payBeginDate),
								"End Date", KNSServiceLocator.getDateTimeService().toDateString(payEndDate)};
						GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate", "effdt.range.sessionDates",
								errorParameters);
					}
				} else {
					String[] errorParameters = new String[] { "Reason",
							this.getAdditionalPay().getAdditionalPayReasonDescr(),
							"Business Unit",
							this.getAdditionalPay().getJob().getPosition().getBusinessUnit()};
					GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
							"error.missing.sessionDates", errorParameters);
				}
			}
		}
		else if("AP".equals(this.getDocumentType())) { //Add Additional Pay
			// The result of validateEffectiveDate is not used here; its errors go into the message
			// map and stop the route.
			validateEffectiveDate(job, additonalPayEffDt);
			// A date already in use gets two errors: one with the job date range (with or without
			// a next job date) and one listing every existing date.
			if (existingEffectiveDates.contains(additonalPayEffDt)) {
				Date nextJobEffdt = HredocServiceLocator.getJobDataAccessService().getNextEffDate(job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate());
				if (nextJobEffdt == null) {
					//Effective Date must be between 'Job' Effective Date of 01/01/2001 and 'Job' dated 01/01/2001
					String[] errorParameters = new String[] {"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(additonalPayEffDt)};
					GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
							"effdt.rangeForChild.noNextJobEffdt", errorParameters);
				} else {
					String[] errorParameters = new String[] {"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(additonalPayEffDt),
							KNSServiceLocator.getDateTimeService().toDateString(nextJobEffdt)};
					GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
							"effdt.rangeForChild.nextJobEffdt", errorParameters);
				}
				getExistingDatesWarning(existingEffectiveDates);
			}
		} 
		else { //Maintain additional pay
			// Maintenance is bounded by the original additional pay, not the job's start. The
			// effective date may not move earlier than the original one.
			Date previousEffdt = this.getAdditionalPayDocument().getOriginalAdditionalPay().getEffectiveDate();
			Date nextJobEffdt = HredocServiceLocator.getJobDataAccessService().getNextEffDate(job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate());
			// Accepted when all four hold: on or after the original date; before the next job date
			// if limitByNextJob applies; on or before the original earnings end date if it does
			// not; and not already in use. For example, with an original end of 30 June and a next
			// job on 1 June, 15 June passes and 1 June fails.
			if (additonalPayEffDt.compareTo(previousEffdt)>=0
					&& (!limitByNextJob(nextJobEffdt,this.getAdditionalPayDocument().getOriginalAdditionalPay().getEarningsEndDt()) || nextJobEffdt==null || additonalPayEffDt.compareTo(nextJobEffdt)<0)
					&& (limitByNextJob(nextJobEffdt,this.getAdditionalPayDocument().getOriginalAdditionalPay().getEarningsEndDt())
							|| additonalPayEffDt.compareTo(this.getAdditionalPayDocument().getOriginalAdditionalPay().getEarningsEndDt())<=0)
					&& !existingEffectiveDates.contains(additonalPayEffDt)) {
				// For Summer appointments any pay is limited to the ranges below
				if (earnCode.getForSummer() 
						&& !"IRR".equals(this.getAdditionalPay().getAdditionalPayReason())) {
					// get the begin and end dates for this business unit and reason code
					Date payBeginDate = HredocServiceLocator.getAdditionalPayService().getPayBeginDate(this.getAdditionalPay().getJob().getPosition().getBusinessUnit(), this.getAdditionalPay().getAdditionalPayReason());
					Date payEndDate = HredocServiceLocator.getAdditionalPayService().getPayEndDate(this.getAdditionalPay().getJob().getPosition().getBusinessUnit(), this.getAdditionalPay().getAdditionalPayReason());
					if ((payBeginDate != null) && (payEndDate != null)) {
						if ((additonalPayEffDt.compareTo(payBeginDate)<0) || (additonalPayEffDt.compareTo(payEndDate)>0)) {
							//Effective Date must be between the Begin Date and the End Date.
							String[] errorParameters = new String[] {"Effective Date", "Begin Date", KNSServiceLocator.getDateTimeService().toDateString(payBeginDate),
									"End Date", KNSServiceLocator.getDateTimeService().toDateString(payEndDate)};
							GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
								"effdt.range.sessionDates", errorParameters);
						} 
					} else {
						String[] errorParameters = new String[] { "Reason",
								this.getAdditionalPay().getAdditionalPayReasonDescr(),
								"Business Unit",
								this.getAdditionalPay().getJob().getPosition().getBusinessUnit()};
						GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
								"error.missing.sessionDates", errorParameters);
					}
				} 
			}
			else {
				// The message shows the form's lookup effective date, and it names whichever bound
				// applied: the next job date or the original earnings end date.
				if (limitByNextJob(nextJobEffdt,this.getAdditionalPayDocument().getOriginalAdditionalPay().getEarningsEndDt())) {
					String[] errorParameters = new String[] {"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(getAdditionalPayForm().getLookupEffectiveDate()),
							KNSServiceLocator.getDateTimeService().toDateString(nextJobEffdt)};
					GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
						"effdt.range.AM.nextJobEffdt", errorParameters);
				}
				else {
					//Effective Date must be between (inclusively) the Effective Date of 'Additional Pay' and the Earnings End Date of 'Additional Pay'.
					String[] errorParameters = new String[] {"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(getAdditionalPayForm().getLookupEffectiveDate()),
							"Earnings End Date", KNSServiceLocator.getDateTimeService().toDateString(this.getAdditionalPayDocument().getOriginalAdditionalPay().getEarningsEndDt())};
					GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
						"effdt.range.AM.earningsEndDt", errorParameters);
				}
				// Every rejected maintain date also lists the existing dates, even if the
				// rejection was only about range.
				getExistingDatesWarning(existingEffectiveDates);
			}
		}

		Position additionalPayPosition = null;
		try {
			// The entered additional pay position is looked up separately from the job's position,
			// as of the same date.
			additionalPayPosition = HredocServiceLocator.getPositionDataAccessService().getPosition(this.getAdditionalPay().getPosition().getPositionNumber(), additonalPayEffDt);
		}
		catch (DataNotFoundException erdae) {
			throw new HreRuntimeException("Additional Pay Position " + this.getAdditionalPay().getPosition().getPositionNumber() + " returned null.");
		}
		
		// A null lookup becomes a bare Position carrying only the number, so the position check
		// below gets a non-null argument.
		if (jobPosition == null) {
			jobPosition = new Position();
			jobPosition.setPositionNumber(jobPositionNbr);
		}
		if (additionalPayPosition == null) {
			additionalPayPosition = new Position();
			additionalPayPosition.setPositionNumber(this.getAdditionalPay().getPosition().getPositionNumber());
		}
		
		// Runs last, so its result adds to whatever date errors are already in the map.
		isValidPositionForAdditionalPay(additionalPayPosition, jobPosition, additonalPayEffDt);
				
		return GlobalVariables.getMessageMap().isEmpty();
	}

	
	public boolean isValidPositionForAdditionalPay(Position additionalPayPosition, Position jobPosition, Date effDate) {
		
		// For "HA", a valid position must also be in the same department as the job position, even
		// when the numbers match.
		if (isValidForAdditionalPay(additionalPayPosition, jobPosition.getPositionNumber(),effDate)) {
			if ("HA".equals(this.getDocumentType())&& (!jobPosition.getDepartment().getDepartmentId().equals(additionalPayPosition.getDepartment().getDepartmentId()))) {
				//Based on the Effective Date, 01/01/2001, the entered income position number 1234567 doesn't belong
				//to Test Department 123 and can't be the same position as the retained income position 9999999 which belongs to Test Department 999.
				String[] errorParameters = new String[] {"Position Number", additionalPayPosition.getPositionNumber(), "Effective Date", KNSServiceLocator.getDateTimeService().toDateString(effDate),
						jobPosition.getPositionNumber(), jobPosition.getDepartment().getDepartmentId()};
				GlobalVariables.getMessageMap().putError("document.additionalPay.job.position.positionNumber",
					"error.positionNbr.invalid.department.HA", errorParameters);
			}
		}
		else {
			String[] errorParameters = new String[] {"Position Number", additionalPayPosition.getPositionNumber(), "Effective Date", KNSServiceLocator.getDateTimeService().toDateString(effDate),
				jobPosition.getPositionNumber()};
			// The error is put on the job position field for "HA" and "SA", and on the additional
			// pay position field for all other types, matching where the form takes the number.
			if("HA".equals(this.getDocumentType())||"SA".equals(this.getDocumentType()))
				GlobalVariables.getMessageMap().putError("document.additionalPay.job.position.positionNumber", "error.positionNbr.invalid",
					errorParameters);

			else
				GlobalVariables.getMessageMap().putError("document.additionalPay.position.positionNumber", "error.positionNbr.invalid",
					errorParameters);
		}
		return GlobalVariables.getMessageMap().isEmpty();
	}


	public void getExistingDatesWarning(List<Date> existingEffectiveDates) {
		//The employee already has an Additional Pay for Hourly Pay Earn Code on 01/01/2009 and 01/01/2010.
		String existingDates = "";
		// Joins the dates with commas and " and ", ending with a period. Three dates give "d1, d2,
		// and d3." (comma, then " and "); two give "d1 and d2."; one gives "d1."; an empty list
		// adds nothing.
		if (existingEffectiveDates.size()>0) {
			for (int i=0; i<existingEffectiveDates.size(); i++) {
				if (i==existingEffectiveDates.size()-1) { //are we at the last one in the list?, yes
					if (existingEffectiveDates.size()>1) {
						existingDates += " and ";
					}
					existingDates += KNSServiceLocator.getDateTimeService().toDateString(existingEffectiveDates.get(i)) + "."; // gets the date format from the properties			
				}
				else { //are we at the last one in the list, no
					existingDates += KNSServiceLocator.getDateTimeService().toDateString(existingEffectiveDates.get(i)); // gets the date format from the properties
					if (existingEffectiveDates.size()>2) {
						existingDates += ", ";
					}
				}
			}
			GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
				"error.job.earnCode", existingDates);
		}
	}	
	
	public boolean validateEffectiveDate(Job job, Date effectiveDate) {		
        Date nextJobEffdt = HredocServiceLocator.getJobDataAccessService().getNextEffDate(job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate());
		// Valid when the date is on or after the job's effective date and strictly before the next
		// job's effective date; with no next job the range is open at the end. Each failure adds
		// exactly one message, worded by whether a next job date exists.
		if (effectiveDate.compareTo(job.getEffectiveDate())>=0 && (nextJobEffdt == null || effectiveDate.compareTo(nextJobEffdt)<0)) {
			return true;
		} else {
			if (nextJobEffdt == null) {
				String[] errorParameters = new String[] {"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(effectiveDate)};
				GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
					"effdt.rangeForChild.noNextJobEffdt", errorParameters);
			} else {
				String[] errorParameters = new String[] {"Effective Date", 
					KNSServiceLocator.getDateTimeService().toDateString(effectiveDate),
					KNSServiceLocator.getDateTimeService().toDateString(nextJobEffdt)};
				GlobalVariables.getMessageMap().putError("document.additionalPay.effectiveDate",
					"effdt.rangeForChild.nextJobEffdt", errorParameters);
			}
		}
		return false;		
	}
		
	public boolean isValidForAdditionalPay(Position position, String jobPositionNbr, Date effectiveDate) { 	
		
		// Any position passes if it is the job's own position. Otherwise its salary plan must
		// start with "AP" and isValidPosition must accept it as of the effective date.
		return (position.getPositionNumber().equals(jobPositionNbr))
				//might possibly be an AP so lets see if the position data is valid and it is an AP
				|| ((position.getJobcode().getSalaryPlan().getSalaryPlanId()!=null && position.getJobcode().getSalaryPlan().getSalaryPlanId().startsWith("AP"))
					&& HredocServiceLocator.getPositionDataAccessService().isValidPosition(position.getPositionNumber(), effectiveDate));
	}	
	
	private boolean limitByNextJob(Date nextJobEffdt, Date earningsEndDate) {
		// True only when a next job date exists and falls on or before the earnings end date. A
		// next job on 1 June against an end date of 30 June gives true; a next job on 1 July gives
		// false.
		if(nextJobEffdt==null || nextJobEffdt.compareTo(earningsEndDate)>0) return false;
		else return true;	
	}	
	
	/**
	 * Returns the fields that are required in this maintenance document.
	 */
	public Set<String> getRequiredFields() {
		// Unlike the read-only set, these paths do not change with step one or the document type.
		Set<String> requiredFields = new HashSet<String>();
		
		requiredFields.add("document.additionalPay.effectiveDate");
		requiredFields.add("document.additionalPay.earnCode.earnCode");
		requiredFields.add("document.additionalPay.additionalPayReason");
		requiredFields.add("document.additionalPay.earningsEndDt");
		requiredFields.add("document.additionalPay.totalAmount");
		requiredFields.add("document.additionalPay.position.positionNumber");
		requiredFields.add("document.additionalPay.hourlyRate");
		// The earning rules add required paths for the additional pay earnings list, using the
		// percent funding type.
		requiredFields.addAll(new EarningRequiredRules(this.getAdditionalPayForm(),"document.additionalPay.earnings",
						this.getAdditionalPay().getEarnings(), Earning.FundingType.Percent.toString()).getRequiredFields());

			
		return requiredFields;
	}
	
	protected AdditionalPayDocumentForm getAdditionalPayForm() {
		// Every accessor below derives from this cast, so these rules work only while an
		// AdditionalPayDocumentForm is the current HreContext form; any other form causes a
		// ClassCastException.
		return (AdditionalPayDocumentForm)HreContext.getHreForm();
	}
	
	protected AdditionalPayDocument getAdditionalPayDocument() {
		return getAdditionalPayForm().getAdditionalPayDocument();
	}
	
	protected AdditionalPay getAdditionalPay() {
		return getAdditionalPayDocument().getAdditionalPay();
	}
	
	protected String getDocumentType() {
		// The type code picks the validation branch in performValidation ("HA", "SA", "AP" or
		// maintain).
		return getAdditionalPayDocument().getDocumentTypeCode();
	}
	
	public BigDecimal calculatePayPerPeriod() {
		BigDecimal payPerPeriod = new BigDecimal(0);
		BigDecimal totalAmount = new BigDecimal(0);
		Job job = null;

		// If any of the three inputs is missing, the result is zero; route then stores that zero
		// as the pay per period.
		if(WebValidationHelper.validateRequiredWebInput(getAdditionalPayForm(),
			"document.additionalPay.totalAmount",
				"document.additionalPay.effectiveDate",
				"document.additionalPay.earningsEndDt")) {
			job = this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getJob();
			totalAmount = this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getTotalAmount();
	        // Starts from the stored value, so when no pay periods are found the current pay per
	        // period is returned unchanged.
	        payPerPeriod = this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getPayPerPeriod();
			@SuppressWarnings("unused")
			AdditionalPay additionalPay = this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay();
            int payPerPeriodScale = AdditionalPay.PAY_PER_PERIOD_SCALE;
            BigDecimal payPeriods = this.getPayPeriods(job,
                this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getEffectiveDate(),
                this.getAdditionalPayForm().getAdditionalPayDocument().getAdditionalPay().getEarningsEndDt());
            //divide total pay by pay periods with the period rounded half up
            if (payPeriods!=null) {
                // Example: a total of 1000 over 3 periods gives 333.333..., rounded half up to
                // PAY_PER_PERIOD_SCALE decimal places.
                payPerPeriod = totalAmount.divide(payPeriods, payPerPeriodScale, BigDecimal.ROUND_HALF_UP);
            }
		}
		return payPerPeriod;
	}
	
    public BigDecimal getPayPeriods(Job job, Date effectiveDate, Date earningsEndDate) {
        BigDecimal payPeriods = null;
        // Counts on-cycle pay calendar periods for the job's company and position paygroup that
        // overlap the range: each period that ends on or after the effective date and begins on or
        // before the earnings end date. Parameter order must match company, paygroup, effective
        // date and end date.
        String sql = "select count(*) count from (select pay_begin_dt, pay_end_dt from sysadm.ps_pay_calendar where company = ? and paygroup = ? and pay_off_cycle_cal = 'N' and ? <= pay_end_dt) where pay_begin_dt <= ?";
        SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(sql, new Object[]{job.getCompany(), job.getPosition().getPaygroup(), effectiveDate, earningsEndDate });
        // A count of zero gives null rather than zero, so callers never divide by zero.
        if (sqlResult.next() && sqlResult.getInt("count")!=0) {
            //there are pay periods in the date range, use the count
            payPeriods = new BigDecimal(sqlResult.getInt("count"));
        }
        return payPeriods;
    }
	JdbcTemplate getJdbcTemplate() {
		// A new template is built on each call over the locator's DataSource; nothing is cached in
		// this class.
		return new JdbcTemplate(HredocServiceLocator.getDataSource());
	}

	/**
	 * Determines whether or not to show the admin post stanza
	 */
	public boolean allowAdminPosts() {
		// With no job, the admin post section is hidden.
		if(this.getAdditionalPay().getJob() != null) {		
			return HredocConstants.AdministrativePosts.EA_ADMIN_POST_SALARY_PLANS.contains(this.getAdditionalPay().getJob().getSal_admin_plan());
		}
		return false;
	}
	
	public boolean isValidPositionNumber(String positionNumber, Date effdt) {
		// True if at least one row comes back; parameters are the position number and then the
		// reference date.
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(VALID_POSITION_NUMBER, new Object[]{positionNumber, effdt });
		return sqlResult.next();
		
	}

	public boolean allowsStandardHours() {
		// Allowed for earn codes in the standard-hours list, or for earn codes that allow a title.
		return HredocConstants.AdditionalPay.ALLOW_STD_HRS_EARNCODES.contains(getAdditionalPay().getEarnCode().getEarnCode()) || getAdditionalPay().getEarnCode().isAllowTitle();
	}
	
	public boolean allowsTotalAmount() {
		// Positions of any type other than the three staff types always allow a total amount.
		// Staff types allow it unless the earn code is in the excluded list.
		if(!StringUtils.equals(this.getAdditionalPayDocument().getAdditionalPay().getJob().getPosition().getPositionType(), HredocConstants.AdditionalPay.STAFF_BIWEEKLY_POSITION_TYPE)
			&& !StringUtils.equals(this.getAdditionalPayDocument().getAdditionalPay().getJob().getPosition().getPositionType(), HredocConstants.AdditionalPay.STAFF_MONTHLY_POSITION_TYPE)
			&& !StringUtils.equals(this.getAdditionalPayDocument().getAdditionalPay().getJob().getPosition().getPositionType(), HredocConstants.AdditionalPay.SMO_POSITION_TYPE)) {
			return true;
		}
		return !HredocConstants.AdditionalPay.NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.contains(this.getAdditionalPay().getEarnCode().getEarnCode());
	}
	
	public boolean lockPosition() {
		// Returns false with no earn code, so the position stays editable until one is chosen.
		return ((getAdditionalPay().getEarnCode() != null) && HredocConstants.AdditionalPay.LOCK_POSITION_ERNCDS.contains(getAdditionalPay().getEarnCode().getEarnCode()));
	}
	
	public boolean allowsHourlyRate() {
		// Two cases allow a rate. First: the service maintenance plan with the temporary
		// adjustment earn code at the Bloomington location. Second: either the service maintenance
		// or the service plan with the premium attendance earn code.
		return (StringUtils.equals(getAdditionalPay().getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
				HredocConstants.AdditionalPay.SERVICE_MAINTENANCE_SALPLAN) && 
				StringUtils.equals(getAdditionalPay().getEarnCode().getEarnCode(), HredocConstants.AdditionalPay.TEMP_ADJ_ERNCD) &&
				StringUtils.equals(getAdditionalPay().getJob().getPosition().getLocation(), HredocConstants.AdditionalPay.BLOOMINGTON_LOCATION_CODE)) ||
				((StringUtils.equals(getAdditionalPay().getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
				HredocConstants.AdditionalPay.SERVICE_MAINTENANCE_SALPLAN) ||
				StringUtils.equals(getAdditionalPay().getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
						HredocConstants.AdditionalPay.SERVICE_SALPLAN)) &&
				StringUtils.equals(getAdditionalPay().getEarnCode().getEarnCode(), HredocConstants.AdditionalPay.PREMIUM_ATENDANCE_EARNCODE));
	}
	
	public boolean hourlyRateReadOnly() {
		// Matches the second case of allowsHourlyRate, with null guards on earn code and jobcode.
		// For premium attendance, the rate is allowed but shown read only.
		return ((getAdditionalPay().getEarnCode() != null) && (getAdditionalPay().getJob().getPosition().getJobcode() != null )
				&& (StringUtils.equals(getAdditionalPay().getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
			HredocConstants.AdditionalPay.SERVICE_MAINTENANCE_SALPLAN) ||
			StringUtils.equals(getAdditionalPay().getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId(), 
				HredocConstants.AdditionalPay.SERVICE_SALPLAN)) &&
			StringUtils.equals(getAdditionalPay().getEarnCode().getEarnCode(), HredocConstants.AdditionalPay.PREMIUM_ATENDANCE_EARNCODE));		
	}
	
	public BigDecimal getHourlyRate() {
		BigDecimal hourlyRate = null;
		
		// Check to see if there is a default rate for this earn code. If so, use it.
		// If not, default to 0.
		hourlyRate = HredocConstants.AdditionalPay.DEFAULT_HOURLY_RATES.get(this.getAdditionalPay().getEarnCode().getEarnCode());
		// Earn codes without an entry in the default rate table get zero.
		hourlyRate = hourlyRate == null ? new BigDecimal(0) : hourlyRate;
		
		return hourlyRate;
	}
	
	public boolean showBeginAndEndDates() {
		// No earn code means the dates are hidden, so route clears them until an earn code is
		// chosen.
		return (this.getAdditionalPay().getEarnCode() != null
			&& !HredocConstants.AdditionalPay.NOT_SHOW_BEGIN_END_DT_EARNCODES.contains(this.getAdditionalPay().getEarnCode().getEarnCode()));		
	}
	
	public Position getDefaultCreateAdditionalPayPosition() {
		// Academic and academic student position types start with an empty Position. Other types
		// get a deep serialized copy of the job's position, so editing the additional pay position
		// does not change the job.
		return (StringUtils.equals(this.getAdditionalPay().getJob().getPosition().getPositionType(), HredocConstants.AdditionalPay.ACADEMIC_STUDENT_POSITION_TYPE) ||
				StringUtils.equals(this.getAdditionalPay().getJob().getPosition().getPositionType(), HredocConstants.AdditionalPay.ACADEMIC_POSITION_TYPE)) ?
				new Position() : (Position)SerializationUtils.clone(this.getAdditionalPay().getJob().getPosition());
	}
	
	public int getNextAdditionalSequence(String emplid, String earnCode) {
		// Parameters are the employee id and then the earn code.
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(GET_NEXT_EARNCODE, new Object[] { emplid, earnCode });
		if (sqlResult.next()) {
			// MAX returns one row even with no prior entries; its NULL comes back from getInt as
			// 0, so the first sequence is 1. A highest existing sequence of 3 gives 4.
			return sqlResult.getInt("addl_seq") + 1;
		} else {
			return 1;
		}
	}

	public void setWarnings() {
		
	}
}
