/*
 * Loads a consensus code for an inquiry screen and builds the inquiry.do link that leads back to
 * it. The link's consensusCode and effectiveDate parameters are the ones getBusinessObject reads.
 * The date is written by DateTimeService.toDateString and read back by convertToSqlDate, so both
 * sides depend on the same date format.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.ConsensusCode;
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
 * Inquirable consensus code.
 *
 *
 * @see HreInquirable
 * @see BusinessObject
 */
public class ConsensusCodeInquirable extends HreInquirable {

	/**
	 * Calls the getConsensusCode method of the position data access service
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		try{
			String consensusCode = getParameter("consensusCode");
   			// A missing or unparseable effectiveDate fails here and is wrapped as
   			// HreRuntimeException by the catch; the outer constructor yields a java.sql.Date with
   			// the same millisecond value.
   			Date effectiveDate = new Date(KNSServiceLocator.getDateTimeService().convertToSqlDate(getParameter("effectiveDate")).getTime());
   			return HredocServiceLocator.getPositionDataAccessService().getConsensusCode(consensusCode, effectiveDate);
		}
		catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	/**
	 * Gets the URL for a consensus code's inquiry screen
	 *
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			ConsensusCode consensusCode = (ConsensusCode) businessObject;
			// Properties rejects null values, so a null consensus code throws NullPointerException
			// here, outside any catch.
			params.put("consensusCode", consensusCode.getConsensusCode());
			params.put("effectiveDate", KNSServiceLocator.getDateTimeService().toDateString(consensusCode.getEffectiveDate()));
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}

}
