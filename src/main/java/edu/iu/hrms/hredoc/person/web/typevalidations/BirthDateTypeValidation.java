/*
 * Adds an error to the shared message map when a birth date puts the person under 16 or over 100
 * years old as of now; nothing is returned, so callers read the map for the outcome.
 */
package edu.iu.hrms.hredoc.person.web.typevalidations;

import java.util.Calendar;
import java.util.Date;

import org.kuali.rice.kns.util.GlobalVariables;

public class BirthDateTypeValidation  {
	
	private static final int LOW_AGE_LIMIT = 16;    
    private static final int UPPER_AGE_LIMIT = 100;
    private static final String ERROR_INVALID_BIRTH_DATE = "error.birthdate.invalid";
    
 public static void validateBirthDate(String fieldName, Date birthDate) {
        
        Calendar today = Calendar.getInstance();
        Calendar tooYoung = Calendar.getInstance();
        // Adding 16 years gives the day the person turns 16; someone born 15 years ago gets a day
        // one year ahead of today, which fails.
        tooYoung.setTime(birthDate);
        tooYoung.add(Calendar.YEAR, LOW_AGE_LIMIT);
        Calendar tooOld = Calendar.getInstance();
        tooOld.setTime(birthDate);
        tooOld.add(Calendar.YEAR, UPPER_AGE_LIMIT);

            if (tooYoung.after(today)) {  
                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_BIRTH_DATE);
                
            } else if (tooOld.before(today)) {  
                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_BIRTH_DATE);
                }
            }

}
