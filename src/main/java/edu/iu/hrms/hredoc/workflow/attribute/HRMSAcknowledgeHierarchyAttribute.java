/*
 * Configures the parent org review attribute for the acknowledge hierarchy by returning its own
 * rows label, wrapper element name and acknowledge_ prefixed keys for chart, org, salary plan and
 * position type.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.Set;

public class HRMSAcknowledgeHierarchyAttribute extends HRMSOrgReviewAttribute {
    private static final long serialVersionUID = 6053894123173006066L;

    @Override
    public String getRowsLabel() {
        return "HRMS Acknowledge Hierarchy";
    }

    @Override
    public String getWrapperElement() {
        return "HRMSAcknowledgeHierarchyAttribute";
    }

    @Override
    public String getHRMSOrgReviewChart() {
        return "acknowledge_fin_coa_cd";
    }

    @Override
    public String getHRMSOrgReviewOrg() {
        return "acknowledge_org_cd";
    }

    @Override
    public String getHRMSOrgReviewSalPlan() {
        return "acknowledge_sal_plan";
    }

    @Override
    public String getHRMSOrgReviewPositionType() {
        return "acknowledge_pos_typ";
    }
    
    /**
     * Department ids come straight from the routing data, so a null RoutingData throws here.
     */
    @Override
	public Set<String> getDepartmentIds(final RoutingData data) {
    	return data.getDepartmentIds();
	}
}
