/*
 * Looks up financial accounts and charts in the HR database through the JdbcTemplate from
 * HredocServiceLocator and maps rows into Account objects. getAccount is the central lookup.
 * getContinuationAccount and getDefaultAccount each find an account number with their own query,
 * then resolve it through the service locator's AccountService. getAccount calls isAccountExpired
 * with today's date to set the expired flag. searchAccounts picks one of three query variants from
 * an expiration option and binds the criteria by position.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.util.DataFormatUtilities;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class AccountServiceImpl implements AccountService {
	private static final String GET_CHARTS_SQL =
		"select distinct iu_fin_coa_cd from sysadm.ps_iu_ca_chart_w where iu_fincoa_active = 'Y'";
	/**
	 * Each criterion is bound to a LIKE, so callers must pass a pattern for all seven, such as a
	 * wildcard to match any value; only accounts not marked closed are returned.
	 */
	private static final String BEGIN_GET_ACCOUNTS_SQL =
	  "select a.iu_fin_coa_cd, a.iu_account_nbr, a.iu_account_nm, a.iu_org_cd, a.iu_acct_mgr_unvl, a.iu_acct_spvsr_unvl, a.iu_sub_fund_grp_cd, a.iu_acct_expir_dt "+
	  "from sysadm.ps_iu_ca_account_w a, sysadm.ps_iu_ca_subfund_w b where a.iu_acct_closed_ind = 'N' and a.iu_account_nbr like ? and a.iu_account_nm like ? "+
	  "and a.iu_fin_coa_cd like ? and a.iu_org_cd like ? and a.iu_acct_mgr_unvl like ? and a.iu_acct_spvsr_unvl like ? "+
	  "and a.iu_sub_fund_grp_cd like ?";
	/**
	 * Appended to every search variant: it drops accounts listed in the work-study table, keeps
	 * only sub-fund groups flagged for wages, and caps the result at 300 rows.
	 */
	private static final String END_GET_ACCOUNTS_SQL = "and a.iu_account_nbr not in (select c.iu_account_nbr from sysadm.ps_iu_wrk_stdy_dis c) and a.iu_sub_fund_grp_cd " +
	"= b.iu_sub_fund_grp_cd and b.iu_subfundgrp_wage = 'Y' and ROWNUM <= 300 order by a.iu_account_nbr";
	/**
	 * This variant has two date placeholders. With effective date D, an account expiring 10 days
	 * before D matches, while one expiring exactly 31 days before D, or after D, does not.
	 */
	private static final String GET_EXPIRED_ACCOUNTS_SQL = BEGIN_GET_ACCOUNTS_SQL + ""
	+ " and (a.iu_acct_expir_dt > ? - 31) and a.iu_acct_expir_dt <= ? "
	+ END_GET_ACCOUNTS_SQL;
	private static final String GET_NON_EXPIRED_ACCOUNTS_SQL = BEGIN_GET_ACCOUNTS_SQL + " and "+
	"(a.iu_acct_expir_dt > ? or a.iu_acct_expir_dt is null) " + END_GET_ACCOUNTS_SQL;
	/**
	 * Keeps accounts with no expiry date, or with an expiry later than 31 days before the
	 * effective date; it has one date placeholder.
	 */
	private static final String GET_EXPIRED_AND_NONEXPIRED_ACCOUNTS_SQL = BEGIN_GET_ACCOUNTS_SQL + " and "+
	"(a.iu_acct_expir_dt > (? - 31) or a.iu_acct_expir_dt is null) " + END_GET_ACCOUNTS_SQL;
	private static final String GET_CONTINUATION_ACCOUNT_SQL = "select iu_cont_fin_coa_cd, iu_cont_acct_nbr from sysadm.ps_iu_ca_account_w where iu_fin_coa_cd = ? "+
	"and iu_account_nbr = ?";
	/**
	 * Returns a row only when the expiry date is at least 31 days before the effective date, which
	 * is parsed from MM/DD/YYYY text.
	 */
	private static final String HAS_EXPIRED_ACCOUNT_NBR_SQL = "select iu_account_nbr from sysadm.ps_iu_ca_account_w where iu_fin_coa_cd = ? and iu_account_nbr = ? "+
	"and (iu_acct_expir_dt <= (to_date(?,'MM/DD/YYYY') - 31) and iu_acct_expir_dt is not null)";
	private static final String GET_ACCOUNT_SQL = "select * from PS_IU_CA_ACCOUNT_W where IU_ACCOUNT_NBR = ?";
	private static final String GET_DEFAULT_ACCOUNT = "select IU_ORG_DFLT_ACCT_N from PS_IU_CA_ORG_V where IU_FIN_COA = ? and IU_ORG_CD =?";

//Use to get the continuation account based on current account number
	public Account getContinuationAccount(String finCoaCd, String accountNumber) {
		final SqlRowSet results = getJdbcTemplate().queryForRowSet(GET_CONTINUATION_ACCOUNT_SQL,
				new Object[] { finCoaCd, accountNumber });
		// Only the first row is read, and if no row matches the chart and number, the result is
		// null.
		if(results.next()) {
			// The continuation number is resolved through the locator's AccountService, so the
			// returned Account carries getAccount's expired flag.
			return HredocServiceLocator.getAccountService().getAccount(results.getString("iu_cont_acct_nbr"));
		} else {
			return null;
		}
	}
	
