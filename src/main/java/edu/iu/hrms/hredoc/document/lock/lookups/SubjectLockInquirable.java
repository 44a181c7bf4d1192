/*
 * Inquiry support for subject locks: it resolves no business object, and it offers a link to
 * inquiry.do with an empty parameter set, labelled return value, only when the inquiry is forced;
 * otherwise it produces no link.
 */
package edu.iu.hrms.hredoc.document.lock.lookups;

import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

@SuppressWarnings("unchecked")
public class SubjectLockInquirable extends HreInquirable {
	public BusinessObject getBusinessObject(Map fieldValues) {
		return null;
	}

	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject bo, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}

}
