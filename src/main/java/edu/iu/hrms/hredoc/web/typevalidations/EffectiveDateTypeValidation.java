package edu.iu.hrms.hredoc.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.RenewContractDocument;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.util.TimelessDate;

import java.util.Date;

import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public class EffectiveDateTypeValidation {
	private static final String ERRROR_EFFDT_OUTOFRANGE = "error.effdt.outOfRange";
	private static final String ERRROR_TODAYEFFDT = "effdt.todayeffdt";
	public static final String EFFDT_NOT_GREATER_THAN_LAST_CONTRACT_END_DT_ERROR = "contract.effdt.invalid.to.previous.noequal";
	public static final String CONTRACT_EFFDT_INVALID_CORRECTHISTORY = "contract.effdt.invalid.correcthistory";
	/**
	 * Validate effective date should not be less than the document created date
	 * @param fieldName
	 * @param effectiveDate
	 * @param documentCreatedDate
	 * @return boolean
	 */
	public static boolean validateEffectiveDateWithToday(String fieldName,Date effectiveDate, Date documentCreatedDate){
		TimelessDate effdtDt = new TimelessDate(effectiveDate);
		if(effdtDt.compareTo(documentCreatedDate) <0 ){
			GlobalVariables.getMessageMap().putError(fieldName,
					ERRROR_TODAYEFFDT,
					new String[]{"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(documentCreatedDate)});
		}
		// The result reflects the whole message map. An error added earlier in the request also
		// makes this return false.
		return GlobalVariables.getMessageMap().isEmpty(); 
	}
	
	/**
	 * Validate effective date should be within one year before or after today
	 * @param fieldName
	 * @param effectiveDate
	 * @return boolean
	 */
	public static boolean validateEffectiveDateInCurrentYear(String fieldName,Date effectiveDate){
		TimelessDate effdtDt = new TimelessDate(effectiveDate);
		TimelessDate todayDt = new TimelessDate(new Date());
				
		// The window is one year on either side of today and includes the same month and day. For
		// example, if today is 2024-03-15, then 2023-03-15 and 2025-03-15 pass, while 2023-03-14
		// and 2025-03-16 fail.
		if( (effdtDt.getYear() < todayDt.getYear() - 1)
			|| (effdtDt.getYear() >todayDt.getYear() + 1)
			|| (effdtDt.getYear() == todayDt.getYear() -1 && (effdtDt.getMonth() < todayDt.getMonth() || (effdtDt.getMonth() == todayDt.getMonth() && effdtDt.getDay() < todayDt.getDay()) ) )
			|| (effdtDt.getYear() == todayDt.getYear() + 1 && (effdtDt.getMonth() > todayDt.getMonth() || (effdtDt.getMonth() == todayDt.getMonth() && effdtDt.getDay() > todayDt.getDay()) ) ) ){

			// The message is given an empty parameter array.
			GlobalVariables.getMessageMap().putError(fieldName,ERRROR_EFFDT_OUTOFRANGE,new String[]{});
		}
		return GlobalVariables.getMessageMap().isEmpty(); 
	}
	  
	/**
	 * check active contract history, most recent record
	 * Validate effective date should be after the last contract end date and not less than the current job effective date
	 * @param fieldName
	 * @param effectiveDate
	 * @param employeeActivitiesForm
	 * @return boolean
	 */
	public static boolean validateContractEffectiveDate(String fieldName,Date effectiveDate,EmployeeActivitiesForm employeeActivitiesForm){
		// The two checks below add errors independently, so one call can record two messages.
		TimelessDate documentEffDate = new TimelessDate(effectiveDate);
		// The form's document must be a RenewContractDocument, or this cast throws
		// ClassCastException.
		RenewContractDocument renewDoc = (RenewContractDocument)employeeActivitiesForm.getEmployeeActivitiesDocument();
		// The last contract end date is looked up by the emplid and employment record of the
		// renewed job.
		TimelessDate contractMaxEndDate = new TimelessDate(
				HredocServiceLocator.getContractDataAccessService().getLastContractEndDate(
						renewDoc.getJob().getEmployee().getEmplid(),
						renewDoc.getJob().getEmplRecord()));
		TimelessDate currentJobEffDate = new TimelessDate(renewDoc.getOriginalJob().getEffectiveDate());
		// The effective date must be strictly after the last contract end date. An equal date is
		// also rejected.
		if (contractMaxEndDate.compareTo(documentEffDate) >= 0) {
			String [] params = {"Effective Date","Contract End Date",contractMaxEndDate.toString()};
			GlobalVariables.getMessageMap().putError(fieldName,
					EFFDT_NOT_GREATER_THAN_LAST_CONTRACT_END_DT_ERROR,
					params);
		}
		if (documentEffDate.compareTo(currentJobEffDate) < 0) {
			String [] params = {currentJobEffDate.toString()};
			GlobalVariables.getMessageMap().putError(fieldName,
					CONTRACT_EFFDT_INVALID_CORRECTHISTORY,
					params);
		}
		return GlobalVariables.getMessageMap().isEmpty(); 
	}
	

}
