package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.rule.PositionDocumentRule;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Class for handling Departmental ID validation<br>
 * 
 * 
 */
public class PositionDepartmentTypeValidation {

    private Position position;
    private Position originalPosition;
    private String fieldName;
    private String params;
    
	private static final String ERROR_POSITION_REQUIREDCHANGE = "position.requiredchange";
	private static final String ERROR_FIELD_INVALID = "error.field.invalid";
	
	/**
	 * 
	 * This constructor sets up the field to be validated, the positions
	 * and the error message label.
	 * @param field name, original position, new position, eror message label 
	 *  
	 */
	public PositionDepartmentTypeValidation(String fieldName, Position originalPosition, Position position, String params) {
		
		this.fieldName = fieldName;
		this.position = position;
		this.originalPosition = originalPosition;
		this.params = params;
	}

	/**
	 * 
	 * This validates Position Department on Edit Position Screen 
	* @param none
	 * @return boolean
	 */
	public boolean validatePositionDeparment(){

        PositionDocumentRule positionDocumentRule;
        positionDocumentRule = new PositionDocumentRule();

		// When department edits are not allowed, the department is left untouched and the check
		// always passes.
		if (positionDocumentRule.allowDeptidEdit()) {
            // Setid and effective date are set before the lookup, so the department is checked
            // under the position's business unit and as of its effective date.
            position.getDepartment().setSetid(position.getBusinessUnit());
            position.getDepartment().setEffectiveDate(position.getEffectiveDate());
		
			//A reorganization must move the position to a different department
			if("REO".equals(position.getActionReason()) &&
					position.getDepartment().getDepartmentId().equals(originalPosition.getDepartment().getDepartmentId())) {
				// Returning here reports only the reorganization error and skips the department
				// lookup.
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_POSITION_REQUIREDCHANGE,new String[]{params,originalPosition.getDepartment().getDepartmentId()});
				return false;
			} 

			// Unlike the occupational unit check, no second department id is passed and a
			// different allow flag is used.
			if(!HredocServiceLocator.getPositionDataAccessService().isDeptIdValid(this.position.getDepartment(), null, "b.iu_posn_allow_fl")){
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{params});
        		return false;
			} else {
		

		    //Set the effective date and setid on the position's department
                position.getDepartment().setEffectiveDate(position.getEffectiveDate());
                position.getDepartment().setSetid(position.getBusinessUnit());
                
                // Unlike most of these validations, the result reflects only this check, not the
                // shared message map.
                return true;
			}
		}	
		
		return true;
		
	}

	
}
