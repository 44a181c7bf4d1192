package edu.iu.hrms.hredoc.position.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Pooled Position template and business unit edits and set up error messages<br>
 * 
 * 
 */

public class PooledPositionTemplateTypeValidation {
	private static final String ERRROR_POOLED_POSITION_TEMPLATE_INVALID = "error.pooledPositionTemplate.invalid";
	private static final String ERROR_POOLED_POSITION_TEMPLATE_INVALID_BUS_UNIT = "error.pooledPositionTemplate.invalid.business_unit";
	
	/**
	 * This method validates Pooled Position Template Number on Pooled Position.
	 * @param fieldName
	 * @param position
	 * @return boolean
	 */
	public static boolean validatePooledPositionTemplateNumber(String fieldName, Position position){

		// Validity is decided by the data access service from the whole position. The error takes
		// no message parameters.
		if(!HredocServiceLocator.getPositionDataAccessService().isValidTemplate(position)){
			GlobalVariables.getMessageMap().putError(fieldName, ERRROR_POOLED_POSITION_TEMPLATE_INVALID,new String[]{});
		}
		
		// Reflects every error in the shared message map, so an earlier failure elsewhere also
		// makes this false.
		return GlobalVariables.getMessageMap().isEmpty();
	}
	
	/**
	 * This method validates buisiness unit for Pooled Position.
	 * @param fieldName
	 * @param position
	 * @return boolean
	 */
	public static boolean validateBusinessUnitPooledPosition(String fieldName, Position position){

		// Same pattern as the template check, but with the business unit rule and its own message
		// key.
		if(!HredocServiceLocator.getPositionDataAccessService().isValidBusinessUnitForPooledPosition(position)){
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_POOLED_POSITION_TEMPLATE_INVALID_BUS_UNIT,new String[]{});
		}
		
		return GlobalVariables.getMessageMap().isEmpty();
	}

}
