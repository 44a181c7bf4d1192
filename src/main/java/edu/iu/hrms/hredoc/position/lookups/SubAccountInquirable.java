/*
 * Fetches a sub-account for the inquiry screen and builds the inquiry link that leads to it.
 * getInquiryUrl writes the parent account number, the sub-account number and, when set, the source
 * account. getBusinessObject reads those back, first resolves the account, then finds the
 * sub-account within it and puts the source account back on the result.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.SubAccount;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class SubAccountInquirable extends HreInquirable {
	
	public BusinessObject getBusinessObject(Map fieldValues) {
		try {
			// The account is fetched first because the sub-account is looked up within that
			// account, not by its number alone.
			Account account = HredocServiceLocator.getAccountService().getAccount(getParameter("accountNumber"));
			SubAccount sub = HredocServiceLocator.getSubAccountService().getSubAccount(account, getParameter("subAccountNumber"));
			// The source account is taken from the request, not from the service, so it is set
			// again on the sub-account that is returned.
			sub.setSourceAccount(getParameter("sourceAccount"));
			return sub;
		} catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}
	
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String propertyName, boolean forceInquiry) {
		 if (forceInquiry) {
				Properties params = new Properties();
				SubAccount account = (SubAccount) businessObject;
				params.put("accountNumber", account.getAccount().getAccountNumber());
				params.put("subAccountNumber", account.getSubAccountNumber());
				// The source account is added only when it is not empty, so the URL carries it
				// only when it is needed.
				if(StringUtils.isNotEmpty(account.getSourceAccount())) {
					params.put("sourceAccount", account.getSourceAccount());
				}
				params.put("businessObjectClassName", businessObject.getClass().getName());
	            params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		 }
		// Without forceInquiry the method returns null, which means no link.
		return null;
	}

}
