/*
 * Resolves an account for an inquiry screen and builds the link that opens it. getBusinessObject
 * loads the account through the account service using the accountNumber request parameter.
 * getInquiryUrl writes that same accountNumber into an inquiry.do link, so the two methods must
 * keep the parameter name in step.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * 
 * Inquirable accounts.
 * 
 * 
 * @see HreInquirable
 * @see BusinessObject
 */
public class AccountInquirable extends HreInquirable {

	/**
	 * Calls the getAccount method of the account service
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		// The fieldValues map is not read; the key comes from the inherited getParameter.
		return HredocServiceLocator.getAccountService().getAccount(getParameter("accountNumber"));
	}

	/**
	 * Gets the URL for a Account's inquiry screen
	 * 
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			Account account = (Account) businessObject;
			// Properties rejects null values, so an account with no number throws
			// NullPointerException here.
			params.put("accountNumber", account.getAccountNumber());
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}

}
