/*
 * Checks a national ID in two stages, format first and then a set of rejected values, adding one
 * error to the message map and returning false at the first failure.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import edu.iu.hrms.hredoc.util.DataFormatUtilities;

import org.apache.oro.text.perl.Perl5Util;
import org.kuali.rice.kns.util.GlobalVariables;

public class NationalIdTypeValidation {
	
private static final long serialVersionUID = -2642201550612534088L;
private static final String SSN_REG_EX_NORM = "/^\\d{3}-\\d{2}-\\d{4}$/";
private static final String SSN_REG_EX_WHOLENUM = "/^\\d{9}$/";
private static final String SSN_REG_EX_BAD_STARTS = "/^000|^666/";
private static final String ERROR_INVALID_NATIONAL_ID = "error.national_id.format";
private static final String ERROR_INVALID_NATIONAL_ID_DATA = "error.national_id.format.data";

public static boolean validateNational_id (String fieldName, String ssn) {
		Perl5Util util = new Perl5Util();
		// Accepts ddd-dd-dddd or nine bare digits; anything else gets the format error.
		if (!util.match(SSN_REG_EX_NORM, ssn) && !util.match(SSN_REG_EX_WHOLENUM, ssn)) {
            GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_NATIONAL_ID);
			return false;
		} else {
			ssn = DataFormatUtilities.formatNationalId(ssn);
			// These checks compare against dashed text, so they run on the value after
			// formatNationalId: anything starting 000 or 666, containing 123-45-6789, or equal to
			// 111-11-1111 or 333-33-3333 is rejected.
			if (util.match(SSN_REG_EX_BAD_STARTS, ssn) || util.match("/123-45-6789/", ssn) || "111-11-1111".equals(ssn) || "333-33-3333".equals(ssn) ) {
	            GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_NATIONAL_ID_DATA);
				return false;
			}
		}
		return true;
	

}
}
