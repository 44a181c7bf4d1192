/*
 * Looks up a project by its project code for the inquiry screen and builds the inquiry link for a
 * project. getInquiryUrl puts the code into inquiry.do under "projectCode", and getBusinessObject
 * reads that same parameter back to fetch the project.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Project;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class ProjectInquirable extends HreInquirable { 
    
    public BusinessObject getBusinessObject(Map fieldValues) {
         try {
            // The lookup uses only the "projectCode" parameter and ignores fieldValues. Any
            // failure is rethrown as the unchecked HreRuntimeException.
            return HredocServiceLocator.getProjectService().getProject(getParameter("projectCode"));
        } catch (Exception e) {
            throw new HreRuntimeException(e);
        }
    }

    @Override
   public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject bo, String attributeName, boolean forceInquiry) {
        // Without forceInquiry the method returns null, which means no link.
        if (forceInquiry) {
            Properties params = new Properties();
            Project project = (Project) bo;
            params.put("projectCode", project.getProjectCode());
            params.put("businessObjectClassName", bo.getClass().getName());
            params.put("methodToCall", "start");
            return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
          }
        return null;
    }

}
