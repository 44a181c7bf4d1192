/*
 * Looks up active organization rows in the HR database by LIKE patterns and maps each row to an
 * Org bean. searchOrgs reads eight criteria from the map, binds them in placeholder order, and
 * copies every selected column into a new Org.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Org;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class OrgServiceImpl implements OrgService {

    /**
     * The UPPER calls apply only to the columns, so patterns for org type, name and reports-to
     * chart and org must already be uppercase to match. ROWNUM caps the rows returned at 300.
     */
    private static final String GET_ORGS_SQL = "select " +
            "iu_fin_coa, iu_org_cd, iu_rc_cd, iu_org_typ_cd, iu_org_nm, iu_rpts_to_fin_coa, " +
            "iu_rpts_to_org_cd, " +
            "iu_org_mgr_unvl_id " +
            "from sysadm.ps_iu_ca_org_w " +
            "where iu_org_active_cd = 'Y' " +
            "and iu_fin_coa like ? " +
            "and iu_org_cd like ? and iu_rc_cd like ? " +
            "and UPPER(iu_org_typ_cd) like ? and UPPER(iu_org_nm) like ? " +
            "and UPPER(iu_rpts_to_fin_coa) like ? and UPPER(iu_rpts_to_org_cd) like ? " +
            "and iu_org_mgr_unvl_id like ? " +
            "and ROWNUM <= 300 " +
            "order by iu_org_cd";

    @Override
    public List<Org> searchOrgs(Map<String, Object> searchCriteria) {

        // Array order must match the placeholders in GET_ORGS_SQL. No wildcards are added, so a
        // pattern without % or _ matches only equal values, and a missing key binds null, which no
        // row matches.
        Object[] params = new Object[] { searchCriteria.get("chart"),
                searchCriteria.get("org"),
                searchCriteria.get("rcCode"),
                searchCriteria.get("orgType"),
                searchCriteria.get("orgName"),
                searchCriteria.get("reportsToChart"),
                searchCriteria.get("reportsToOrg"),
                searchCriteria.get("orgManagerUnivId") };

        List<Org> results = new ArrayList<Org>();
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ORGS_SQL, params);
        while (rs.next()) {
            Org org = new Org();
            org.setChart(rs.getString("iu_fin_coa"));
            org.setOrg(rs.getString("iu_org_cd"));
            org.setRcCode(rs.getString("iu_rc_cd"));
            org.setOrgType(rs.getString("iu_org_typ_cd"));
            org.setOrgName(rs.getString("iu_org_nm"));
            org.setReportsToChart(rs.getString("iu_rpts_to_fin_coa"));
            org.setReportsToOrg(rs.getString("iu_rpts_to_org_cd"));
            org.setOrgManagerUnivId(rs.getString("iu_org_mgr_unvl_id"));
            results.add(org);
        }
        return results;
    }

}