//Use to determine if an account expired more than 31 days before the effective date
	public boolean isAccountExpired(String finCoaCd, String accountNumber, Date effectiveDate) {
	  try {
	    //Format Date passed in as an argument.
	    String effDtStr = DataFormatUtilities.convertSqlDateToUtilDate(effectiveDate.toString());
			final SqlRowSet results = getJdbcTemplate().queryForRowSet(HAS_EXPIRED_ACCOUNT_NBR_SQL,
					new Object[] { finCoaCd, accountNumber, effDtStr });
			// Any returned row means the account expired at least 31 days before the effective
			// date.
			if(results.next()) {
			  return true; 
			} else {
			  return false; 
			}
	  } catch (Exception e){
   //TODO: Need to handle exception 
     return false; 
   }
	}
	
	@CacheResult
	public List<KeyLabelPair> getCharts() {
		return getJdbcTemplate().query(GET_CHARTS_SQL, new RowMapper() {
			public Object mapRow(ResultSet rs, int index) throws SQLException {
				// The chart code serves as both key and label.
				return new KeyLabelPair(rs.getString("iu_fin_coa_cd"), rs.getString("iu_fin_coa_cd"));
			}
		});
	}
	@CacheResult
	public Account getAccount(String accountNumber) {
		// The match is on account number alone, so when one number exists under several charts,
		// only the first row is mapped.
		final SqlRowSet results = getJdbcTemplate().queryForRowSet(GET_ACCOUNT_SQL, new Object[] {
				accountNumber });
		if(results.next()) {
			Account account = new Account();
			account.setAccountName(results.getString("IU_ACCOUNT_NM"));
			account.setAccountNumber(accountNumber);
			account.setChart(results.getString("IU_FIN_COA_CD"));
			account.setManagerId(results.getString("IU_ACCT_MGR_UNVL"));
			account.setOrg(results.getString("IU_ORG_CD"));
			account.setSubFundGroup(results.getString("IU_SUB_FUND_GRP_CD"));
			account.setSupervisorId(results.getString("IU_ACCT_SPVSR_UNVL"));
			account.setExpirationDate(results.getDate("IU_ACCT_EXPIR_DT"));
			// Expired here means expired at least 31 days before today, as isAccountExpired tests
			// it, and not simply past the stored expiry date.
			boolean isExpired = isAccountExpired(account.getChart(), account.getAccountNumber(), new java.sql.Date(System.currentTimeMillis()));
			account.setExpired(isExpired);
			return account;
		}
		return null;
	}
	private JdbcTemplate getJdbcTemplate() {
		return HredocServiceLocator.getHreJdbcTemplate();
	}
	
	public List<Account> searchAccounts(final Map<String,Object> searchCriteria) {
		List<Object> params = new ArrayList<Object>();
		params.add(searchCriteria.get("accountNumber"));
		params.add(searchCriteria.get("accountName"));
		params.add(searchCriteria.get("chart"));
		params.add(searchCriteria.get("org"));
		params.add(searchCriteria.get("managerId"));
		params.add(searchCriteria.get("supervisorId"));
		params.add(searchCriteria.get("subFundGroup"));
		// The list must line up with the placeholders: seven LIKE values first, then the effective
		// date for the expiry test.
		params.add(searchCriteria.get("effectiveDate"));
		
		String option_sql = new String();
	//Test for option
		if (StringUtils.equals((String) searchCriteria.get("expirationOption"), "E")) {
			option_sql = GET_EXPIRED_ACCOUNTS_SQL;
			// The expired variant has a second date placeholder, so the effective date is bound
			// twice.
			params.add(searchCriteria.get("effectiveDate"));
		} else if (StringUtils.equals((String) searchCriteria.get("expirationOption"), "N")) {
			option_sql = GET_NON_EXPIRED_ACCOUNTS_SQL;
		} else if (StringUtils.equals((String) searchCriteria.get("expirationOption"), "B")) {
			option_sql = GET_EXPIRED_AND_NONEXPIRED_ACCOUNTS_SQL;
		} else {
			// Any option other than E or N, including a missing one, searches both expired and
			// non-expired accounts.
			option_sql = GET_EXPIRED_AND_NONEXPIRED_ACCOUNTS_SQL;
		}
		
		List<Account> results = new ArrayList<Account>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(option_sql, params.toArray());
		while (rs.next()) {
			Account account = new Account();
			account.setChart(rs.getString("iu_fin_coa_cd"));
			account.setAccountNumber(rs.getString("iu_account_nbr"));
			account.setAccountName(rs.getString("iu_account_nm"));
			account.setOrg(rs.getString("iu_org_cd"));
			account.setManagerId(rs.getString("iu_acct_mgr_unvl"));
			account.setSupervisorId(rs.getString("iu_acct_spvsr_unvl"));
			account.setSubFundGroup(rs.getString("iu_sub_fund_grp_cd"));
			// Search results leave the expired flag unset, unlike getAccount.
			account.setExpirationDate(rs.getDate("iu_acct_expir_dt"));
			results.add(account);
		}
		return results;
	}

	@CacheResult
	public Account getDefaultAccount(final String chart, final String org) {
		// queryForObject requires exactly one row for the chart and org, and Spring throws if
		// there is none or more than one.
		String acctNum = (String)getJdbcTemplate().queryForObject(GET_DEFAULT_ACCOUNT, new Object[]{chart,org}, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString("IU_ORG_DFLT_ACCT_N");
			}
		});
		// The default number is resolved through getAccount, so a number missing from the account
		// table yields null.
		return HredocServiceLocator.getAccountService().getAccount(acctNum);
	}
}
