/*
 * Builds inquiry links for administrative posts and loads the post shown when an inquiry opens.
 * When forced, getInquiryUrl encodes the post code, the business object class name and the "start"
 * method into an inquiry.do URL. getBusinessObject later reads that same "administrativePost"
 * parameter back and fetches the post through the administrative post service.
 */
package edu.iu.hrms.hredoc.adminpost.lookups;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class AdministrativePostInquirable extends HreInquirable {
	@Override
	public BusinessObject getBusinessObject(Map fieldValues) {
		// The fieldValues map is not consulted; the code comes from the request parameter that
		// getInquiryUrl writes, and a code with no matching row yields null.
		return HredocServiceLocator.getAdministrativePostService().getAdministrativePost(getParameter("administrativePost"), null);
	}

	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		// Without forceInquiry no anchor is built and the caller receives null.
		if (forceInquiry) {
			Properties parameters = new Properties();

			AdministrativePost administrativePost = (AdministrativePost) businessObject;
			parameters.put("administrativePost", administrativePost.getAdministrativePost());
			parameters.put("businessObjectClassName", businessObject.getClass().getName());
			parameters.put("methodToCall", "start");

			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", parameters), "return value");
		} else {
			return null;
		}
	}
}
