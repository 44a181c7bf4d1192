/*
 * Fetches a task for the inquiry screen and builds the inquiry link that leads to it.
 * getInquiryUrl writes the work area id and the task id as decimal text. getBusinessObject parses
 * both back into Long values and asks for the task as of the current time.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Task;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.sql.Date;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class TaskInquirable extends HreInquirable { 
    
    public BusinessObject getBusinessObject(Map fieldValues) {
         try {
            // new Long throws NumberFormatException for missing or non-numeric ids, and that error
            // is wrapped below. Because the date is the current time, the result can change from
            // one day to the next.
            return HredocServiceLocator.getTaskService().getTask(new Long(getParameter("workAreaId")), new Long(getParameter("taskId")), new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            throw new HreRuntimeException(e);
        }
    }

    @Override
   public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject bo, String attributeName, boolean forceInquiry) {
        if (forceInquiry) {
            Properties params = new Properties();
            Task task = (Task) bo;
            // The ids are written with toString, which produces the decimal text that new Long
            // parses back.
            params.put("workAreaId", task.getWorkArea().getWorkAreaId().toString());
            params.put("taskId", task.getTaskId().toString());
            params.put("businessObjectClassName", bo.getClass().getName());
            params.put("methodToCall", "start");
          
            return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
          }
        // Without forceInquiry the method returns null, which means no link.
        return null;
    }

}
