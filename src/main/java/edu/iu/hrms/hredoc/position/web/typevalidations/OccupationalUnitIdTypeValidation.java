package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Occupational Unit ID edit and set up error messages<br>
 * 
 * 
 */

public class OccupationalUnitIdTypeValidation {
	
	private static final String ERROR_FIELD_INVALID = "error.field.invalid";
	private Position position;
	private String fieldName;
	private String params;
	
	/**
	 * 
	 * This constructor sets up position, field name and params for Occupational Unit Id 
	 *  edit and set up error messages
	 *  
	 */
	public OccupationalUnitIdTypeValidation(String fieldName, Position position, String params) {
		this.position = position;
		this.fieldName = fieldName;
		this.params = params;
	}

	/**
	 * 
	 * This method sets up error message for the Occupational Unit field
	 *  
	 */
	public boolean validateOccupationalUnitId()
    {
		// The position must carry an occupational unit object; only its department id is checked,
		// against the position's department.
		String occupationalUnitId = this.position.getOccupationalUnit().getDepartmentId();

		//do not check if the occupational unit is blank
		if(StringUtils.isNotEmpty(occupationalUnitId) && !HredocServiceLocator.getPositionDataAccessService().isDeptIdValid(this.position.getDepartment(), occupationalUnitId, "b.iu_occ_un_allow_fl"))
		{
			// The error label is the params value given to the constructor.
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID,new String[]{this.params});
		}
        // Returns false if the shared message map holds any error, including errors from other
        // fields.
        return GlobalVariables.getMessageMap().isEmpty();
    }
	
	
}
