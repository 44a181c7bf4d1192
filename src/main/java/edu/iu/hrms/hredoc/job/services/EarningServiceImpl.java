/*
 * Reads the funding header for one job row, chosen by employee, record, effective date and
 * additional sequence, and builds Earning objects from it. It attaches an accounting line built
 * from the funding detail for the same four keys. Code values are resolved through services from
 * the service locator, and both queries run on the shared HRE JdbcTemplate. Only the first header
 * row and the first detail row are used, so the returned list has zero or one element.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;

import java.sql.Date;
import java.util.ArrayList;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class EarningServiceImpl implements EarningService {

    /**
     * Header rows with eff_status 'I' are excluded.
     */
    private static final String GET_EARNINGS = "SELECT emplid, empl_rcd, erncd, effdt, " +
            "addl_seq, iu_csf_tracker, iu_work_area_id FROM ps_iu_job_fund_hdr WHERE emplid=? " +
            "AND empl_rcd=? AND effdt=? AND addl_seq=? AND eff_status<>'I'";
    /**
     * Detail rows are matched by the same four keys only, with no status filter.
     */
    private static final String GET_EARNINGS_DTL = "SELECT emplid, empl_rcd, addl_seq, erncd, effdt, addl_seq, " +
            "iu_order, iu_account_nbr, iu_sub_acct_nbr, iu_fin_object_cd, iu_project_cd, " +
            "iu_org_ref_id, iu_fin_sub_obj_cd, amount, percentage, iu_residual_flag, " +
            "iu_work_area_id " +
            "FROM ps_iu_job_fund_dtl WHERE emplid=? AND empl_rcd=? AND effdt=? AND addl_seq=?";

    public ArrayList<Earning> getEarnings(String emplid, Integer emplRcd, Date effdt, Integer addlSeq) {
        ArrayList<Earning> earnings = new ArrayList<Earning>();

        // Values are bound in the order of the placeholders: emplid, empl_rcd, effdt, addl_seq.
        SqlRowSet rs = (getJdbcTemplate().queryForRowSet(GET_EARNINGS, new Object[]{emplid, emplRcd, effdt, addlSeq}));
        // With no header row, the empty list is returned.
        if (rs.next()) {
            Earning earning = new Earning();
            earning.setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(
                    rs.getString("erncd"), rs.getDate("effdt")
            ));
            earning.setEffectiveDate(rs.getDate("effdt"));
            // Only the exact value "Y" counts as true.
            earning.setCsfTracker(rs.getString("iu_csf_tracker").equals("Y"));
            earning.setVoucherCode(HredocServiceLocator.getVoucherService().getVoucherCode(rs.getString("iu_work_area_id")));

            // now get the accounting line
            SqlRowSet rs2 = getJdbcTemplate().queryForRowSet(GET_EARNINGS_DTL, new Object[]{emplid, emplRcd, effdt, addlSeq});
            // With no detail row, the earning is added without any accounting line.
            if (rs2.next()) {
                AccountingLine al = new AccountingLine();
                al.setAccount(HredocServiceLocator.getAccountService().getAccount(rs2.getString("iu_account_nbr")));
                al.setProject(HredocServiceLocator.getProjectService().getProject(rs2.getString("iu_project_cd")));
                ObjectCode oc = new ObjectCode(rs2.getString("iu_fin_object_cd"));
                al.setObjectCode(oc);
                // The earning and its accounting line share this same ObjectCode instance.
                earning.setObjectCode(oc);
                // Sub-account and sub-object are resolved against the account set above, so that
                // account must be set first.
                al.setSubAccount(HredocServiceLocator.getSubAccountService().getSubAccount(al.getAccount(),rs2.getString("iu_sub_acct_nbr")));
                al.setSubObject(HredocServiceLocator.getSubObjectService().getSubObject(al.getAccount(),rs2.getString("iu_fin_sub_obj_cd")));

                al.setAdditionalSequence(rs2.getInt("addl_seq"));
                al.setPercent(rs2.getBigDecimal("percentage"));
                al.setAmount(rs2.getBigDecimal("amount"));
                al.setOrder(rs2.getInt("iu_order"));
                al.setResidual(rs2.getString("iu_residual_flag").equals("Y"));
                al.setOrgRefId(rs2.getString("iu_org_ref_id"));

                earning.addAccountingLine(al);
            }

            earnings.add(earning);
        }
        return earnings;
    }

    private JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
