/*
 * Checks phone numbers against the accepted layouts ddd-ddd-dddd, (ddd)-ddd-dddd, ten bare digits,
 * and ddd/ddd-dddd.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import org.apache.commons.lang.StringUtils;
import org.apache.oro.text.perl.Perl5Util;
import org.kuali.rice.kns.util.GlobalVariables;

public class PhoneTypeValidation  {
	

	private static final String PHONE_REG_EX = "/^\\d{3}-\\d{3}-\\d{4}$|^\\((\\d{3})\\)-\\d{3}-\\d{4}$/";
	private static final String PHONE_REG_EX_WHOLENUM = "/^\\d{10}$/";
	private static final String PHONE_REG_EX_WHOLENUM_SPLIT = "/(\\d{3})(\\d{3})(\\d{4})/";
	private static final String PHONE_REG_EX_PSFORMAT = "/^\\d{3}\\/\\d{3}-\\d{4}$/";
	private static final String ERROR_INVALID_PHONE = "error.phone.format";
	
	/**
	 * One matcher is shared by every call of both methods.
	 */
	private static Perl5Util util = new Perl5Util();
	
	/**
	 * Null or empty input is accepted as an optional field; only a non-empty value that fits no
	 * layout records the error.
	 */
	public static void validatePhone (String fieldName, String phone) {
		//if phone field is not empty, 
		if(!StringUtils.isEmpty(phone)) {
			//check validation for diff formats of phone
			if (!util.match(PHONE_REG_EX, phone) && !util.match(PHONE_REG_EX_WHOLENUM, phone) && !util.match(PHONE_REG_EX_PSFORMAT, phone)){
				GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_PHONE);
			}
		}
	}
	
	/**
	 * Unlike validatePhone, this writes no error and gives empty text no pass, since an empty
	 * string fits none of the layouts.
	 */
	public static boolean isPhoneFormatValid(String phone) {
		return (util.match(PHONE_REG_EX, phone) || util.match(PHONE_REG_EX_WHOLENUM, phone) 
				|| util.match(PHONE_REG_EX_PSFORMAT, phone));
	}
	
}
