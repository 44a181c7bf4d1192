/*
 * Validates mass employee-action documents in stages: the search criteria that pick positions, the
 * default action reason and effective date, the values on each selected job row, and the funding
 * of renewed contracts. Every check writes to the request-wide GlobalVariables message map and
 * returns whether that map is empty, so errors recorded by other validations in the same request
 * also make these methods return false. checkRecordsForValues passes each complete
 * contract-renewal row to validateFunding, which calls setErrorOnDocument; funding errors go both
 * to the message map and to the document's own error list.
 */
package edu.iu.hrms.hredoc.job.web.typevalidations;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.MassEmployeeActionSearchCriteria;
import edu.iu.hrms.hredoc.job.MassEmployeeErrorMessage;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.job.document.MassTerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.rule.EarningsValidation;
import edu.iu.hrms.hredoc.job.document.rule.MassDocumentRule;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.DataFormatUtilities;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Mass Job Position validations.
 */
public class MassJobPositionValidation {
    private static final String ERROR_FIELD_INVALID_JOB = "error.field.invalid.job";
    private static final String ERROR_FIELD_NO_SEARCH_PARAMS = "error.fields.search.fields.blank";
    private static final String ERROR_INVALID_CONTRACT_BEGIN_END_DATES = "error.fields.contractbegindate.contractenddate.equal";
    private static final String ERROR_RECORDFIELDS_INVALID_CONTRACT_BEGIN_END_DATES = "error.recordFields.contractbegindate.contractenddate.equal";
    private static final String ERROR_NEGATIVE_VALUE = "error.field.value.negative";
    private static final String ERROR_FIELD_BLANK = "error.field.blank";
    private static final String ERROR_FIELDS_SEARCH_FIELDS_INVALID_CHOICE = "error.fields.search.fields.invalid.choice";
    private static final String ERROR_FIELD_NO_RECORD_SELECTED = "error.no.records.selected";
    private static final String ERROR_FIELD_SAL_PLAN_INVALID_FOR_MASS_TERM = "error.massTerminate.sal_plan_invalid";
    
    /**
     * Effective-dated lookup that matches the latest row on or before the date parameter for the
     * same setid, salary plan and document type; any returned row means the document type is
     * enabled for that plan. Parameters in order: setid, salary plan, document type, and the date
     * as a string parsed with the MM/DD/YYYY mask.
     */
    private static final String GET_MASS_DOCUMENT_SAL_PLAN_SQL = "select a.iu_document_type from sysadm.ps_iu_mass_edocs a where a.setid = ? and a.sal_admin_plan = ? and a.iu_document_type = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_mass_edocs b where b.setid = a.setid and a.sal_admin_plan = b.sal_admin_plan and b.iu_document_type = a.iu_document_type and b.effdt <= to_date(?, 'MM/DD/YYYY'))";

    /**
     * Search inputs for validateSearchCriteria. fieldName holds message-map keys: index 0 gets
     * general errors and indexes 1 to 3 get the blank business unit, department and salary plan
     * errors, so it needs four entries whenever that branch can run. params fills the placeholders
     * of the generic messages.
     */
    private MassEmployeeActionSearchCriteria searchCriteria;
    private String[] fieldName;
    private String[] params;

    public MassJobPositionValidation(String[] fieldName,
            MassEmployeeActionSearchCriteria searchCriteria, String... params) {
        this.searchCriteria = searchCriteria;
        this.fieldName = fieldName;
        this.params = params;
    }

