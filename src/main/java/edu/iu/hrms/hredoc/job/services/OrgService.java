package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.funding.Org;

import java.util.List;
import java.util.Map;

/**
 * Interface for handling the fetching of organization data for the current Job Data Web UI's lookup
 * 
 */
public interface OrgService {

	/**
	 * Fetch matching Orgs record given the search criteria
	 * 
	 * @param searchCriteria
	 *            a map representing the search criteria.
	 * @return
	 */
	List<Org> searchOrgs(Map<String, Object> searchCriteria);
}
