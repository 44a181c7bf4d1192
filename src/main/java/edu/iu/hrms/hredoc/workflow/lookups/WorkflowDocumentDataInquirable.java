/*
 * Builds inquiry links for workflow document data and resolves them back to a record:
 * getInquiryUrl writes the documentId parameter that getBusinessObject later reads from the
 * request to load the data.
 */
package edu.iu.hrms.hredoc.workflow.lookups;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * This class creates a link that points to a url to display details for the classes business object.
 * 
 */
public class WorkflowDocumentDataInquirable extends HreInquirable {

    @SuppressWarnings("unchecked")
    public BusinessObject getBusinessObject(Map fieldValues) {
        // The record is keyed only by the documentId request parameter; a missing or non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        return HredocServiceLocator.getWorkflowDocumentService().getWorkflowDocumentData(Long.valueOf(getParameter("documentId")));
    }

    @SuppressWarnings("unchecked")
    @Override
    public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
        Properties params = new Properties();
        WorkflowDocumentData data = (WorkflowDocumentData) businessObject;
        params.put("methodToCall", "start");
        params.put("businessObjectClassName", businessObject.getClass().getName());
        // Properties is a Hashtable, so a null document id would throw NullPointerException here.
        params.put("documentId", data.getDocumentId());
        return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
    }

}
