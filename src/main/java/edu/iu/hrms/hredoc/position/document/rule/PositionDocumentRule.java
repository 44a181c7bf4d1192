/*
 * Validates a position document when it is routed, and decides from the position's action reason,
 * position type, union and pooled status which form fields are read-only, required or changed.
 * processCustomRouteDocumentBusinessRules runs isStepOneValid and then a series of field
 * validations, each gated by an allow predicate, and every problem is reported into the global
 * message map. Routing succeeds only when that map is empty, and only then is the position's FTE
 * recalculated. The document, its position and the form all come from HreContext, so each method
 * reads the current request's state rather than arguments. getChangedFields and
 * getChangedFieldsForNotes compare two position snapshots over the property paths listed by
 * getComparisonFields.
 */
package edu.iu.hrms.hredoc.position.document.rule;

import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.position.web.PositionDocumentForm;
import edu.iu.hrms.hredoc.position.web.typevalidations.CommentTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.MaxHeadCountTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.OccupationalUnitIdTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.PooledPositionTemplateTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.PositionDepartmentTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.PositionJobCodeTypeValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.PositionValidation;
import edu.iu.hrms.hredoc.position.web.typevalidations.StandardHoursDefaultTypeValidation;
import edu.iu.hrms.hredoc.util.HreBeanComparator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.typevalidations.EffectiveDateTypeValidation;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public class PositionDocumentRule extends HreDocumentRule  {
	private Set<String> outputFields;
	/**
	 * Filled by getReadOnlyFields and returned directly; the set is never cleared, so entries from
	 * earlier calls on the same instance remain.
	 */
	private Set<String> readOnlyFields;
	/**
	 * Filled and returned by getRequiredFields in the same way, without clearing between calls.
	 */
	private Set<String> requiredFields;
	
	public PositionDocumentRule() {
		super();
		this.outputFields = new HashSet<String>();
		this.readOnlyFields = new HashSet<String>();
		this.requiredFields = new HashSet<String>();
	}

	/**
	 * 
	 * This method is called to perform custom rule at time of routing
	 * 
	 */
	@Override
	protected boolean processCustomRouteDocumentBusinessRules(Document document) {
		Position position = getPosition();
		Position originalPosition = getOriginalPosition();
		// The boolean result is not used here; only the errors it puts into the message map count,
		// because the final result is read from that map.
		isStepOneValid(getPositionForm());
		if (allowDeptidEdit()) {
			PositionDepartmentTypeValidation positionDepartmentTypeValidation = new PositionDepartmentTypeValidation(
					"document.position.department.departmentId",
					originalPosition,
					position, "Department Id");
			positionDepartmentTypeValidation.validatePositionDeparment();
		}
		if (allowJobcodeEdit()){
			// The frequency is saved before the jobcode validation and set back on the jobcode
			// right after it, so the value chosen before validation survives whatever the
			// validation does to the jobcode.
			StandardHoursFrequency shf = position.getJobcode().getStandardHoursFrequency();
			PositionJobCodeTypeValidation positionJobCodeTypeValidation = new PositionJobCodeTypeValidation(
					"document.position.jobcode.jobcode",
					originalPosition,
					position, "Jobcode Id");
			positionJobCodeTypeValidation.validatePositionJobCode();
			position.getJobcode().setStandardHoursFrequency(shf);
		}
		if (allowPositionCommentEdit()){
			CommentTypeValidation.validateComment("document.position.comment",position.getComment());
		}
		
		
		// These checks are skipped when the action reason is INA or PRV, as decided by
		// allowLongPositionPage.
		if (allowLongPositionPage()) {
			PositionValidation positionValidation = new PositionValidation(
					"document.position.reportsToPosition.positionNumber",
					position,
					 "Reports To");
			positionValidation.validateReportsToPosition();
			MaxHeadCountTypeValidation.validateMaxHeadCount("document.position.maxHeadCount",
						position.getMaxHeadCount());
			if (allowOccupUnitEdit()) {
				OccupationalUnitIdTypeValidation occupationalUnitIdTypeValidation = new OccupationalUnitIdTypeValidation(
						"document.position.occupationalUnit.departmentId",
						position,
						"IU Occupational Unit");
				occupationalUnitIdTypeValidation.validateOccupationalUnitId();
			}
			if (allowStdHoursEdit()){
				StandardHoursDefaultTypeValidation.validateStandardHoursDefault("document.position.jobcode.standardHours",position);
			}
		}
		
		// A position cannot report to itself.
		if (StringUtils.isNotEmpty(getPosition().getReportsToPosition().getPositionNumber()) &&
			StringUtils.equals(getPosition().getPositionNumber(), getPosition().getReportsToPosition().getPositionNumber())){
			// This check runs even when the long page checks were skipped; an empty reports-to
			// number never matches. The error carries the position's own number as its message
			// argument.
			GlobalVariables.getMessageMap().putError(
					"document.position.reportsToPosition.positionNumber",
					"error.position.reports_to_position.same",
					new String[]{getPosition().getPositionNumber()});
		}
		
		// This calls the Position's own calculateFTE, not the method of the same name in this
		// class, and only when no error from any step, or from anything already in the map, is
		// present.
		if (GlobalVariables.getMessageMap().isEmpty()) {
			this.getDocument().getPosition().calculateFTE();
		}
		
		// Any error already in the message map fails routing, including errors added before this
		// rule ran.
		return GlobalVariables.getMessageMap().isEmpty();
	}


	protected Position getPosition(){
		return this.getDocument().getPosition(); 
	}
	protected Position getOriginalPosition(){
		return this.getDocument().getOriginalPosition(); 
	}
	protected PositionDocument getDocument(){
		// Casts the request's current document, so a document of another type causes a
		// ClassCastException.
		return (PositionDocument)HreContext.getDocument(); 
	}
	protected PositionDocumentForm getPositionForm(){
		return (PositionDocumentForm)HreContext.getHreForm(); 
	}


	/**
	 * 
	 * This method retrieves the output only fields for a document. These fields are fields whose content should not be
	 * presented to the user for edits, but when the values are populated after e.g. an update to a matching document in
	 * the database, the new values should be displayed
	 * 
	 */

	public Set<String> getOutputOnlyFields() {
		// Returns a new empty set on each call, so no field is treated as output-only.
		return new HashSet<String>();
	}

	/**
	 * 
	 * This method retrieves the read-only fields for a document.
	 * 
	 */

	public Set<String> getReadOnlyFields() {
		
		
		// Action and position number are read-only in every case; all other fields are locked only
		// when the data entry tab is shown. For example, with reason "NEW" allowDeptidEdit is
		// true, so the department id stays editable.
		readOnlyFields.add("document.position.action");
		readOnlyFields.add("document.position.positionNumber");		
		if (getPositionForm().isShowDataEntryTab()) {
			readOnlyFields.add("document.position.effectiveDate");
			readOnlyFields.add("document.position.businessUnit");
			readOnlyFields.add("document.position.jobcode.salaryPlan.positionType.iuPositionType");
			readOnlyFields.add("document.position.pooledPosition.positionNumber");
			if (!allowPositionTitleEdit()){
				readOnlyFields.add("document.position.title");
			}
			if (!allowDeptidEdit()){
				readOnlyFields.add("document.position.department.departmentId");
			}
			
				if (!allowLocationEdit()){
					readOnlyFields.add("document.position.department.location");
				}
				if (!allowOccupUnitEdit()){
					readOnlyFields.add("document.position.occupationalUnit.departmentId");
				}
				if (!allowJobcodeEdit()){
					readOnlyFields.add("document.position.jobcode.jobcode");
				}
				if (!allowConfPosnEdit()){
					readOnlyFields.add("document.position.confidentialPosition");
				}
				if (!allowStdHoursEdit()){
					readOnlyFields.add("document.position.jobcode.standardHours");
				}
				if (!allowStdHrsFreqEdit()){
					readOnlyFields.add("document.position.jobcode.standardHoursFrequency.standardHoursFrequency");
				}
				if (!allowMaxHeadCountEdit()){
					readOnlyFields.add("document.position.maxHeadCount");
				}
				if (!allowOccupUnitEdit()){
					readOnlyFields.add("document.position.occupationalUnit.departmentId");
				}
				if (!allowDescrlongEdit()){
					readOnlyFields.add("document.position.longDescription");
				}
			// These fields are read-only on the data entry tab whatever the action reason or
			// position type.
			readOnlyFields.add("document.position.budgetedPosition");
			readOnlyFields.add("document.position.department.responsibilityCenterName");
			readOnlyFields.add("document.position.positionExtensionValues.iuNormalWorkMonth");
			readOnlyFields.add("document.position.positionExtensionValues.iuPayMonths");
			readOnlyFields.add("document.position.jobcode.regularOrTemporaryLongname");
			readOnlyFields.add("document.position.jobcode.salaryPlan.salaryPlanId");
			readOnlyFields.add("document.position.jobcode.salaryGrade.grade");
			readOnlyFields.add("document.position.jobcode.egGroup");
			readOnlyFields.add("document.position.jobcode.union.shortDescription");
			readOnlyFields.add("document.position.jobcode.jobFamily.jobFamilyDescription");
			readOnlyFields.add("document.position.jobcode.jobcodeDescription");
			
			
	
		}
		return readOnlyFields;
	}

	/**
	 * 
	 * This method retrieves the required fields for a document.
	 * 
	 */

	public Set<String> getRequiredFields() {
		PositionDocumentForm positionForm = getPositionForm();
		// Effective date and business unit are always required. Reports-to is required only for
		// staff positions, and the pooled template number only for pooled positions.
		requiredFields.add("document.position.effectiveDate");
		requiredFields.add("document.position.businessUnit");
		if (getPosition().isStaffPositionType()){
			requiredFields.add("document.position.reportsToPosition.positionNumber");
		}
		if (getPosition().isPooledPositionType()) {
			requiredFields.add("document.position.pooledPosition.positionNumber");
		}
		
		// On the data entry tab a field is required exactly when its allow predicate makes it
		// editable, which mirrors the locks in getReadOnlyFields.
		if (positionForm.isShowDataEntryTab()) {
			if (allowDeptidEdit()){
				requiredFields.add("document.position.department.departmentId");
			}
			if (allowJobcodeEdit()){
				requiredFields.add("document.position.jobcode.jobcode");
			}
			if (allowPositionTitleEdit()) {
				requiredFields.add("document.position.title");
			}
			if (allowMaxHeadCountEdit()) {
				requiredFields.add("document.position.maxHeadCount");
			}
			if (allowStdHoursEdit()){
				requiredFields.add("document.position.jobcode.standardHours");
			}
			if ( allowStdHrsFreqEdit()) {
				requiredFields.add("document.position.jobcode.standardHoursFrequency.standardHoursFrequency");
			}
			if (allowLocationEdit()){
				requiredFields.add("document.position.department.location");
			}
		}
		
		return requiredFields;
	}

	/**
	 * Position Fields compared for notes
	 */
	public  Set<String> getComparisonFields() {
		// The paths are relative to Position and are handed to HreBeanComparator.getChangeSet
		// along with a prefix for each side being compared.
		Set<String> comparisonFields=new HashSet<String>();
		Set<String> changedFields=new LinkedHashSet<String>();
		comparisonFields.add("positionNumber");
		comparisonFields.add("effectiveDate");
		comparisonFields.add("businessUnit");
		comparisonFields.add("jobcode.salaryPlan.positionType.iuPositionType");
		comparisonFields.add("effectiveStatusLongname");
		comparisonFields.add("description");
		comparisonFields.add("positionStatus.longName");
		comparisonFields.add("title");
		comparisonFields.add("reportsToPosition.positionNumber");
		comparisonFields.add("department.departmentId");
		comparisonFields.add("department.location");
		comparisonFields.add("department.responsibilityCenterName");
		comparisonFields.add("occupationalUnit.departmentId");
		comparisonFields.add("jobcode.jobcode");
		comparisonFields.add("jobcode.jobcodeDescription");
		comparisonFields.add("jobcode.regularOrTemporaryLongname");
		comparisonFields.add("jobcode.salaryPlan.salaryPlanId");
		comparisonFields.add("jobcode.salaryGrade.grade");
		comparisonFields.add("jobcode.jobFamily.jobFamilyDescription");
		comparisonFields.add("jobcode.egGroup");
		comparisonFields.add("jobcode.union.shortDescription");
		comparisonFields.add("jobcode.standardHours");
		comparisonFields.add("jobcode.standardHoursFrequency.standardHoursFrequency");
		comparisonFields.add("positionExtensionValues.iuPayMonths");
		comparisonFields.add("confidentialPosition");
		comparisonFields.add("budgetedPosition");
		comparisonFields.add("maxHeadCount");
		comparisonFields.add("backgroundCheck");
		comparisonFields.add("positionExtensionValues.iuNormalWorkMonth");		
		comparisonFields.add("actionReason");
		comparisonFields.add("comment");
		
		return comparisonFields;
	}

	/**
	 * Changed field showing differences between original and modified position document 
	 */

	@Override
	public  Set<String> getChangedFields() {
		Set<String> comparisonFields = getComparisonFields();
		Set<String> changedFields=new LinkedHashSet<String>();
		// With no original position there is nothing to compare against, so the result is an empty
		// set.
		if (getPositionForm().getPositionDocument().getOriginalPosition()!=null){
			changedFields.addAll(HreBeanComparator.getChangeSet(getPositionForm().getPositionDocument().getOriginalPosition(), getPositionForm().getPositionDocument().getPosition(),
						comparisonFields, "document.originalPosition","document.position"));
		}
		return changedFields;
	}

	@Override
	public Set<String> getChangedFieldsForNotes() {
		Set<String> changedFields=new LinkedHashSet<String>();
		// When the route status is anything other than "I" and a just-loaded snapshot exists,
		// fields are compared against that snapshot. Otherwise, if an original position exists,
		// the comparison falls back to getChangedFields. If neither applies, the result is empty.
		if (!"I".equals(getPositionForm().getPositionDocument().getRouteHeader().getDocRouteStatus()) && getPositionForm().getHreDocumentJustLoaded()!=null){
			if (getPositionForm().getHreDocumentJustLoaded()!=null) {
				changedFields.addAll(HreBeanComparator.getChangeSet(
									((PositionDocument)getPositionForm().getHreDocumentJustLoaded()).getPosition(),
									getPositionForm().getPositionDocument().getPosition(),
							getComparisonFields(), "hreDocumentJustLoaded.position","document.position"));
			}
		}else if (getPositionForm().getPositionDocument().getOriginalPosition()!=null){
			changedFields=getChangedFields();
		}
	return changedFields;
	}
	
	/**
	 * Checks the first-step fields in a fixed order. Most later checks are skipped by the isValid
	 * && short-circuit once an earlier check has failed; the pooled template's required-input
	 * check still runs. Errors reach the global message map.
	 */
	public boolean isStepOneValid(PositionDocumentForm positionForm){
		boolean isValid = false; 
		// If the effective date is missing, isValid stays false and the current-year check is not
		// made.
		if(WebValidationHelper.validateRequiredWebInput(positionForm, "document.position.effectiveDate" )){
	    	isValid= EffectiveDateTypeValidation.validateEffectiveDateInCurrentYear("document.position.effectiveDate",
        			positionForm.getPositionDocument().getPosition().getEffectiveDate());
	    }
	    if(isValid && positionForm.getPositionDocument().getOriginalPosition()!=null) {
	    	// An effective date equal to the original position's is rejected; the error shows the
	    	// original date formatted by the KNS date-time service.
	    	if (new TimelessDate(positionForm.getPositionDocument().getPosition().getEffectiveDate()).compareTo(positionForm.getPositionDocument().getOriginalPosition().getEffectiveDate()) == 0){
	    		String formattedDate = KNSServiceLocator.getDateTimeService().toDateString(positionForm.getPositionDocument().getOriginalPosition().getEffectiveDate());
	    		GlobalVariables.getMessageMap().putError("document.position.effectiveDate",
					"error.position.orig.effdt.same",
					new String[]{ formattedDate});
	    		isValid=false;
	    	}
	    }
	    
	    /* Validates the required input */
	    isValid = isValid && WebValidationHelper.validateRequiredWebInput(positionForm, "document.position.businessUnit", "document.position.createPositionType");
	    	    
	    // For pooled positions the template number is required and validated first. The business
	    // unit is checked against the template only when everything so far is valid.
	    if(positionForm.getPositionDocument().getPosition().isPooledPositionType()){
		    if(WebValidationHelper.validateRequiredWebInput(positionForm, "document.position.pooledPosition.positionNumber" )){
		        isValid = isValid && PooledPositionTemplateTypeValidation.validatePooledPositionTemplateNumber("document.position.pooledPosition.positionNumber",
		        		positionForm.getPositionDocument().getPosition());                        
		        if (isValid){
		        	isValid= isValid && PooledPositionTemplateTypeValidation.validateBusinessUnitPooledPosition("document.position.businessUnit",
		        		positionForm.getPositionDocument().getPosition());
		        }else{
		        	isValid=false;
		        }
		    }else{
		    	isValid=false;
		    }
	    }
	    // The check against the creation date is skipped for reasons CSC, APR and RCL, for pooled
	    // positions (which also covers NEW pooled), and for create type AC. For example, reason
	    // "UPD" on a non-pooled position whose create type is not AC compares the effective date
	    // with the workflow document's creation date.
	    if(!"CSC".equals(positionForm.getPositionDocument().getPosition().getActionReason())
	    		&& !"APR".equals(positionForm.getPositionDocument().getPosition().getActionReason())
	    		&& !"RCL".equals(positionForm.getPositionDocument().getPosition().getActionReason())
	    		&& !("NEW".equals(positionForm.getPositionDocument().getPosition().getActionReason()) && positionForm.getPositionDocument().getPosition().isPooledPositionType() )
	    		&& !"AC".equals(positionForm.getPositionDocument().getPosition().getCreatePositionType())
	    		&& !positionForm.getPositionDocument().getPosition().isPooledPositionType() ){
		    isValid= isValid && EffectiveDateTypeValidation.validateEffectiveDateWithToday("document.position.effectiveDate",
		    		positionForm.getPositionDocument().getPosition().getEffectiveDate(),new java.sql.Date(positionForm.getWorkflowDocument().getCreateDate().getTime()));
		}	    	
		return isValid;
	}
	/**
	 * FTE is hours divided by 40, rounded half-up to 2 places, multiplied by work months over pay
	 * months, also rounded to 2 places. For example, 30 hours with 10 work and 12 pay months gives
	 * 0.75 × 0.83 = 0.6225. Zero pay months throws ArithmeticException.
	 */
	public void calculateFTE(){
		BigDecimal hours = this.getPosition().getJobcode().getStandardHours();
		BigDecimal work = this.getPosition().getPositionExtensionValues().getIuNormalWorkMonth().setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal pay = this.getPosition().getPositionExtensionValues().getIuPayMonths().setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal hoursPerWeek = new BigDecimal(40);
		this.getPosition().setFte(
				hours.divide(
						hoursPerWeek, 2, BigDecimal.ROUND_HALF_UP)
								.multiply(
										work.divide(pay, 2, BigDecimal.ROUND_HALF_UP)));
	}
	public boolean allowDeptidEdit(){
		// Like every predicate below, this calls equals on the action reason, so a null reason
		// throws NullPointerException. Only RCL, REO and NEW allow the department id to be edited.
		String reason = this.getPosition().getActionReason();
		if (!(reason.equals("RCL") || reason.equals("REO") || reason.equals("NEW"))){
			return false;
		}
		return true;
	}
	public boolean allowLocationEdit(){
		String reason = this.getPosition().getActionReason();
		// Location is editable for UPD or REO on non-pooled positions, and for ACT, RCL or CSC on
		// any position.
		if (!((reason.equals("UPD") && !this.getPosition().isPooledPositionType()) || (reason.equals("REO") && !this.getPosition().isPooledPositionType())
				|| reason.equals("ACT") || reason.equals("RCL") || reason.equals("CSC"))){
			return false;
		}
		return true;
	}
	public boolean allowJobcodeEdit(){
		String type = this.getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
		String reason = this.getPosition().getActionReason();
		// Jobcode is editable for NEW on a non-pooled position when the type is AC or the current
		// user is a final approver for the document, and for APR (any case), RCL or CSC. For
		// example, NEW with type AS by a non-approver gives false.
		if (!((type.equals("AC") && reason.equals("NEW") && !this.getPosition().isPooledPositionType()) || (reason.equals("NEW") && !this.getPosition().isPooledPositionType() && HreContext.getHreUser().isHreFinalApproverForDocument(getDocument()))||
				reason.equalsIgnoreCase("APR") || reason.equals("RCL") || reason.equals("CSC"))){
			return false;
		}
		return true;
	}	
	private boolean allowConfPosnEdit(){
		String union = this.getPosition().getJobcode().getUnion().getUnionCode();
		// Only staff bi-weekly positions whose jobcode union is B2 or NW1 may edit the
		// confidential flag.
		if (!(this.getPosition().isStaffBiWeeklyPositionType()&& ("B2".equals(union) || "NW1".equals(union) ))){
			return false;
		}
		return true;
	}
	private boolean allowPositionTitleEdit(){
		String type = this.getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
		String reason = this.getPosition().getActionReason();
		// Title is locked when the type is AC or AS or the reason is INA or STA, unless the reason
		// is CSC; for example, type AC with CSC stays editable.
		if ( !reason.equals("CSC") &&
			 (type.equals("AC")||type.equals("AS") || reason.equals("INA") || reason.equals("STA"))){
			return false;
		}
		return true;
	}
	public boolean allowPosnStatusEdit(){
		String reason = this.getPosition().getActionReason();
		// Position status is editable only for reasons INA and STA.
		if (!(reason.equals("INA") || reason.equals("STA"))){
			return false;
		}
		return true;
	}
	
	private boolean allowPositionCommentEdit(){ // Always allowed.
		return true;		
	}
	private boolean allowLongPositionPage(){
		String reason = this.getPosition().getActionReason();
		// The long page checks are skipped only for INA and PRV.
		if (reason.equals("INA") || reason.equals("PRV") || reason.equals("PRV")){
			return false;
		}
		return true;
	}
	private boolean allowOccupUnitEdit(){
		String reason = this.getPosition().getActionReason();
		// Occupational unit is locked for pooled or AC-type positions unless the reason is CSC.
		if (!(reason.equals("CSC")) && (this.getPosition().isPooledPositionType() || 
				this.getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType().equals("AC") )){
			return false;
		}
		return true;
	}
	public boolean allowStdHoursEdit(){
		String reason = this.getPosition().getActionReason();
		// Pooled status here comes from the data access service rather than isPooledPositionType,
		// and the reasons are compared ignoring case. Standard hours are locked for pooled
		// positions, RCL and APR, unless the reason is CSC.
		if (!(reason.equalsIgnoreCase("CSC")) && (HredocServiceLocator.getPositionDataAccessService().isPooledPosition(getPosition()) || reason.equalsIgnoreCase("RCL") || reason.equalsIgnoreCase("APR"))){
			return false;
		}
		return true;
	}
	public boolean allowStdHrsFreqEdit(){
		String reason = this.getPosition().getActionReason();
		// The frequency is locked only for positions the data access service reports as pooled,
		// and stays editable under CSC.
		if  (!(reason.equals("CSC")) && HredocServiceLocator.getPositionDataAccessService().isPooledPosition(getPosition())){
			return false;
		}
		return true;
	}
	private boolean allowMaxHeadCountEdit(){
		String reason = this.getPosition().getActionReason();
		// Max head count is locked only for APR and RCL.
		if  (reason.equals("APR") || reason.equals("RCL") ){
			return false;
		}
		return true;
	}
	private boolean allowDescrlongEdit(){
		String reason = this.getPosition().getActionReason();
		// Long description is locked for pooled positions and for INA or STA, unless the reason is
		// CSC.
		if  (!(reason.equals("CSC")) && (this.getPosition().isPooledPositionType() || reason.equals("INA")|| reason.equals("STA") )){
			return false;
		}
		return true;
	}
	
	public boolean allowTitleAndHeadcount(){
		// This decision uses the document type rather than the action reason: type CP disallows,
		// any other allows.
		String docType = this.getPosition().getDocumentType();
		if (docType.equals("CP")){
			return false;
		}
		return true;
	}
	
	public void initialize() {
	}
	
	public void setWarnings() {
		// When hasNextPSKKey matches this position number and effective date, a warning with no
		// arguments is added to the message list rather than the error map, so it does not block
		// routing.
		if (HredocServiceLocator.getPositionDataAccessService().hasNextPSKKey(getPosition().getPositionNumber(), getPosition().getEffectiveDate())){
			GlobalVariables.getMessageList().add("warning.futurerows.position", new String[]{});
		} 

	}
}
