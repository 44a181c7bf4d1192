package edu.iu.hrms.hredoc.job.web.typevalidations;

import edu.iu.hrms.hredoc.job.Job;

import java.math.BigDecimal;
import java.math.MathContext;

import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Standard Hours validations.
 */
public class StandardHoursTypeValidation {
    private static final String ERROR_JOB_STD_HOURS_RANGE = "error.std_hours.invalid";
    
    /**
     * All ranges are inclusive. compareTo ignores scale, so 40 equals 40.00. For example, 37.5
     * passes for staff while 19.99 fails.
     */
    public static final void validateStandarHours(String fieldName, Job job) {
		BigDecimal stdHours = job.getPosition().getJobcode().getStandardHours();
		if (job.getPosition().isStaffPositionType()) { // staff salary plan
		    if(stdHours.compareTo(new BigDecimal(20, new MathContext(2))) < 0 || stdHours.compareTo(new BigDecimal(40, new MathContext(2))) > 0) { // must be in between 20 and 40
			    GlobalVariables.getMessageMap().putError(fieldName, ERROR_JOB_STD_HOURS_RANGE, new String[0]);
		    }
		}
		else if (job.getPosition().isHourlyPositionType() || job.getPosition().isNoPayPositionType()) { // for hourly and no pay plans
		    // The double .01 rounded to two significant digits is 0.010, which compares equal to
		    // 0.01, so 0.02 is rejected.
		    if(stdHours.compareTo(new BigDecimal(.01, new MathContext(2))) != 0) { // must be .01
			    GlobalVariables.getMessageMap().putError(fieldName, ERROR_JOB_STD_HOURS_RANGE, new String[0]);
		    }
		}
		else { // for all other salary plans
		    if(stdHours.compareTo(new BigDecimal(.01, new MathContext(2))) < 0 || stdHours.compareTo(new BigDecimal(40)) > 0) { // must be in between .01 and 40
		    	GlobalVariables.getMessageMap().putError(fieldName, ERROR_JOB_STD_HOURS_RANGE, new String[0]);
		    }
		}
    }
}
