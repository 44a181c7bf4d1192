/*
 * Saves the document's workgroup routing through the workgroup service when the route status
 * changes to processed; any other status change persists nothing.
 */
package edu.iu.hrms.hredoc.workflow.document;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;

public class MaintainFinalApproverDocument extends FinalApproverDocument {

    @Override
    public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {
        // "P" is the processed route status
        if (statusChangeEvent.getNewRouteStatus().equals("P")) {
            HredocServiceLocator.getWorkgroupService().save(getWorkgroupRouting());
        }
    }

}
