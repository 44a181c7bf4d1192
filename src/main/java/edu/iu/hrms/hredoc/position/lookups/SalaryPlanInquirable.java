/*
 * Fetches a salary plan for the inquiry screen and builds the inquiry link that leads to it. A
 * salary plan is identified by three values: setid, salaryPlanId and effectiveDate. getInquiryUrl
 * writes the date as text with DateTimeService.toDateString. getBusinessObject turns that text
 * back into a date with convertToSqlDate, so both must use the same date format.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.UrlFactory;

public class SalaryPlanInquirable extends HreInquirable {
	
	public BusinessObject getBusinessObject(Map fieldValues) {
		try {
			String setId = getParameter("setid");
			String salaryPlanId = getParameter("salaryPlanId");
			// The converted date is copied into a new java.sql.Date through its millisecond value.
			// If the text can't be parsed, the error is wrapped below.
			Date effectiveDate = new Date (KNSServiceLocator.getDateTimeService().convertToSqlDate(getParameter("effectiveDate")).getTime());
			return HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(setId,salaryPlanId,effectiveDate);
		}catch (Exception e) {
			// Any failure, in the parsing or in the service, becomes the unchecked
			// HreRuntimeException.
			throw new HreRuntimeException(e);
		}
	}
	
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String propertyName, boolean forceInquiry) {
		 // Without forceInquiry the method returns null, which means no link.
		 if (forceInquiry) {
				Properties params = new Properties();
				SalaryPlan salaryPlan = (SalaryPlan) businessObject;
				params.put("setid", salaryPlan.getSetid());
				params.put("salaryPlanId", salaryPlan.getSalaryPlanId());
				params.put("effectiveDate", KNSServiceLocator.getDateTimeService().toDateString(salaryPlan.getEffectiveDate()));
				params.put("businessObjectClassName", businessObject.getClass().getName());
	            params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		 }
		return null;
	}

}
