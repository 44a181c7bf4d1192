/*
 * Checks an effective date against today and reports through the shared message map, returning
 * whether that map is empty.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import edu.iu.hrms.hredoc.util.TimelessDate;

import java.util.Date;

import org.kuali.rice.kns.util.GlobalVariables;

public class EffectiveDateTypeValidation {
	
	private final static String ERROR_EFFDT_OUT_OF_RANGE = "error.effdt.outOfRange.addPerson";
	
public static boolean validateEffdtLessThanOrEqualToToday(String fieldName, Date effDate) {
		
		TimelessDate effdtDt = new TimelessDate(effDate);
		TimelessDate todayDt = new TimelessDate(new Date());
		// Fails when today is on or before effDate or later than effDate plus 366 days, except
		// when today equals effDate; a date 400 days back fails, while yesterday passes.
		if((todayDt.compareTo(effdtDt) < 1 || todayDt.compareTo(effdtDt.addDays(366)) > 0) && todayDt.compareTo(effdtDt) != 0) {
			GlobalVariables.getMessageMap().putError(fieldName, ERROR_EFFDT_OUT_OF_RANGE);
		}
		return GlobalVariables.getMessageMap().isEmpty();
	}
}
