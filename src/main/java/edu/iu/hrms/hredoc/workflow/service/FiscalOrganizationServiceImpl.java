/*
 * Reads chart-org rows from the SUDS data source and code lists from the HRE JDBC template.
 * traverseOrgs calls getOrg repeatedly to climb the reports-to chain. It uses isRootOrg to stop at
 * a self-reporting org for approver types "F" and "U". Once the loop ends, a caller can pass the
 * returned org to getFiscalId with the same approver type to get the party id.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.FiscalOrganization;

import java.util.Collections;
import java.util.List;

import org.kuali.rice.kns.util.ObjectUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class FiscalOrganizationServiceImpl implements FiscalOrganizationService {

	/**
	 * Bound with chart code first, then org code. getOrg reads only the first row returned.
	 */
	private static final String GET_ORG_SQL = "select * from ca_org_v where fin_coa_cd = ? and org_cd = ?";
	
	private static final String GET_ORGS_SQL = "select * from ca_org_v where fin_coa_cd = ?";
	private static final String GET_ACTIVE_ORGS_BY_ORG_CD_NAME_SQL = "select * from ca_org_v where UPPER(fin_coa_cd) like ? and UPPER(org_cd) like ? and UPPER(org_nm) like ? and org_active_cd = 'Y'";
	private static final String GET_ACTIVE_ORGS_SQL = "select * from ca_org_v where org_active_cd = 'Y'";
	
	/**
	 * Inserted at the front of each sorted code list as the first choice.
	 */
	private static final String ANY_SAL_PLAN_CODE = "Any";
	private static final String ANY_POS_TYPE_CODE = "Any";
	private static final String ANY_POS_TYPE_LABEL = "Any";
	/**
	 * For each setid and plan, keeps only rows at the latest effective date that is not after the
	 * database's current date, so future-dated rows are excluded. The distinct collapses a plan
	 * that appears under several setids into one entry.
	 */
	private static final String GET_SAL_PLAN_QUERY = "select distinct(a.sal_admin_plan) from ps_iu_sal_plan_tbl a where a.effdt = (select max(b.effdt) from ps_iu_sal_plan_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.effdt <= sysdate) ";

	private static final String GET_SAL_PLAN_QUERY_WITH_POS_TYPE = "select distinct(a.sal_admin_plan) from ps_iu_sal_plan_tbl a "
	+ "where a.effdt = (select max(b.effdt) from ps_iu_sal_plan_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.effdt <= sysdate) "
	+ " and a.iu_position_type = ?";
	private static final String GET_POSITION_TYPE_QUERY = "select distinct(a.iu_position_type) from ps_iu_sal_plan_tbl a where a.effdt = (select max(b.effdt) from ps_iu_sal_plan_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.effdt <= sysdate)";
	
	
	/**
	 * Maps the first matching row to a new FiscalOrganization. Returns null when the chart-org
	 * pair has no row, which traverseOrgs turns into an exception for the starting org.
	 */
	public FiscalOrganization getOrg(String finCoaCd, String orgCd) {
		
		Object[] params = new Object[] {finCoaCd, orgCd};
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_ORG_SQL, params);
		if (rs.next()) {
		FiscalOrganization fiscalOrganization = new FiscalOrganization();
		fiscalOrganization.setFinCoaCd(rs.getString("fin_coa_cd"));
		fiscalOrganization.setFiscalManagerUid(rs.getString("org_fscl_aprvr_uid"));
		// The UPAA approver id is taken from the manager_unvl_id column.
		fiscalOrganization.setFiscalUpaaUid(rs.getString("manager_unvl_id"));
		fiscalOrganization.setOrgActiveCd(rs.getString("org_active_cd"));
		fiscalOrganization.setOrganizationName(rs.getString("org_nm"));
		fiscalOrganization.setOrgBeginDate(rs.getTimestamp("org_begin_dt"));
		fiscalOrganization.setOrgCd(rs.getString("org_cd"));
		fiscalOrganization.setOrgEndDate(rs.getTimestamp("org_end_dt"));
		fiscalOrganization.setReportsToFinCoaCd(rs.getString("rpts_to_fin_coa_cd"));
		fiscalOrganization.setReportsToOrgCd(rs.getString("rpts_to_org_cd"));
		return fiscalOrganization;
		}
		return null;
	}
    
	/**
	 * A new template is built over the SUDS data source on every call, so nothing is held between
	 * calls.
	 */
	private JdbcTemplate getJdbcTemplate(){
	return new JdbcTemplate(HredocServiceLocator.getDataSource("SUDS"));	
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getSalPlans(String positionType) {
		List<String> salPlans = null;
	
		// With String.class, each row's single column becomes one list element.
		salPlans = HredocServiceLocator.getHreJdbcTemplate().queryForList(GET_SAL_PLAN_QUERY_WITH_POS_TYPE, new Object[] { positionType }, String.class);
		Collections.sort(salPlans);
		// Inserting after sorting keeps "Any" first whatever the codes are. For example, ["B",
		// "A"] sorts to ["A", "B"] and becomes ["Any", "A", "B"].
		salPlans.add(0, ANY_SAL_PLAN_CODE);
		return salPlans;
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getSalPlans() {
		List<String> salPlans = null;
	
		salPlans = HredocServiceLocator.getHreJdbcTemplate().queryForList(GET_SAL_PLAN_QUERY, String.class);
		Collections.sort(salPlans);
		salPlans.add(0, ANY_SAL_PLAN_CODE);
		return salPlans;
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getPositionTypes() {
		List<String> positionTypes = null;
		
		positionTypes = HredocServiceLocator.getHreJdbcTemplate().queryForList(GET_POSITION_TYPE_QUERY, String.class);
		Collections.sort(positionTypes);
		positionTypes.add(0, ANY_POS_TYPE_CODE);
		
		return positionTypes;
	}
	
	/**
	 * Starts at the given org and moves to its reports-to org until hasType accepts the approver
	 * type. An invalid starting org throws at once.
	 */
	public FiscalOrganization traverseOrgs(String finCoaCd, String orgCd, String approverType) {
		FiscalOrganization fiscalOrg = getOrg(finCoaCd, orgCd);
		if (ObjectUtils.isNull(fiscalOrg)) {
		    throw new HreRuntimeException("Chart-org " + finCoaCd +"-"+orgCd+" is invalid");
		}
			
		while (!fiscalOrg.hasType(approverType)) {
			fiscalOrg = getOrg(fiscalOrg.getReportsToFinCoaCd(), fiscalOrg.getReportsToOrgCd());
			if (approverType.equals("F")) {
			    // A root org reports to itself, so without this stop the loop would fetch the same
			    // org forever when the root lacks a fiscal manager.
			    if (isRootOrg(fiscalOrg)) {
			        if (!fiscalOrg.hasFiscalManager()) {
			            throw new HreRuntimeException("Reached " + fiscalOrg.getFinCoaCd()+"-"+fiscalOrg.getOrgCd()+" without finding fiscal manager");
			        }
			    }
			} else if (approverType.equals("U")) {
                // Same stop for type "U", checked against the UPAA id instead of the fiscal
                // manager.
                if (isRootOrg(fiscalOrg)) {
                    if (!fiscalOrg.hasFiscalUpaa()) {
                        throw new HreRuntimeException("Reached " + fiscalOrg.getFinCoaCd()+"-"+fiscalOrg.getOrgCd()+" without finding fiscal uppa");
                    }
                }
            }
		}
		return fiscalOrg;
	}

	/**
	 * True only when both the chart code and the org code equal the org's own reports-to codes.
	 * For example, an org BL-UA that reports to BL-UA is a root.
	 */
	public boolean isRootOrg(FiscalOrganization fiscalOrg) {
		return fiscalOrg.getFinCoaCd().equals(fiscalOrg.getReportsToFinCoaCd()) &&
		       fiscalOrg.getOrgCd().equals(fiscalOrg.getReportsToOrgCd());
	}

	/**
	 * "F" selects the fiscal manager id and "U" selects the UPAA id. Any other value, including
	 * null, throws, because the literal is compared first.
	 */
	public String getFiscalId(FiscalOrganization fiscalOrg, String approverType) {
		String partyId = null;
		
		if ("F".equals(approverType)) {
		    partyId = fiscalOrg.getFiscalManagerUid();
		} else if ("U".equals(approverType)) {
			partyId = fiscalOrg.getFiscalUpaaUid();
		} else {
			throw new HreRuntimeException("Illegal approver type: " + approverType);
		}
		
		return partyId;
	}
}
