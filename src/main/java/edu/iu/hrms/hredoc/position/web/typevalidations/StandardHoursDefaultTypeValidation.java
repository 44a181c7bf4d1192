package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.position.Position;

import java.math.BigDecimal;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Standard Hours Default edit and set up error messages<br>
 * 
 * 
 */

public class StandardHoursDefaultTypeValidation {
	
	private static final String ERROR_DECIMAL_FORMAT = "error.decimal.format";
	private static final String ERROR_STD_HRSRANGESTAFF = "error.std_hrs.range.staff";
	private static final String ERROR_STD_HRSRANGE = "error.std_hrs.range";
	
	/**
	 * 
	 * This method sets up error message for Standard Hours Default field on Create and Maintain
	 * Position New Position screen
	 *  
	 */
	public static final void validateStandardHoursDefault(String fieldName, Position position)
    {

		// Results go only to the message map, which callers must read. A null standard hours value
		// throws.
		BigDecimal stdHours = position.getJobcode().getStandardHours();
		// Hours must lie in 0 to 40 inclusive. Staff positions get their own message for this
		// range.
		if(stdHours.compareTo(new BigDecimal(0.0d)) < 0 || stdHours.compareTo(new BigDecimal(40.0d)) > 0){

			if(position.isStaffPositionType()){
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_STD_HRSRANGESTAFF,new String[]{});	
			} else {
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_STD_HRSRANGE,new String[]{});
			}		
		
		} else if (position.isStaffPositionType() && stdHours.compareTo(new BigDecimal(20.0d)) < 0) {
			// Staff positions also need at least 20 hours, e.g. 19.5 fails here while 20 passes.
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_STD_HRSRANGESTAFF,new String[]{});
			
		}


    }
}
