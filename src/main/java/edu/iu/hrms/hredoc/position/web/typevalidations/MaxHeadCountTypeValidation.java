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

		// The full value, fraction included, is compared against the range. A null
		// value is reported as out of range.
		if(maxHeadCount == null || maxHeadCount.compareTo(BigDecimal.ONE) < 0 || maxHeadCount.compareTo(new BigDecimal(9999)) > 0)
		{
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_RANGE_MAX_HEAD_COUNT,new String[]{});
		}
        return GlobalVariables.getMessageMap().isEmpty();
    }
}
