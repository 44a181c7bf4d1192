package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Reports To Position edit and set up error messages<br>
 * 
 * 
 */
public class PositionValidation {

    private Position position;
    private String fieldName;
    private String params;

	private static final String ERROR_FIELD_INVALID = "error.field.invalid";

	/**
	 * 
	 * This constructor sets up the field to be validated, the position
	 * and the error message label.
	 * @param field name, position, eror message label 
	 *  
	 */
	public PositionValidation(String fieldName, Position position, String params) {
		this.position = position;
		this.fieldName = fieldName;
		this.params = params;
	}
	public boolean validateReportsToPosition(){
		// A blank reports-to position number is not checked.
		if(StringUtils.isNotEmpty(this.position.getReportsToPosition().getPositionNumber())){
			// The reports-to position must be valid as of this position's effective date.
			boolean validPosition = HredocServiceLocator.getPositionDataAccessService().isValidPosition(this.position.getReportsToPosition().getPositionNumber(), this.position.getEffectiveDate());
			if(!validPosition){
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{params});
			}
		}
		
		
		// Returns false if the shared message map holds any error, including errors from other
		// fields.
		return GlobalVariables.getMessageMap().isEmpty();
	}

}
