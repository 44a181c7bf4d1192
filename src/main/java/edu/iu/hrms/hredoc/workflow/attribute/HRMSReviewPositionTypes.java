/*
 * Holds the position type codes from the fiscal organization service, loaded when constructed; the
 * form builders iterate it to fill their dropdowns.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class HRMSReviewPositionTypes extends ArrayList<String> {
    private static final Logger LOG = Logger.getLogger(HRMSReviewPositionTypes.class);

    /**
     * A failure in the service lookup is logged as a warning and leaves the list empty, so the
     * dropdown gets no types instead of an error.
     */
    public HRMSReviewPositionTypes() {
        try {
            FiscalOrganizationService fiscalOrgService = HredocServiceLocator.getFiscalOrgService();

            this.addAll(fiscalOrgService.getPositionTypes());
        } catch (Exception e) {
            LOG.warn("Exception caught getting HRMSPositionType list", e);
        }
    }
}
