/*
 * Accepts a postal code of five digits, five plus four joined by a dash, or nine bare digits; any
 * other value records a format error.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import org.apache.oro.text.perl.Perl5Util;
import org.kuali.rice.kns.util.GlobalVariables;

public class PostalTypeValidation {
	
	private static final String ERROR_INVALID_ZIP = "error.postal.format";
	private static final String ZIP_REG_EX_PASS = "/^\\d{5}$|^\\d{5}-\\d{4}$/";
	private static final String ZIP_REG_WHOLENUM = "/^\\d{9}$/";
	private static final String ZIP_REG_WHOLENUM_SPLIT = "/(\\d{5})(\\d{4})/";
	
	public static boolean validatePostal(String fieldName,String postal) {
	
		Perl5Util util = new Perl5Util();
		if (!util.match(ZIP_REG_EX_PASS, postal) && !util.match(ZIP_REG_WHOLENUM, postal)) {
            GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_ZIP);
		} 
		// Returns whether the whole shared message map is empty, not only whether this code
		// passed.
		return GlobalVariables.getMessageMap().isEmpty();
	}

}
