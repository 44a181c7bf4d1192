/*
 * Configures the parent org review attribute for the approval hierarchy: each override returns a
 * fixed rows label, wrapper element name or approve_ prefixed key, and department ids come
 * directly from the routing data.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.Set;

public class HRMSApproveOrgReviewAttribute extends HRMSOrgReviewAttribute {

	@Override
	public String getRowsLabel() {
		return "HRMS Approve Hierarchy";
	}

	@Override
	public String getWrapperElement() {
		return "HRMSApproveOrgReviewAttribute";
	}

	@Override
	public String getHRMSOrgReviewChart() {
		return "approve_fin_coa_cd";
	}

	@Override
	public String getHRMSOrgReviewOrg() {
		return "approve_org_cd";
	}
	
	@Override
	public String getHRMSOrgReviewSalPlan() {
	    return "approve_sal_plan";
	}
	
	@Override
	public String getHRMSOrgReviewPositionType() {
	    return "approve_pos_typ";
	}
	
	@Override
	public Set<String> getDepartmentIds(final RoutingData data) {
		return data.getDepartmentIds();
	}

}
