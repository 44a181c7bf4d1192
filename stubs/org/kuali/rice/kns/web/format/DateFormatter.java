/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): parses a displayed date (DateTimeService formats). */
package org.kuali.rice.kns.web.format;

import java.io.Serializable;
import java.text.ParseException;

import org.kuali.rice.kns.service.KNSServiceLocator;

public class DateFormatter implements Serializable {
    private static final long serialVersionUID = 1L;

    /** a java.sql.Date, null for a blank value; FormatException ("error.format.date") when it is not a date */
    public Object convertFromPresentationFormat(Object source) {
        if (source == null || source.toString().trim().length() == 0) {
            return null;
        }
        try {
            return KNSServiceLocator.getDateTimeService().convertToSqlDate(source.toString());
        } catch (ParseException e) {
            throw new FormatException("not a date: " + source, "error.format.date", source.toString());
        }
    }
}
