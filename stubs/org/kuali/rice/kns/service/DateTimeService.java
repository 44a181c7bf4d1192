/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): dates in the display format MM/dd/yyyy (yyyy-MM-dd is also
   read), bean "dateTimeService". A blank date converts to null (the lookups convert their blank hidden effectiveDate and
   the searches read null as today). */
package org.kuali.rice.kns.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeService {
    private static final String[] FORMATS = { "MM/dd/yyyy", "yyyy-MM-dd" };

    public String toDateString(Date date) {
        return date == null ? null : new SimpleDateFormat(FORMATS[0]).format(date);
    }

    public java.sql.Date getCurrentSqlDate() {
        return new java.sql.Date(System.currentTimeMillis());
    }

    public Date convertToDate(String dateString) throws ParseException {
        if (dateString == null || dateString.trim().length() == 0) {
            return null;
        }
        for (String format : FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format);
            parser.setLenient(false);
            try {
                return parser.parse(dateString.trim());
            } catch (ParseException e) {
                // next format
            }
        }
        throw new ParseException("Not a date (MM/dd/yyyy): " + dateString, 0);
    }

    public java.sql.Date convertToSqlDate(String dateString) throws ParseException {
        Date date = convertToDate(dateString);
        return date == null ? null : new java.sql.Date(date.getTime());
    }
}
