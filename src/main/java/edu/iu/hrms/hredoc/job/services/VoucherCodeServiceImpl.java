/*
 * Looks up voucher codes, stored as work area ids in the voucher code table, in three ways: by
 * search criteria, by code, or as the default for a department and account. Both single lookups
 * are marked @CacheResult. getDefaultVoucherCode finds the code id, then loads the full
 * VoucherCode through the service locator's getVoucherCode.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class VoucherCodeServiceImpl implements VoucherCodeService {

    /**
     * For each work area and department pair, keeps only the row with the latest effdt on or
     * before the given date. It then filters by LIKE patterns and caps the result at 300 rows.
     */
    private static final String GET_VOUCHER_CODES_SQL = "select a.iu_work_area_id, "
            + "a.descr, a.descrshort, a.deptid from sysadm.ps_iu_vchr_code_t a "
            // get max effdt
            + "where a.effdt = "
                // sub-query for max effdt
                + "(select max(b.effdt)"
                + "from sysadm.ps_iu_vchr_code_t b where a.iu_work_area_id = b.iu_work_area_id "
                + "and a.deptid=b.deptid and b.effdt <= ?) "
            + "and a.iu_work_area_id like ? and a.deptId like ? and a.descr like ? "
            + "and ROWNUM <= 300 " 
            + "order by a.iu_work_area_id";

    private static final String GET_VOUCHERCODE_SQL = "SELECT * FROM sysadm.ps_iu_vchr_code_t WHERE iu_work_area_id "
            + "= ?";
    
    /**
     * The account number is matched against DESCRSHORT, so it is bound second, after the
     * department id.
     */
    private static final String GET_DEFAULT_VOUCHER_SQL = "select IU_WORK_AREA_ID from PS_IU_VCHR_CODE_T "
            + "where deptid = ? and DESCRSHORT = ?";

    @Override
    public List<VoucherCode> searchVoucherCodes(Map<String, Object> searchCriteria) {

        // Order must match the four placeholders: the date first, then the three patterns, which
        // are bound as given with no wildcards added.
        Object[] params = new Object[] { searchCriteria.get("effectiveDate"),
                searchCriteria.get("voucherCode"), searchCriteria.get("departmentId"),
                searchCriteria.get("description") };

        List<VoucherCode> results = new ArrayList<VoucherCode>();
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_VOUCHER_CODES_SQL, params);
        while (rs.next()) {
            VoucherCode voucherCode = new VoucherCode();
            voucherCode.setDepartmentId(rs.getString("deptid"));
            voucherCode.setDescription(rs.getString("descr"));
            voucherCode.setShortDescription(rs.getString("descrshort"));
            voucherCode.setVoucherCode(rs.getString("iu_work_area_id"));
            // descr is copied into both the description and the voucher code description.
            voucherCode.setVoucherCodeDescription(rs.getString("descr"));
            results.add(voucherCode);
        }
        return results;
    }

    @Override
    @CacheResult
    public VoucherCode getVoucherCode(String code) {
        // The code is matched on work area id alone, with no effdt filter, so when several dated
        // rows exist only the first one returned is used. No row gives null.
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_VOUCHERCODE_SQL, new Object[] { code });
        if (rs.next()) {
            VoucherCode voucherCode = new VoucherCode();
            voucherCode.setDepartmentId(rs.getString("deptid"));
            voucherCode.setDescription(rs.getString("descr"));
            voucherCode.setShortDescription(rs.getString("descrshort"));
            voucherCode.setVoucherCode(rs.getString("iu_work_area_id"));
            voucherCode.setVoucherCodeDescription(rs.getString("descr"));

            return voucherCode;
        } else {
            return null;
        }
    }
    
    @Override
    @CacheResult
    public VoucherCode getDefaultVoucherCode(String accountNumber, String deptId) {
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_VOUCHER_SQL, new Object[] { deptId, accountNumber });
        if (rs.next()) {
            return HredocServiceLocator.getVoucherService().getVoucherCode(rs.getString("IU_WORK_AREA_ID"));
        } else {
            // A department and account with no matching row fail with an exception rather than
            // returning null.
            throw new RuntimeException("Did not find default voucher code for dept " + deptId + " and account "
                    + accountNumber);
        }

    }
}
