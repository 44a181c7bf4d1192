package edu.iu.hrms.hredoc.position.web.typevalidations;

import java.math.BigDecimal;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Maximum Head Count edit and set up error messages<br>
 * 
 * 
 */

public class MaxHeadCountTypeValidation {
	
	private static final String ERROR_RANGE_MAX_HEAD_COUNT = "range.max_head_count";
	/**
	 * 
	 * This method sets up error message when the Maximum Head Count is not between 1 and 9999
	 *  
	 */
	public static final boolean validateMaxHeadCount(String fieldName, BigDecimal maxHeadCount)
    {

		// intValue drops the fraction, so 0.5 is rejected as 0 while 9999.7 passes as 9999. A null
		// value throws.
		if(maxHeadCount.intValue() <= 0 || maxHeadCount.intValue() > 9999)
		{
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_RANGE_MAX_HEAD_COUNT,new String[]{});
		}
        return GlobalVariables.getMessageMap().isEmpty();
    }
}
