/*
 * Looks up sub accounts in the sub account view through a JdbcTemplate that HredocServiceLocator
 * supplies on each call. searchSubAccounts builds a LIKE query from a criteria map and maps each
 * row to a new SubAccount. It adds the source account filter only when that criterion is not the
 * match-all "%". getSubAccount matches one sub account number exactly, ignoring case, within the
 * given account, and returns the first row or null. Neither method keeps state between calls.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.SubAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * @see edu.iu.hrms.hredoc.job.funding.services.SubAccountService
 */
public class SubAccountServiceImpl implements SubAccountService {
	
	
	/**
	 * The sub account number column is upper-cased here and getSubAccount upper-cases its
	 * argument, so "ab1" and "AB1" find the same row. Chart is not filtered.
	 */
	private static final String GET_SUB_ACCOUNT_SQL = "SELECT * FROM PS_IU_SUB_ACTTYP_V WHERE IU_ACCOUNT_NBR = ? AND upper(IU_SUB_ACCT_NBR) = ?";
    
    /**
     * Each ? takes a LIKE pattern, so callers pass "%" to leave a column unfiltered. Only the name
     * is compared ignoring case, with both sides upper-cased.
     */
    private static final String GET_SUB_ACCOUNTS_PREFIX_SQL = "select " 
        			         + "iu_fin_coa_cd, "
		                     + "iu_account_nbr, "
		                     + "iu_sub_acct_nbr, "
		                     + "iu_sub_acct_nm, "
		                     + "iu_sub_acct_typ_cd, "
		                     + "iu_cst_shrsrcacct " 
		                     + "from sysadm.ps_iu_sub_acttyp_v " 
		                     + "where iu_sub_acct_actv = 'Y' " 
		                     + "and iu_fin_coa_cd like ? "
		                     + "and iu_account_nbr like ? "
		                     + "and iu_sub_acct_nbr like ? "
		                     + "and upper(iu_sub_acct_nm) like upper(?) "
		                     + "and iu_sub_acct_typ_cd like ? ";

    /**
     * Appended after the prefix and before the suffix, so its placeholder lines up with the sixth
     * parameter.
     */
    private static final String SOURCE_ACCOUNT_SQL = " and iu_cst_shrsrcacct like ? ";

    // Put a limit on the number of sub accounts returned
    private static final String GET_SUB_ACCOUNTS_SUFFIX_SQL = " and ROWNUM <= 300 order by iu_sub_acct_nbr";

    /**
     * Gets the JdbcTemplate from the HredocServiceLocator. The JdbcTemplate
     * is used for database access.
     */
    private JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.SubAccountService#searchSubAccounts(java.util.Map)
	 */
	public List<SubAccount> searchSubAccounts(Map<String, Object> searchCriteria) {
		
        // The order must match the placeholders in the prefix, followed by the optional source
        // account clause.
        Object[] params = new Object[] { searchCriteria.get("chart"),
        		                         searchCriteria.get("account.accountNumber"), 
        		                         searchCriteria.get("subAccountNumber"), 
        		                         searchCriteria.get("subAccountName"),
        		                         searchCriteria.get("subAccountType"), 
        		                         searchCriteria.get("sourceAccount")};

        List<SubAccount> results = new ArrayList<SubAccount>();

        String sql = GET_SUB_ACCOUNTS_PREFIX_SQL;
        
        // The map must hold a non-null sourceAccount, or toString throws NullPointerException.
        // Example: "%" leaves the clause out and rebuilds params with only the first five values,
        // so five placeholders get five values.
        if (!"%".equals(searchCriteria.get("sourceAccount").toString())) {
            sql += SOURCE_ACCOUNT_SQL;
        } else {
            params = new Object[] { searchCriteria.get("chart"),
                    searchCriteria.get("account.accountNumber"), 
                    searchCriteria.get("subAccountNumber"), 
                    searchCriteria.get("subAccountName"),
                    searchCriteria.get("subAccountType")};
        }
        
        // Oracle applies ROWNUM in the WHERE clause before ORDER BY, so at most 300 matching rows
        // are picked and only those are sorted by sub account number.
        sql += GET_SUB_ACCOUNTS_SUFFIX_SQL;	
        
        SqlRowSet rs = this.getJdbcTemplate().queryForRowSet(sql, params);

        while (rs.next()) {
        	
        	SubAccount subAccount = new SubAccount();
        	
            subAccount.setChart(rs.getString("iu_fin_coa_cd"));
            // Uses the Account already held by the new SubAccount; only its number comes from the
            // row.
            subAccount.getAccount().setAccountNumber(rs.getString("iu_account_nbr"));
            subAccount.setSubAccountName(rs.getString("iu_sub_acct_nm"));
            subAccount.setSubAccountNumber(rs.getString("iu_sub_acct_nbr"));
            subAccount.setSubAccountType(rs.getString("iu_sub_acct_typ_cd"));
            subAccount.setSourceAccount(rs.getString("iu_cst_shrsrcacct"));

            results.add(subAccount);
        }
        
		return results;
	}

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.SubAccountService#getSubAccount(edu.iu.hrms.hredoc.job.funding.Account, java.lang.String)
	 */
	public @CacheResult SubAccount getSubAccount(Account account, String subAccountNumber) {
		
		// Sub account numbers are compared in upper case
		if (StringUtils.isNotEmpty(subAccountNumber)) {
			subAccountNumber = subAccountNumber.toUpperCase();
		}
		
		// A null or empty number is passed unchanged. Comparing with null in SQL matches nothing,
		// so that case returns null.
		SqlRowSet rs = this.getJdbcTemplate().queryForRowSet(GET_SUB_ACCOUNT_SQL,
                new Object[] { account.getAccountNumber(), subAccountNumber });

        // Only the first row is read. If the account has this number under several charts,
        // whichever row the database returns first wins.
        if (rs.next()) {
        	
        	SubAccount subAccount = new SubAccount();
        	// Attaches the caller's Account object rather than one built from the row. The source
        	// account column is not read here.
        	subAccount.setAccount(account);
        	subAccount.setChart(rs.getString("IU_FIN_COA_CD"));
        	subAccount.setSubAccountName(rs.getString("IU_SUB_ACCT_NM"));
        	subAccount.setSubAccountNumber(rs.getString("IU_SUB_ACCT_NBR"));
        	subAccount.setSubAccountType(rs.getString("IU_SUB_ACCT_TYP_CD"));

            return subAccount;
        }
        
        // Return null if the rs is empty
        return null;
	}

}
