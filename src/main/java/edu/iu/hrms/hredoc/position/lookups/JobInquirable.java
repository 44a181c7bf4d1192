/*
 * Loads a job for an inquiry screen and builds a link to a separate JobInquiry.do action.
 * getBusinessObject reads emplId, emplRcd and effectiveDate from the request. The link instead
 * sends lookupEmplId, lookupEmplRecord and lookupEffectiveDate, so the two methods use different
 * parameter names.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * 
 * Inquirable Jobs.
 * 
 * 
 */
public class JobInquirable extends HreInquirable {
    
    /**
     * Calls the getJob method of the job data access service
     * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
     */
    public BusinessObject getBusinessObject(Map fieldValues) {
        try{
            String ed = getParameter("effectiveDate");
            // The date must be in yyyy-MM-dd form; a null parameter or text that cannot be parsed
            // with this pattern makes parse throw, and the catch wraps it as HreRuntimeException.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = sdf.parse(ed);
            Date d = new Date(date.getTime());
            // A non-numeric emplRcd makes Integer.parseInt throw NumberFormatException, which the
            // catch also wraps.
            Job job = HredocServiceLocator.getJobDataAccessService().getJob(getParameter("emplId"), Integer.parseInt(getParameter("emplRcd")), d);
            return job;
        }
        catch (Exception e) {
            throw new HreRuntimeException(e);
        }
    }
    
    /**
     * Gets the URL for a job's inquiry screen
     * 
     * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
     *      java.lang.String, boolean)
     */
    @Override
    public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
        if (forceInquiry) {
            Job job = (Job) businessObject;
            // Values are concatenated straight into the URL; a null employee throws
            // NullPointerException from this method, which has no catch.
            return new HtmlData.AnchorHtmlData("../JobInquiry.do?methodToCall=start" //
                    + "&lookupEmplId=" + job.getEmployee().getEmplid() //
                    + "&lookupEmplRecord=" + job.getEmplRecord().toString() //
                    + "&lookupEffectiveDate=" + KNSServiceLocator.getDateTimeService().toDateString(job.getEffectiveDate()) //
                    + "&businessObjectClassName=" + businessObject.getClass().getName(), "return value");
        }
        return null;
    }
    
}
