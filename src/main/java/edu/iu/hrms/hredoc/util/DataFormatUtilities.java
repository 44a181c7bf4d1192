/*
 * Static helpers that reformat identifier and date strings.
 */
package edu.iu.hrms.hredoc.util;

import org.apache.commons.lang.StringUtils;

public class DataFormatUtilities {
    public static String formatNationalId(String nationalId) {
        String chunk1;
        String chunk2;
        String chunk3;

        // remove dashes
        nationalId = StringUtils.remove(nationalId, "-");

        // Dashes are stripped first and the rest split 3-2-rest, so "123456789" and "123-45-6789"
        // both become "123-45-6789". StringUtils.substring tolerates short input, so "12" gives
        // "12--".
        chunk1 = StringUtils.substring(nationalId, 0, 3);   // digit 1,2,3
        chunk2 = StringUtils.substring(nationalId, 3, 5);   // digit 4,5
        chunk3 = StringUtils.substring(nationalId, 5); // digit 6,7,8,9
        return chunk1 + "-" + chunk2 + "-" + chunk3;
    }

    public static String convertSqlDateToUtilDate(String sqlDateStringFormat) throws Exception {
        if (StringUtils.isBlank(sqlDateStringFormat)) {
            return "";
        }
        // New formatters are made per call because SimpleDateFormat instances must not be shared
        // across threads. Text that does not parse as yyyy-MM-dd throws ParseException.
        java.text.SimpleDateFormat sqlDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.text.SimpleDateFormat utilDateFormat = new java.text.SimpleDateFormat("MM/dd/yyyy");
        java.util.Date sqlDate = sqlDateFormat.parse(sqlDateStringFormat);
        String utilDate = utilDateFormat.format(sqlDate);
        return utilDate;
    }

    public static java.sql.Date convertStringToDate(String date) throws Exception {
        // Blank input gives null, unlike convertSqlDateToUtilDate, which gives an empty string.
        if (StringUtils.isBlank(date)) {
            return null;
        }
        java.text.SimpleDateFormat sqlDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return new java.sql.Date(sqlDateFormat.parse(date).getTime());
    }

}
