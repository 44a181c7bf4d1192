/*
 * Inserts a space before every uppercase letter A to Z, so "effectiveDate" becomes "effective
 * Date" and "EffectiveDate" gets a leading space; null or empty input returns an empty string.
 */
package edu.iu.hrms.hredoc.util;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class HreStringUtils extends StringUtils{

	public static String splitStringByUppercaseChar(String str){	
	
			if(isEmpty(str))
				return "";			
	        String patternStr = "([A-Z])";
	        String replaceStr = " $1";
	        Pattern pattern = Pattern.compile(patternStr);
	        
	        String output = pattern.matcher(str).replaceAll(replaceStr);
	        
	        return output;
	    }
	
}
