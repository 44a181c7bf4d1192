/*
 * Declares lookups of chart-org records and of salary plan and position type code lists. It also
 * declares a walk up an org's reports-to chain to the first org that has an approver of a given
 * type, and how to read that approver's id.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.workflow.FiscalOrganization;

import java.util.List;

public interface FiscalOrganizationService {

	public FiscalOrganization getOrg(String finCoaCd, String orgCd);

	public List<String> getSalPlans(String positionType);
	public List<String> getSalPlans();
	public List<String> getPositionTypes();

	public FiscalOrganization traverseOrgs(String finCoaCd, String orgCd,
			String approverType);

	public String getFiscalId(FiscalOrganization fiscalOrg, String approverType);

	public boolean isRootOrg(FiscalOrganization fiscalOrg);

}
