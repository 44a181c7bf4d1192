/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): date helpers. */
package org.kuali.rice.kns.util;

import java.util.Calendar;

public class DateUtils {

    public static java.sql.Date convertToSqlDate(java.util.Date date) {
        return date == null ? null : new java.sql.Date(date.getTime());
    }

    public static boolean isSameDay(java.util.Date date1, java.util.Date date2) {
        // A null date gives false here, whereas Rice's isSameDay, inherited from commons-lang,
        // throws IllegalArgumentException.
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
