package edu.iu.hrms.hredoc.position.web.typevalidations;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Purpose: Comment edit and set up error messages<br>
 * 
 */

public class CommentTypeValidation {

	private static final String ERROR_INPUT_LENGTH = "error.input.length";

	private static final String ERROR_POSITION_OVERFLOW = "position.descr254.overflow";
	
	/**
	 * 
	 * This method sets up error message for Comments on Position Description Information - Comment error condition
	 * and Comment (up to 254 characters) - entered value exceeeds 254 char maximum
	 *  
	 */
	public static boolean validateComment(String fieldName, String comment)
    {
		// The limit applies to the trimmed text, so surrounding spaces do not count. Null or empty
		// comments pass.
		if(StringUtils.isNotEmpty(comment) && comment.trim().length() > 254)
			 {
		     GlobalVariables.getMessageMap().putError(fieldName, ERROR_INPUT_LENGTH, new String[]{"Comment","255"});
		     // Reports the text past character 254, e.g. a 260-character comment reports its last
		     // 6 characters.
		     GlobalVariables.getMessageMap().putError(fieldName, ERROR_POSITION_OVERFLOW, new String[] {comment.trim().substring(254, comment.trim().length())});
			 }
         

        return GlobalVariables.getMessageMap().isEmpty();
    }
}
