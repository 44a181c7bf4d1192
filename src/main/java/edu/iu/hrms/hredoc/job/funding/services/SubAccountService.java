/*
 * Declares searching sub-accounts by a criteria map and fetching one sub-account by its parent
 * account and number.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.SubAccount;

import java.util.List;
import java.util.Map;

public interface SubAccountService {
	List<SubAccount> searchSubAccounts(Map<String,Object> searchCriteria);

	SubAccount getSubAccount(Account account, String subAccountNumber);
}