    /**
     * Only the first matching branch of the else-if chain runs: all fields blank, position mixed
     * with other fields, incomplete business unit/department/salary plan set, then the XR, XC and
     * mass terminate rules, else a plain position-validity check. If the map is still empty
     * afterwards, a final lookup confirms the position's salary plan is enabled for this document
     * type. Example: position blank, business unit and department filled, salary plan blank gives
     * one error on fieldName[3].
     */
    public boolean validateSearchCriteria() {
        boolean validPosition = false;
        if (StringUtils.isEmpty(searchCriteria.getPosition()
        	    .getPositionNumber())
        	    && StringUtils
        		    .isEmpty(searchCriteria.getBusinessUnit())
        	    && StringUtils.isEmpty(searchCriteria.getDepartment()
        		    .getDepartmentId())
        	    && StringUtils.isEmpty(searchCriteria.getSalaryPlan()
        		    .getSalaryPlanId())) {
        	// A search needs either a position number or the full business unit, department and
        	// salary plan set; with nothing entered the method stops here, and the map it reports
        	// on now holds this error.
        	GlobalVariables.getMessageMap().putError(fieldName[0],
        		ERROR_FIELD_NO_SEARCH_PARAMS, params);
        	return GlobalVariables.getMessageMap().isEmpty();
            } else if (StringUtils.isNotEmpty(searchCriteria.getPosition()
        	    .getPositionNumber())
        	    && (StringUtils.isNotEmpty(searchCriteria.getBusinessUnit())
        		    || StringUtils.isNotEmpty(searchCriteria.getDepartment()
        			    .getDepartmentId()) || StringUtils
        		    .isNotEmpty(searchCriteria.getSalaryPlan()
        			    .getSalaryPlanId()))) {
        	// A position number excludes the other three fields, so entering any one of them
        	// alongside it is rejected.
        	GlobalVariables.getMessageMap().putError(fieldName[0],
        		ERROR_FIELDS_SEARCH_FIELDS_INVALID_CHOICE, params);
        	return GlobalVariables.getMessageMap().isEmpty();
            } else if (StringUtils.isEmpty(searchCriteria.getPosition()
        	    .getPositionNumber())
        	    && (StringUtils
        		    .isEmpty(searchCriteria.getBusinessUnit())
        		    || StringUtils.isEmpty(searchCriteria.getDepartment()
        			    .getDepartmentId()) || StringUtils
        		    .isEmpty(searchCriteria.getSalaryPlan()
        			    .getSalaryPlanId()))) {
        	// Each missing field of the set gets its own error on its own key, so with only
        	// business unit blank just fieldName[1] is flagged.
        	if (StringUtils.isEmpty(searchCriteria.getBusinessUnit())) {
        	    GlobalVariables.getMessageMap().putError(fieldName[1],
        		    "error.field.businessUnit.field.blank", params);
        	}
        	if (StringUtils.isEmpty(searchCriteria.getDepartment()
        		.getDepartmentId())) {
        	    GlobalVariables.getMessageMap().putError(fieldName[2],
        		    "error.field.departmentId.field.blank", params);
        	}
        	if (StringUtils.isEmpty(searchCriteria.getSalaryPlan()
        		.getSalaryPlanId())) {
        	    GlobalVariables.getMessageMap().putError(fieldName[3],
        		    "error.field.salaryPlan.field.blank", params);
        	}
        	return GlobalVariables.getMessageMap().isEmpty();
            } else if (StringUtils.equals(
        	    HreContext.getDocument().getDocumentType(),
        	    "XR")
        	    && StringUtils.isNotBlank(searchCriteria.getPosition()
        		    .getPositionNumber())
        	    && !HredocServiceLocator.getPositionDataAccessService()
        		    .validateMassDocumentSalPlan(
        			    searchCriteria.getPosition().getPositionNumber(),
        			    new Date(System.currentTimeMillis()))) {
        	// Reached only for XR documents whose position fails validateMassDocumentSalPlan for
        	// today. The position is loaded only to name its salary plan and business unit in the
        	// message; if it is not found, no error is added here.
        	Position pos = null;
        	try {
        	    pos = HredocServiceLocator.getPositionDataAccessService()
        		    .getPosition(
        			    searchCriteria.getPosition().getPositionNumber(),
        			    new Date(System.currentTimeMillis()));
        	} catch (DataNotFoundException e) {
        	}
        	if (pos != null) {
        	    GlobalVariables
        		    .getMessageMap()
        		    .putError(
        			    fieldName[0],
        			    "error.massdocument.invalid.salaryPlan",
        			    new String[] { "Mass Maintain Pay Rate",
        				    "Salary Plan",
        				    pos.getJobcode().getSalaryPlan()
        					    .getSalaryPlanId(), "Business Unit",
        				    pos.getBusinessUnit() });
        	}
            }else if (StringUtils.equals(
        	    HreContext.getDocument().getDocumentType(),
        	    "XC")
        	    && StringUtils.isNotBlank(searchCriteria.getPosition()
        		    .getPositionNumber())) {
        		// For XC searches by position, the chosen standard hours frequency must be a valid
        		// work period for that position today; on mismatch the error names the position
        		// and the frequency.
        		if (!HredocServiceLocator.getPositionDataAccessService().validateMassRenewWorkPeriod(searchCriteria.getPosition().getPositionNumber(),new Date(System.currentTimeMillis()),searchCriteria.getStandardHoursFrequency().getStandardHoursFrequency()))  
        		{
        			GlobalVariables.getMessageMap().putError(
        	        	    fieldName[0],
        	        	    "error.massdocument.invalid.workPeriod",
        	        	    new String[] { "Position Number",
        	        		    searchCriteria.getPosition().getPositionNumber(),
        	        		    "Work Period",
        	        		   searchCriteria.getStandardHoursFrequency().getStandardHoursFrequency()
        	        		    });
        		}
            } else if (HreContext.getDocument() instanceof MassTerminateEmployeeDocument) {
        	// Mass terminate accepts only the salary plans listed for its document type; a blank
        	// salary plan skips the check.
        	if (StringUtils.isNotBlank(searchCriteria.getSalaryPlan()
        		.getSalaryPlanId())) {
        	    List<String> salPlans = HredocServiceLocator
        		    .getSalaryPlanService().getSalaryPlansDocType(
        			    HreContext.getDocument().getDocumentType());
        	    if (!salPlans.contains(searchCriteria.getSalaryPlan()
        		    .getSalaryPlanId())) {
        		GlobalVariables.getMessageMap().putError(
        			fieldName[0],
        			ERROR_FIELD_SAL_PLAN_INVALID_FOR_MASS_TERM,
        			new String[] { searchCriteria.getSalaryPlan()
        				.getSalaryPlanId() });

        	    }
        	}
            } else {
        	
        	// ALL other validations
        	String correctErrorMsg = "";
        	// Fallback for other document types: only a given position number is checked, against
        	// the date service's current date. With no position number, nothing is added.
        	if (StringUtils.isNotEmpty(searchCriteria.getPosition()
        		.getPositionNumber())) {
        	    validPosition = HredocServiceLocator
        		    .getPositionDataAccessService().isValidPosition(
        			    searchCriteria.getPosition().getPositionNumber(),
        			    KNSServiceLocator.getDateTimeService()
        				    .getCurrentSqlDate());
        	    correctErrorMsg = ERROR_FIELD_INVALID_JOB;
        	    if (!validPosition) {
        		GlobalVariables.getMessageMap().putError(fieldName[0],
        			correctErrorMsg, params);
        	    }
        	}
            }
		// Runs only when the map is empty, including errors from other validations in this
		// request. Today's position supplies the business unit as setid and its job code's salary
		// plan for the ps_iu_mass_edocs lookup; no row means this document type is not enabled for
		// that plan. Any exception, such as the DataNotFoundException for a missing position,
		// leaves the map unchanged.
		if (GlobalVariables.getMessageMap().isEmpty()) {
			try {
	    		Position pos = HredocServiceLocator.getPositionDataAccessService().getPosition(searchCriteria.getPosition().getPositionNumber(), new Date(System.currentTimeMillis()));
	    		if (pos != null) {
        	    	Date dt = new Date(System.currentTimeMillis());
                    // The string is bound to the to_date(?, 'MM/DD/YYYY') parameter, so its format
                    // must match that mask.
                    String date = DataFormatUtilities
                    	.convertSqlDateToUtilDate(dt.toString());
        	    	SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
        	    			GET_MASS_DOCUMENT_SAL_PLAN_SQL,
                            new Object[] { pos.getBusinessUnit(), pos.getJobcode().getSalaryPlan().getSalaryPlanId(), HreContext.getDocument().getDocumentTypeCode(), date});
	        	if (!rs.next()) {
	        		GlobalVariables
                    .getMessageMap()
                    .putError(
                            fieldName[0],
                            "error.massdocument.invalid.salaryPlan",
                            new String[] { "Mass Document",
                                    "Salary Plan",
                                    pos.getJobcode().getSalaryPlan()
                                            .getSalaryPlanId(), "Business Unit",
                                    pos.getBusinessUnit() });
	        		}
	        	}
		} catch (Exception e) {
			// nothing to do here, just exit
		    }	
		}
            return GlobalVariables.getMessageMap().isEmpty();
    }
    
    
    /**
     * Because XC returns before the header checks, checkForSelectedRecords is not run for it from
     * here either. Otherwise a blank action reason and a missing effective date are each reported.
     * The selection check runs only once the map is empty, so header errors are shown before any
     * complaint about unselected rows.
     */
    public static boolean validateDefaultAction(MassEmployeeDocument doc ) {
	/*XC documents skip the Default Action Reason & Effective Date checks*/
	if (StringUtils.equals(
		doc.getDocumentType(),
		"XC")){
		
		return GlobalVariables.getMessageMap().isEmpty();
		
	}else{
    	    Date defaultEffectiveDate = doc.getDefaultEffectiveDate();
    	    String defaultActionReason = doc.getDefaultActionReason();
    	    if (StringUtils.isBlank(defaultActionReason)) {
    	    	GlobalVariables
                    .getMessageMap()
                    .putError(
                            "document.defaultActionReason",
                            ERROR_FIELD_BLANK,
                            new String[] { "Default Action Reason" });
    	    }
    	    if (defaultEffectiveDate == null) {
	        	GlobalVariables
                    .getMessageMap()
                    .putError(
                            "document.defaultEffectiveDate",
                            ERROR_FIELD_BLANK,
                            new String[] { "Default Effective Date"});
    	    }
	}
	if (GlobalVariables.getMessageMap().isEmpty()){
	    checkForSelectedRecords(doc);  
	}
	return GlobalVariables.getMessageMap().isEmpty();
		
    }
    

    /**
     * Passes as soon as one row has include set. An empty job list counts as nothing selected and
     * adds the error under the applyDefault button key.
     */
    public static boolean checkForSelectedRecords(MassEmployeeDocument doc ) {
	// check to see if there was at least one record selected
	boolean checkTick = false;
	for (MassEmployeeActionResultBean temp : doc.getJobs()) {
	    if (temp.isInclude()) {
		checkTick = true;
		break;
	    }
	}
	if (!checkTick) {
	    GlobalVariables
		    .getMessageMap()
		    .putError("methodToCall.applyDefault",
			    ERROR_FIELD_NO_RECORD_SELECTED,
			    new String[] { "Apply Default Actions" });
	}
	return GlobalVariables.getMessageMap().isEmpty();
    }
    
    /**
     * The checks depend on the concrete document class; other MassEmployeeDocument types add
     * nothing and just return the map state. ctr advances for every row, included or not, so each
     * error key points at the row's real position in getJobs. Example: excluded, included, then
     * included with a blank reason gives document.jobs[2].actionReason.
     */
    public static boolean checkRecordsForValues(MassEmployeeDocument doc ) {
	List<MassEmployeeActionResultBean> selectedRecords  = doc.getJobs();
	int ctr = 0;
	MassDocumentRule rule;
	if (doc instanceof MassMaintainPayRateDocument) {
	    for (MassEmployeeActionResultBean temp : selectedRecords) {
		if (temp.isInclude()) {
		    // A rate must be greater than zero; fractional rates such as 0.75 are accepted.
		    if (temp.getAdjustedCompRate() == null) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].adjustedCompRate",
					ERROR_FIELD_BLANK,
					new String[] { "Adjusted Compensation Rate" });
		    } else if (temp.getAdjustedCompRate().doubleValue() <= 0) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].adjustedCompRate",
					ERROR_NEGATIVE_VALUE,
					new String[] { "Adjusted Compensation Rate" });
		    }

		    if (StringUtils.isEmpty(temp.getActionReason())) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr + "].actionReason",
					ERROR_FIELD_BLANK,
					new String[] { "Action Reason" });
		    }
		}
		ctr++;
	    }
	} else if (doc instanceof MassTerminateEmployeeDocument) {
	    // Termination rows only need an action reason.
	    for (MassEmployeeActionResultBean temp : selectedRecords) {
		if (temp.isInclude()) {
		    if (StringUtils.isEmpty(temp.getActionReason())) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr + "].actionReason",
					ERROR_FIELD_BLANK,
					new String[] { "Action Reason" });
		    }
		}
		ctr++;
	    }
	} else if (doc instanceof MassRenewContractDocument) {
	    // One rule instance serves every row; origJob is reassigned for each included row before
	    // it is read.
	    rule = new MassDocumentRule();
	    Job origJob = null;
	    for (MassEmployeeActionResultBean temp : selectedRecords) {
		if (temp.isInclude()) {
		    //This is a bit of a hack for validating the funding on the job.  Normally
		    //the effective date is user specified, but this document does not
		    //have a field for it.  We are explicitly setting the effective date
		    //to the contract begin date at this point.
		    temp.setEffectiveDate(temp.getContractBeginDate());

		    if (temp.getAdjustedCompRate() == null) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].adjustedCompRate",
					ERROR_FIELD_BLANK,
					new String[] { "Adjusted Compensation Rate" });
		    } 
		    
		    
		    // A missing rate gets only the blank error above.
		    if (temp.getAdjustedCompRate() != null && temp.getAdjustedCompRate().doubleValue() <= 0) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].adjustedCompRate",
					ERROR_NEGATIVE_VALUE,
					new String[] { "Adjusted Compensation Rate" });
		    }

		    if (StringUtils.isEmpty(temp.getActionReason())) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr + "].actionReason",
					ERROR_FIELD_BLANK,
					new String[] { "Action Reason" });
		    }

		    // The begin date is checked before the end date, so a row missing both reports only
		    // the begin date. Equal dates are reported on the document-level
		    // defaultContractBeginDate key rather than on the row.
		    if (temp.getContractBeginDate() == null) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].contractBeginDate",
					ERROR_FIELD_BLANK,
					new String[] { "Contract Begin Date" });
		    } else if (temp.getContractEndDate() == null) {
			GlobalVariables
				.getMessageMap()
				.putError(
					"document.jobs[" + ctr
						+ "].contractEndDate",
					ERROR_FIELD_BLANK,
					new String[] { "Contract End Date" });
		    } else {
			if (temp.getContractBeginDate().compareTo(
				temp.getContractEndDate()) == 0) {
			    GlobalVariables
				    .getMessageMap()
				    .putError(
					    "document.defaultContractBeginDate",
					    ERROR_RECORDFIELDS_INVALID_CONTRACT_BEGIN_END_DATES,
					    new String[] {
						    "Contract Begin Date",
						    "Contract End Date" });
			}
		    }

		    // check that the contract begin date > previous record
		    // contract end date
		    if (temp.getCurrentJob() != null) {
			// The job being renewed comes from the row when present, otherwise from the job table
			// by employee id and record for today. Its contract end date fills the message below.
			origJob = temp.getCurrentJob();
		    } else {
			origJob = HredocServiceLocator
				.getJobDataAccessService().getJob(
					temp.getEmplId(), temp.getEmplRecord(),
					new Date(System.currentTimeMillis()));

		    }
		    // When the rule rejects the new begin date, the message shows the previous contract's
		    // end date, formatted if possible and as raw toString if formatting throws.
		    if (!rule.isNewContractBeginDateValid(temp)) {
			try {
			    GlobalVariables
				    .getMessageMap()
				    .putError(
					    "document.jobs[" + ctr
						    + "].contractBeginDate",
					    "contract_begin_dt.lessThanOrEqual.lastContract_end_dt",
					    DataFormatUtilities.convertSqlDateToUtilDate(origJob.getContract().getContract_end_dt().toString()));
			} catch (Exception e) {
			    GlobalVariables
				    .getMessageMap()
				    .putError(
					    "document.jobs[" + ctr
						    + "].contractBeginDate",
					    "contract_begin_dt.lessThanOrEqual.lastContract_end_dt",
					    origJob.getContract()
						    .getContract_end_dt()
						    .toString());
			}

		    }
		    // Funding is checked only for rows with both contract dates, always under the search
		    // position field key and with the row index ctr.
		    if (temp.getContractBeginDate() != null
			    && temp.getContractEndDate() != null) {

			temp.setEffectiveDate(temp.getContractBeginDate());
			validateFunding(temp,
				"massSearchCriteria.position.positionNumber",
				ctr, origJob);
		    }
		}
		ctr++;
	    }
	}
	return GlobalVariables.getMessageMap().isEmpty();
    }
    
    /**
     * Validates one row's funding at the row's effective date: earnings first through
     * EarningsValidation, then assignment and accounting lines, then work areas. The current
     * HreContext document must be a MassEmployeeDocument, or the cast below fails. Each problem
     * marks the row with hasError and is recorded twice, in the message map for display and in the
     * document's error list tied to the row.
     */
    public static void validateFunding (MassEmployeeActionResultBean jobBean, String fieldName, int rcdNumber, Job job) {
        // Set before validateEarnings runs, so this row is the current mass document row in
        // HreContext during that call.
        HreContext.setCurrentMassDocumentRow(jobBean);
        // The job takes the row's effective date, which for renewals the caller has just set to
        // the contract begin date.
        job.setEffectiveDate(jobBean.getEffectiveDate());
        EarningsValidation.validateEarnings(job, job.getEarnings(),
        	fieldName);

        /*
         * Further funding checks: on timekeeping-funded pay rate documents
         * every assignment earning needs at least one accounting line,
         * accounting lines on expired accounts are flagged, and invalid
         * work areas are reported.
         */
        MassEmployeeDocument massDoc = (MassEmployeeDocument) HreContext.getDocument();
        boolean fundingError = false;

        // Only timekeeping-funded jobs on pay rate documents check assignment earnings. Each
        // earning with no accounting lines adds its own error, so two such earnings add two.
        if (job.isTkFunding()
        	&& massDoc instanceof MassMaintainPayRateDocument) {
        	for (Assignment assignment : job.getAssignments()) {
        		for (Earning earning : assignment.getEarnings()) {
        			if (earning.getAccountingLines().size() == 0) {
        				if (earning.getAccountingLines().size() == 0) {
        					setErrorOnDocument(massDoc, jobBean, fieldName, rcdNumber, job);
        					fundingError = true;
        				}
        			}
        		}
        	}
        }

        // An unexpired account clears the flag only when no funding error was recorded above or on
        // an earlier accounting line.
        for (Earning earn : job.getEarnings()) {
        	// Example: lines that are unexpired, expired, then unexpired set hasError to false,
        	// then true through setErrorOnDocument, then true again. Lines with no account are
        	// skipped.
        	for (AccountingLine acctLine : earn.getAccountingLines()) {
        		if (acctLine.getAccount() != null) {
        			if (acctLine.getAccount().isExpired()) {
        				setErrorOnDocument(massDoc, jobBean, fieldName, rcdNumber, job);
        				fundingError = true;
        			} else {
        				jobBean.setHasError(fundingError);
        			}
        		}
        	}
        }
        // Each invalid work area adds one error naming the area and the employee id, and any
        // invalid area at all marks the row.
        List<String> lstInvalidWorkAreas = HredocServiceLocator.getJobDataAccessService()
        	.getInvalidWorkAreas(job);
        if (lstInvalidWorkAreas.size() > 0) {
        	jobBean.setHasError(true);
        }
        for (String workArea : lstInvalidWorkAreas) {
            GlobalVariables.getMessageMap().putError(
        		    fieldName,
        		    "error.workarea.invalid.mass",
        		    new String[] { workArea, jobBean.getEmplId() });
            MassEmployeeErrorMessage errMsg = new MassEmployeeErrorMessage(fieldName, "error.workarea.invalid.mass", new String[] { workArea, jobBean.getEmplId() }, jobBean);
            massDoc.getErrorList().add(errMsg);
        }
    }
    
    
	/**
	 * Marks the row as failed and records the funding message with effective date, university id,
	 * record number and the 1-based row rcdNumber + 1, so row index 0 shows as 1. The message-map
	 * copy uses the formatted date and falls back to raw toString if formatting throws; the
	 * error-list copy always uses raw toString. The row's effective date and record must be
	 * non-null.
	 */
	private static void setErrorOnDocument(MassEmployeeDocument massDoc, MassEmployeeActionResultBean jobBean, String fieldName, int rcdNumber, Job job) {
		jobBean.setHasError(true);
		try {
            GlobalVariables
                    .getMessageMap()
                    .putError(
                            fieldName,
                            "error.massdocument.invalid.funding",
                            new String[] { "Effective Date",
                                    DataFormatUtilities.convertSqlDateToUtilDate(jobBean.getEffectiveDate().toString()),
                                    "University Id", jobBean.getEmplId(),
                                    "Rcd#",
                                    jobBean.getEmplRecord().toString(), Integer.toString((rcdNumber + 1)) });
		} catch (Exception e) {
            GlobalVariables
                    .getMessageMap()
                    .putError(
                            fieldName,
                            "error.massdocument.invalid.funding",
                            new String[] { "Effective Date",
                                    jobBean.getEffectiveDate().toString(),
                                    "University Id", jobBean.getEmplId(),
                                    "Rcd#",
                                    jobBean.getEmplRecord().toString(), Integer.toString((rcdNumber + 1)) });
		}
		MassEmployeeErrorMessage errMsg = new MassEmployeeErrorMessage(fieldName, "error.massdocument.invalid.funding", new String[] { "Effective Date",
				jobBean.getEffectiveDate().toString(),
				"University Id", jobBean.getEmplId(),
				"Rcd#",
				jobBean.getEmplRecord().toString(), Integer.toString((rcdNumber + 1)) }, jobBean);
		massDoc.getErrorList().add(errMsg);
	}
}
