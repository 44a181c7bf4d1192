/*
 * Records a required-field error when the last name is missing.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

public class LastNameTypeValidation  {
	
	private static final String ERROR_LAST_NAME_REQUIRED = "error.last_name.required";
	
 public static void validateLastName (String fieldName, String lastName) {
		
		// Null or empty text fails, but a value of only spaces passes.
		if (StringUtils.isEmpty (lastName)) {
            GlobalVariables.getMessageMap().putError(fieldName, ERROR_LAST_NAME_REQUIRED);
		}
	}
 
}
