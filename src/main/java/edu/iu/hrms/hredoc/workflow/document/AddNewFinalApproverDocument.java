/*
 * Persists the document's workgroup routing once workflow reports the processed status. It uses
 * the save overload with a false flag, unlike the maintain variant, which uses the one-argument
 * save.
 */
package edu.iu.hrms.hredoc.workflow.document;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;

public class AddNewFinalApproverDocument extends FinalApproverDocument {

    @Override
    public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {
        // "P" is the processed route status
        if (statusChangeEvent.getNewRouteStatus().equals("P")) {
            HredocServiceLocator.getWorkgroupService().save(getWorkgroupRouting(), false);
        }
    }

}
