/*
 * Builds the standard hours frequency choices from the document in HreContext, or from request
 * parameters when no document is set. Each supported case yields a position type and effective
 * date that are passed to getWorkPeriods on the position data access service, and each result
 * becomes a pair of code and "description (code)". Pooled positions skip that lookup and get only
 * their job code's frequency. Mass contract renewals use type AS as of today with SUM left out,
 * and any other context raises HreRuntimeException.
 */
package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * Returns Standard Hours Frequency values for position, job and
 * Hire Additional Pay documents, or from inquiry request parameters
 * 
 */
public class StandardHoursFrequencyValueFinder extends HREKeyValuesBase {

    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	HreDocument hreDocument = HreContext.getDocument();
	String position_Type;
	Date effective_Date;

	if (hreDocument instanceof PositionDocument) {
	    PositionDocument positionDocument = (PositionDocument) hreDocument;
	    //we want to show only the standard hours frequency of the position job code
	    //for pooled position.
	    if (positionDocument.getPosition().isPooledPositionType()){
		// Returns a single entry for the job code's frequency, so the position type lookup below
		// is never reached for pooled positions.
		return getPooledPositionKeyValues(positionDocument);
	    }
	    // Each link from job code through salary plan to position type must be set, or this line
	    // throws a NullPointerException.
	    position_Type = positionDocument.getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
	    effective_Date = positionDocument.getPosition().getEffectiveDate();
	} else if (hreDocument instanceof EmployeeActivitiesDocument) {
	    EmployeeActivitiesDocument employeeActivityDocument = (EmployeeActivitiesDocument) hreDocument;
	    // Mass renewals read nothing from the job: the type is fixed to AS and the date is today's
	    // from the date time service.
	    if (employeeActivityDocument instanceof MassRenewContractDocument) {
		//restricting values to AS only, as of the current date.
		position_Type = "AS";
		effective_Date = KNSServiceLocator.getDateTimeService().getCurrentSqlDate();
	    }else {
		position_Type = employeeActivityDocument.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
		effective_Date = employeeActivityDocument.getJob().getEffectiveDate();
	    }
	} else if (hreDocument instanceof HireForAdditionalPayDocument) {
	    HireForAdditionalPayDocument hireForAdditionalPayDocument = (HireForAdditionalPayDocument) hreDocument;
	    position_Type = hireForAdditionalPayDocument.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
	    effective_Date  = hireForAdditionalPayDocument.getJob().getEffectiveDate();
	} else if(null == hreDocument) {    
	    
	    // without a document, read the values from the request parameters
	    HreInquirable request = new HreInquirable();
	    // An empty or missing query string means there are no parameters to read, so this case
	    // fails like a null document.
	    if (StringUtils.isNotEmpty(request.getRequest().getQueryString()))
	    {
	    	try 
	    	{
		    	// Both positionType and effectiveDate come from the request; any failure while
		    	// converting the date, including a missing value, lands in the catch below and is
		    	// reported as a date format error.
		    	position_Type = request.getParameter("positionType");
			effective_Date = new Date(KNSServiceLocator.getDateTimeService().convertToDate(request.getParameter("effectiveDate")).getTime());	    	
	    	}
	    	catch (Exception e) 
	    	{
	    		throw new HreRuntimeException(StandardHoursFrequencyValueFinder.class.getName() + " attempting to convert non date format");
	    	}
	    	
	    }
	    else
	    {
	    	throw new HreRuntimeException(StandardHoursFrequencyValueFinder.class.getName() + " attempting to use null document");
	    }
	    
	} else {
		// Any other document kind is rejected, with its class name in the message.
		throw new HreRuntimeException(StandardHoursFrequencyValueFinder.class.getName() + " attempting to use non supported document "+hreDocument.getClass().getName());
	}
	// Every branch that gets here has assigned both the position type and the effective date; the
	// others returned or threw.
	List<KeyLabelPair> standardHoursFrequencyValues = new ArrayList<KeyLabelPair>();
	List<StandardHoursFrequency> standardHourFrequencies = HredocServiceLocator.getPositionDataAccessService()
		.getWorkPeriods(effective_Date, position_Type);
	for (StandardHoursFrequency standardHoursFrequency : standardHourFrequencies) {
	    // Hire for additional pay and the default branch build the same entry, for example code
	    // "ABC" with description "Sample" gives the label "Sample (ABC)"; only mass renewals
	    // differ, by skipping a code equal to SUM in any letter case.
	    if (hreDocument instanceof HireForAdditionalPayDocument) {			
		standardHoursFrequencyValues.add(new KeyLabelPair(standardHoursFrequency.getStandardHoursFrequency(),
			standardHoursFrequency.getStandardHoursFrequencyDescription() + " (" + standardHoursFrequency.getStandardHoursFrequency() + ")"));
	    } else if (hreDocument instanceof MassRenewContractDocument &&
		    standardHoursFrequency.getStandardHoursFrequency().equalsIgnoreCase("SUM") ) {
		//for mass renew, filtering out the value of SUM.
	    }else {
		standardHoursFrequencyValues.add(new KeyLabelPair(standardHoursFrequency.getStandardHoursFrequency(),
			standardHoursFrequency.getStandardHoursFrequencyDescription() + " (" + standardHoursFrequency.getStandardHoursFrequency() + ")"));
	    }
	}
	// An empty result from getWorkPeriods gives an empty list.
	return standardHoursFrequencyValues;		
    }

    /**
     * Looks up the frequency record for the job code's own frequency code as of the position's
     * effective date, and returns exactly one entry labelled with the short description instead of
     * the full one used above.
     */
    protected  List<KeyLabelPair> getPooledPositionKeyValues(PositionDocument positionDocument){
	List<KeyLabelPair> standardHoursFrequencyValues = new ArrayList<KeyLabelPair>();
	// The lookup must find a record; a null result would make building the entry below throw.
	StandardHoursFrequency standardHoursFrequency= HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency(positionDocument.getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency(), positionDocument.getPosition().getEffectiveDate());
	standardHoursFrequencyValues.add(new KeyLabelPair(standardHoursFrequency.getStandardHoursFrequency(),
		standardHoursFrequency.getShortDescription() + " (" + standardHoursFrequency.getStandardHoursFrequency() + ")"));
	return standardHoursFrequencyValues;
    }
    @Override
    protected boolean noBlank() {
	return true;
    }
}
