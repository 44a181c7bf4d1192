/*
 * Turns a workgroup routing row into an inquiry URL and back again. getInquiryUrl writes the
 * routing fields and workgroup type as request parameters, and getBusinessObject rebuilds a
 * RoutingData from those same parameter names and asks the workgroup service for the matching
 * workgroup routing. The two methods must keep their parameter names in step.
 */
package edu.iu.hrms.hredoc.workflow.lookups;

import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class WorkgroupRoutingInquirable extends HreInquirable {

    @Override
    public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
        Properties params = new Properties();
        WorkgroupRouting workgroupRouting = (WorkgroupRouting) businessObject;
        params.put("methodToCall", "start");
        params.put("businessObjectClassName", businessObject.getClass().getName());
        params.put("routingData.documentType", workgroupRouting.getRoutingData().getDocumentType());
        params.put("routingData.positionType", workgroupRouting.getRoutingData().getPositionType());
        params.put("routingData.salAdminPlan", workgroupRouting.getRoutingData().getSalAdminPlan());
        // Location travels under the routingData.campus name rather than routingData.location, and
        // getBusinessObject reads it back from that name into setLocation. Properties rejects null
        // values, so each value put here must be non-null.
        params.put("routingData" + ".campus", workgroupRouting.getRoutingData().getLocation());
        params.put("workgroupType", workgroupRouting.getWorkgroupType());
        params.put("workgroupId", workgroupRouting.getWorkgroupId());
        return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
    }

    public BusinessObject getBusinessObject(Map fieldValues) {
        RoutingData routingData = new RoutingData();
        routingData.setSalAdminPlan(getParameter("routingData.salAdminPlan"));
        routingData.setPositionType(getParameter("routingData.positionType"));
        routingData.setDocumentType(getParameter("routingData.documentType"));
        routingData.setLocation(getParameter("routingData" + ".campus"));
        try {
            return HredocServiceLocator.getWorkgroupService().getWorkgroup(routingData, getParameter("workgroupType"));
        } catch (Exception e) {
            // Any lookup failure, checked or not, is rethrown as the unchecked HreRuntimeException
            // so the method keeps its signature.
            throw new HreRuntimeException(e);
        }
    }

}
