/*
 * Formats a java.sql.Date as two-digit month, two-digit day and four-digit year, slash-separated.
 */
package edu.iu.hrms.hredoc.web.typevalidations;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DateHandler  {
	public static String formatToString(Date d) {
		String pattern="MM/dd/yyyy";
		SimpleDateFormat  format = new SimpleDateFormat(pattern);
		return  format.format(d);
	}
}
