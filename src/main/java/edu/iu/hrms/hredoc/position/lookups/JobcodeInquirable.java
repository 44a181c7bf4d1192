/*
 * Loads a job code for an inquiry screen and builds the inquiry.do link that reopens it. A job
 * code is keyed by setid, jobcode and effectiveDate. getInquiryUrl writes those three parameters
 * and getBusinessObject reads them back, passing setid before jobcode to the data access service.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Jobcode;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * 
 * Inquirable Job codes.
 * 
 * 
 * @see HreInquirable
 * @see BusinessObject
 */
public class JobcodeInquirable extends HreInquirable {

	/**
	 * Calls the getJobCode method of the position data access service
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		try{
   			// Here the date comes from convertToDate as a java.util.Date, so wrapping its
   			// millisecond value in java.sql.Date produces the type the service takes; a parse
   			// failure is wrapped as HreRuntimeException.
   			return HredocServiceLocator.getPositionDataAccessService().getJobCode(getParameter("setid"), getParameter("jobcode"), new Date(KNSServiceLocator.getDateTimeService().convertToDate(getParameter("effectiveDate")).getTime()));
		}
		catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	/**
	 * Gets the URL for a Jobcode's inquiry screen
	 * 
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			Jobcode job = (Jobcode) businessObject;
			params.put("jobcode", job.getJobcode());
			params.put("effectiveDate", KNSServiceLocator.getDateTimeService().toDateString(job.getEffectiveDate()));
			// A null jobcode or setid makes Properties throw NullPointerException.
			params.put("setid", job.getSetid());
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}

}
