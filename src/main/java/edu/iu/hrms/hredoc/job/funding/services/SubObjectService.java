package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.SubObject;

import java.util.List;
import java.util.Map;

/**
 * 
 * Provides functionality pertaining to sub objects
 */
public interface SubObjectService {

	/**
	 * This looks up sub object by a specific account and sub object code. 
	 * @param account the account
	 * @param subObjectCode the sub object code to search for 
	 * @return the sub object
	 */
	public abstract SubObject getSubObject(Account account,  String subObjectCode);

	/**
	 * This searches for sub objects by the passed in searchCriteria. An @link  java.util.Map 
	 * with the keys "account.accountNumber", "objectCode.objectCode", "subObjectCode", "subObjectName".
	 * @param searchCriteria the searchCriteria criteria
	 * @return the sub objects matching the criteria or an empty list if nothing found
	 */
	public abstract List<SubObject> searchSubObjects(Map<String, Object> searchCriteria);

}
