/*
 * Checks a department through the position data access service and records an invalid-field error
 * naming Department when that check fails.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;

import org.kuali.rice.kns.util.GlobalVariables;

public class DepartmentIdTypeValidation  {
	

	private static final String ERROR_FIELD_INVALID = "error.field.invalid";

	public static boolean validateDepartmentId(String fieldName, Department dept) {
		if(!HredocServiceLocator.getPositionDataAccessService().isDeptIdValid(dept)) {
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID, new String[] {"Department"});
		}
     
		// True only when the whole shared message map is empty, so errors left by earlier checks
		// on other fields also yield false.
		return GlobalVariables.getMessageMap().isEmpty();
	}

	
}
