package edu.iu.hrms.hredoc.web.typevalidations;

import java.sql.Date;

import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Static date-order checks. A failure records an error in the global message map and returns
 * false.
 */
public class DatesComparisonValidation {
	
	/***
	 * compare 2 date fields value, min date value should not be larger than max date value
	 * @param minDateFieldName
	 * @param minDateFieldValue
	 * @param maxDateFieldName
	 * @param maxDateFieldValue
	 * @param allowEqual allow 2 dates to be equal or not
	 * @param messageKey
	 * @param message_params: the paramater of message
	 * @return boolean
	 */
	public static final boolean compareDates(String minDateFieldName,
			                          Date minDateFieldValue,
			                          String maxDateFieldName,
			                          Date maxDateFieldValue,
			                          boolean allowEqual,
			                          String messageKey,
			                          String[] message_params){
		// With allowEqual, equal dates pass. Otherwise the min date must be strictly earlier. The
		// error always goes on the max date field. A null date in either position throws
		// NullPointerException.
		if(allowEqual){
			if(minDateFieldValue.compareTo(maxDateFieldValue) > 0){
				GlobalVariables.getMessageMap().putError(maxDateFieldName, messageKey, message_params);
				return false;
			}
		}else{
			if(minDateFieldValue.compareTo(maxDateFieldValue) >= 0){
				GlobalVariables.getMessageMap().putError(maxDateFieldName, messageKey, message_params);
				return false;
			}
		}
		return true;
	}
	
	//Like compareDates, but the error goes on the min date field with the min date as message parameter
	public static final boolean compareEffDates(String minDateFieldName,
            Date minDateFieldValue,
            String maxDateFieldName,
            Date maxDateFieldValue,
            boolean allowEqual,
            String messageKey){
		// Uses the same ordering rule as compareDates. The message gets two parameters: the min
		// date formatted by the date-time service, and the fixed label "personal data row".
		if(allowEqual){
			if(minDateFieldValue.compareTo(maxDateFieldValue) > 0){
				GlobalVariables.getMessageMap().putError(minDateFieldName, messageKey, new String[]{KNSServiceLocator.getDateTimeService().toDateString(minDateFieldValue),"personal data row" });
				return false;
			}
		}else{
			if(minDateFieldValue.compareTo(maxDateFieldValue) >= 0){
				GlobalVariables.getMessageMap().putError(minDateFieldName, messageKey, new String[]{KNSServiceLocator.getDateTimeService().toDateString(minDateFieldValue),"personal data row" });
				return false;
			}
		}
		return true;
	}
}
