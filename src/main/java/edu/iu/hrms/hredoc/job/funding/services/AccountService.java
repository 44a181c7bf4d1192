/*
 * Declares the account lookups used for funding: fetch an account by number, find its continuation
 * account, test expiry on a date, list charts, search and pick a default account for a chart and
 * org.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.Account;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Account lookups: by number, continuation account, expiry check, active charts and search.
 */
public interface AccountService {
	Account getAccount(String accountNumber);

	Account getContinuationAccount(String finCoaCd, String accountNumber);

	/**
	 * Takes the chart and account number together with the date on which expiry is to be judged.
	 */
	boolean isAccountExpired(String finCoaCd, String accountNumber, Date effectiveDate);

	List<KeyLabelPair> getCharts();

	/**
	 * Search criteria are passed as a loose name-to-value map.
	 */
	List<Account> searchAccounts(Map<String,Object> searchCriteria);

	Account getDefaultAccount(String chart, String org);
}
