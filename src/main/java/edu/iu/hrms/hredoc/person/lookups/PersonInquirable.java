/*
 * Serves the inquiry page for one person. getBusinessObject loads the person named by the emplid
 * request parameter, as of the effdt parameter read as epoch milliseconds, or as of now when effdt
 * is empty. getInquiryUrl builds a link that carries those same two parameters, taken from a
 * person's emplid and bio-demo effective date, so each link it writes is what getBusinessObject
 * reads back.
 */
package edu.iu.hrms.hredoc.person.lookups;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;

public class PersonInquirable extends HreInquirable {
	
	public BusinessObject getBusinessObject(Map fieldValues){
    	Date effdt = null;
    	
    	if (StringUtils.isNotEmpty(getParameter("effdt"))) {
    		// A non-numeric effdt makes Long.valueOf throw NumberFormatException, so the lookup
    		// never runs.
    		effdt = new Date(Long.valueOf(getParameter("effdt")));
    	} else {
    		effdt = new Date(System.currentTimeMillis());
    	}
    	
    	return HredocServiceLocator.getPersonDataAccessService().getPerson(getParameter("emplid"), effdt);
	}
	
	
    @Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
    	if (forceInquiry) {
        	Person person = (Person) businessObject;
        	
            return new HtmlData.AnchorHtmlData(
            		"inquiry.do?methodToCall=start&"
            		+ "emplid" + "=" + person.getEmplid()
            		+ "&" + "effdt" + "=" + Long.toString(person.getEffdtBioDemo().getTime())
            		+ "&businessObjectClassName=" + businessObject.getClass().getName(), "return value");
        } 
        return null;
    }
}
