/*
 * Serves inquiries on work areas. getBusinessObject parses the effectiveDate and workAreaId
 * request parameters and loads the matching WorkArea through the work area service. getInquiryUrl
 * builds an inquiry.do link that carries those same two parameters, so the link it emits is
 * exactly what getBusinessObject later reads back.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.WorkArea;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.UrlFactory;

public class WorkAreaInquirable extends HreInquirable {

	public BusinessObject getBusinessObject(Map fieldValues){
		try{
			// The date string goes through the date-time service and then to a java.sql.Date by
			// milliseconds. The id is parsed as an int and widened to long, so an id outside int
			// range, a bad date or a missing parameter ends in the catch below as
			// HreRuntimeException.
			return HredocServiceLocator.getWorkAreaService().getWorkArea(new Date(KNSServiceLocator.getDateTimeService().convertToDate(getParameter("effectiveDate")).getTime()),(long) Integer.parseInt(getParameter("workAreaId")));
		}catch(Exception e){
			throw new HreRuntimeException(e);
		}
	}
	
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName,boolean forceInquiry){
		// The link is produced only when the inquiry is forced; otherwise null is returned and no
		// link is rendered.
		if(forceInquiry){
			Properties params = new Properties();
			WorkArea workArea = (WorkArea)businessObject;
			params.put("workAreaId", workArea.getWorkAreaId().toString());
			params.put("effectiveDate", KNSServiceLocator.getDateTimeService().toDateString(workArea.getEffectiveDate()));
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}else{
			return null;
		}
	}
	
}
