/*
 * Checks a position's job code against stored data and replaces the entered job code with the
 * stored record. The entered standard hours are kept when the rule allows editing them.
 * Action-reason and data-access checks then run against that stored record. Each failure adds an
 * error under fieldName, with params as the label, to the shared GlobalVariables message map.
 * validatePositionJobCode returns false at the first stage that fails.
 */
package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Jobcode;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.rule.PositionDocumentRule;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Class for handling Position Job Code validation<br>
 * 
 * 
 */
public class PositionJobCodeTypeValidation {

    private Position position;
    private Position originalPosition;
    private String fieldName;
    private String params;
    
	private static final String ERROR_FIELD_INVALID = "error.field.invalid";
	private static final String ERROR_POSITION_REQUIREDCHANGE = "position.requiredchange";

	/**
	 * 
	 * This constructor sets up the field to be validated, the positions
	 * and the error message label.
	 * @param field name, original position, new position, eror message label 
	 *  
	 */
	public PositionJobCodeTypeValidation(String fieldName, Position originalPosition, Position position, String params) {
		this.position = position;
		this.originalPosition = originalPosition;
		this.fieldName = fieldName;
		this.params = params;
	}

	/**
	 * 
	 * This validates Position Job Code on Review Position Screen 
	* @param none
	 * @return boolean
	 */
	public boolean validatePositionJobCode(){

		Jobcode posJobCode = this.position.getJobcode();
		// Captured before the lookup because the entered job code object is replaced below;
		// assumes a job code is present.
		BigDecimal stdHours = this.position.getJobcode().getStandardHours();

		
		try {
		//get the job code from the db....		
			Jobcode jobcode = HredocServiceLocator.getPositionDataAccessService().getJobCode
				(this.position.getBusinessUnit(), posJobCode.getJobcode(), this.position.getEffectiveDate());

            PositionDocumentRule positionDocumentRule;
            positionDocumentRule = new PositionDocumentRule();

			//replace std hours with what the user entered (if allowed to change them here)
			if (positionDocumentRule.allowStdHoursEdit() && stdHours.compareTo(new BigDecimal(0.0d)) > 0) {
				jobcode.setStandardHours(stdHours);
			}
			// From here on, position.getJobcode() returns the stored record, so every later check
			// sees database values.
			this.position.setJobcode( jobcode );
				
		} catch (DataNotFoundException dnfe) {
			// An unknown combination of business unit, job code and effective date fails at once
			// and skips every later check.
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{params});
			return false;
		} 
		
		boolean isValid = true;
		String actionReason = this.position.getActionReason();
		// Approval and reclassification reasons must change the job code; for example, an original
		// code X with a new code X adds a required-change error that names X.
		if("APR".equals(actionReason) ||
				"RCL".equals(actionReason)){
			if(this.position.getJobcode().getJobcode().equals(originalPosition.getJobcode().getJobcode())){
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_POSITION_REQUIREDCHANGE,new String[]{params, originalPosition.getJobcode().getJobcode()});
				isValid = false;
			}
		
		} 
		// The later checks run only when the reason rule passed, and each of them adds the same
		// invalid-field error.
		if(isValid){
			
			if (!validJobCodeForSalaryPlanAndPositionType()){
						
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{params});
				isValid = false;		
			
			} else {
				
				// Reached only after the type check passes; the fallback branch of that check
				// calls this same service method.
				if(!HredocServiceLocator.getPositionDataAccessService().isValidJobcode(this.position)){			
					GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{params});
					isValid = false;
				}
			}
		}
		return isValid;
	}

	public boolean validJobCodeForSalaryPlanAndPositionType(){
		
		String reason = this.position.getActionReason();
		boolean validJobcodeForSalaryPlanAndPositionType = false;
		
		// Because && binds tighter than ||, this branch covers an academic position with a salary
		// plan, or any position with reason APR.
		if(this.position.isAcademicPositionType() && StringUtils.isNotEmpty(this.position.getJobcode().getSalaryPlan().getSalaryPlanId()) ||
				reason.equals("APR")) {
			
			validJobcodeForSalaryPlanAndPositionType = HredocServiceLocator.getPositionDataAccessService().isValidJobcodeForSalaryPlan(this.position);}
		else if(reason.equals("NEW")
				&&(this.position.isAcademicPositionType() || this.position.isStaffPositionType())){
			
			// For new academic or staff positions, staff positions are checked against
			// classification-change rules and academic positions against position-type rules.
			if(this.position.isStaffPositionType()) {
				validJobcodeForSalaryPlanAndPositionType = HredocServiceLocator.getPositionDataAccessService().isValidJobcodeForClassificationChange(this.position);
			} else {			
				validJobcodeForSalaryPlanAndPositionType = HredocServiceLocator.getPositionDataAccessService().isValidJobcodeForPositionType(this.position);
			}			

		}else{
			validJobcodeForSalaryPlanAndPositionType = HredocServiceLocator.getPositionDataAccessService().isValidJobcode(this.position);
			
		}	
		return validJobcodeForSalaryPlanAndPositionType;
		
	}

	
}
