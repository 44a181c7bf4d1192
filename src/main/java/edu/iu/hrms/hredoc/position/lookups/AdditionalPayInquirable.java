/*
 * Finds an additional pay record for inquiry and builds the link to its inquiry page.
 * getBusinessObject searches the additional pay service by employee ID, employment record and earn
 * code, all taken from request parameters, and returns the first result. getInquiryUrl links to a
 * separate AdditionalPayInquiry.do action. Its parameters carry a lookup prefix and also include
 * the effective date and additional sequence.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * 
 * Inquirable additional pay.
 * 
 */
public class AdditionalPayInquirable extends HreInquirable {

	/**
	 * Searches additional pays through the additional pay service and returns the first match
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		try{
   			Map<String, Object> searchCriteria = new HashMap<String, Object>();
   			// Criteria keys are property paths, and each value is the request parameter of the
   			// same name.
   			searchCriteria.put("job.employee.emplid", getParameter("job.employee.emplid"));
   			searchCriteria.put("job.emplRecord", getParameter("job.emplRecord"));
   			searchCriteria.put("earnCode.earnCode", getParameter("earnCode.earnCode"));
   			List<AdditionalPay> listOfAdditionalPay = HredocServiceLocator.getAdditionalPayService().searchAdditionalPays(searchCriteria);
   			
   			// An empty result makes get(0) throw IndexOutOfBoundsException, which the catch wraps
   			// as HreRuntimeException; with several matches, the service's ordering decides which
   			// one is returned.
   			return listOfAdditionalPay.get(0);
		}
		catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	/**
	 * Gets the URL for a AdditionalPay's inquiry screen
	 * 
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			AdditionalPay additionalPay = (AdditionalPay) businessObject;
			// Nothing catches here, so a null earn code, job or employee throws
			// NullPointerException to the caller.
			return new HtmlData.AnchorHtmlData("../AdditionalPayInquiry.do?methodToCall=start" //
					+ "&lookupEarnCode=" + additionalPay.getEarnCode().getEarnCode() //
					+ "&lookupEmplRecord=" + additionalPay.getJob().getEmplRecord().toString() //
					+ "&lookupEmplId=" + additionalPay.getJob().getEmployee().getEmplid().toString() //
					+ "&lookupEffectiveDate=" + KNSServiceLocator.getDateTimeService().toDateString(additionalPay.getEffectiveDate()) //
					+ "&lookupAdditionalSequence=" + additionalPay.getAdditionalSequence() //
					+ "&businessObjectClassName=" + businessObject.getClass().getName(), "return value");
		}
		return null;
	}
}
