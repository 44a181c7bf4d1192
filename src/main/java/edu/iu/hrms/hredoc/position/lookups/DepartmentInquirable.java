/*
 * Loads a department for an inquiry screen and builds the inquiry.do link back to it. A department
 * is identified by three request parameters: departmentId, setid and effectiveDate. getInquiryUrl
 * writes exactly these three so getBusinessObject can read them again. The date goes out through
 * DateTimeService.toDateString and comes back through convertToSqlDate.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * This class implements Inquirable for department objects.
 * 
 *
 * @see edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable
 */
public class DepartmentInquirable extends HreInquirable {
 
	/**
	 * Calls the getDepartment method of the position data access service
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		try{
			String departmentId = getParameter("departmentId");
			String setId = getParameter("setid");
   			// Any parse failure, including an absent effectiveDate, is caught below and rethrown
   			// as HreRuntimeException, as is any failure in the lookup itself.
   			Date effectiveDate = new Date(KNSServiceLocator.getDateTimeService().convertToSqlDate(getParameter("effectiveDate")).getTime());
   			return HredocServiceLocator.getPositionDataAccessService().getDepartment(departmentId,setId,effectiveDate);
		}
		catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	/**
	 * 
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			Department department = (Department) businessObject;
			// Properties throws NullPointerException on a null value, so departmentId and setid
			// must be set on the department passed in.
			params.put("departmentId", department.getDepartmentId());
			// The key is lowercase setid, matching what getBusinessObject reads.
			params.put("setid", department.getSetid());
			params.put("effectiveDate", KNSServiceLocator.getDateTimeService().toDateString(department.getEffectiveDate()));
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}
	

}
