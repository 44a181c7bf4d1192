/*
 * Reads the distinct salary admin plans recorded for a document type, in plan order. Both methods
 * run the same query and differ only in how they wrap each row.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class SalaryPlanServiceImpl implements SalaryPlanService {

    /**
     * distinct removes repeats when a plan appears on several rows of the same document type.
     */
    private static final String GET_MASS_DOCUMENT_SAL_PLANS_SQL = "select distinct(a.sal_admin_plan) "
            + "from sysadm.ps_iu_mass_edocs a where a.iu_document_type = ? order by a.sal_admin_plan";

    @Override
    public List<String> getSalaryPlansDocType(String docType) {
        List<String> salPlans = new ArrayList<String>();
        // An unknown document type returns an empty list, not null.
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_MASS_DOCUMENT_SAL_PLANS_SQL,
                new Object[] { docType });
        while (rs.next()) {
            salPlans.add(rs.getString("sal_admin_plan"));
        }
        return salPlans;
    }

    @Override
    public List<KeyLabelPair> getSalaryPlansForDocType(String docType) {
        List<KeyLabelPair> salPlans = new ArrayList<KeyLabelPair>();
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_MASS_DOCUMENT_SAL_PLANS_SQL,
                new Object[] { docType });
        while (rs.next()) {
            // Key and label are both the plan code, so a list shows the code itself.
            salPlans.add(new KeyLabelPair(rs.getString("sal_admin_plan"), rs.getString("sal_admin_plan")));
        }
        return salPlans;
    }

}
