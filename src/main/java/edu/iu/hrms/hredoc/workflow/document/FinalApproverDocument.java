package edu.iu.hrms.hredoc.workflow.document;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

/**
 * This class is about a document to persist a WorkgroupRouting
 * 
 * 
 */
public class FinalApproverDocument extends HreDocument {

    private static final long serialVersionUID = -5370165969568367510L;

    /**
     * Starts non-null so getRoutingData and the rule's "document.workgroupRouting..." field paths
     * resolve on a new document.
     */
    private WorkgroupRouting workgroupRouting = new WorkgroupRouting();

    @Override
    /**
     * @see edu.iu.hrms.hredoc.document.HreDocument#getDocumentTypeCode()
     */
    public String getDocumentTypeCode() {
        // Both the add and maintain subclasses inherit this type code.
        return "MF";
    }

    @Override
    public RoutingData getRoutingData() {
        // Delegates to the held routing, so replacing it through setWorkgroupRouting changes what
        // this returns.
        return workgroupRouting.getRoutingData();
    }

    /**
     * @return the workgroupRouting
     */
    public WorkgroupRouting getWorkgroupRouting() {
        return workgroupRouting;
    }

    /**
     * @param workgroupRouting
     *            the workgroupRouting to set
     */
    public void setWorkgroupRouting(WorkgroupRouting workgroupRouting) {
        this.workgroupRouting = workgroupRouting;
    }

}
