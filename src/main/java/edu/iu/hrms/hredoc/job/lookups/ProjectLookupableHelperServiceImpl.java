/*
 * Searches projects by passing the prepared lookup fields, with no date added, to the project
 * service, and binds the org search field to a lookup on Org.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Org;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectLookupableHelperServiceImpl extends HreLookupableHelperService {

	private static final long serialVersionUID = -3933873803361642991L;

	@Override
	protected List<? extends HreBusinessObject> getSearchResults(
			Map<String, String> fieldValues, boolean unbounded) {
		setLookupConstants(fieldValues);
		wildCardFieldValues(fieldValues);

		Map<String, Object> searchCriteria = new HashMap<String, Object>();
		searchCriteria.putAll(fieldValues);

		// No effectiveDate entry is added here, so the criteria are only the prepared field
		// values.
		List<? extends HreBusinessObject> boList = HredocServiceLocator.getProjectService().searchProjects(
				searchCriteria);
		return boList;
	}
	@Override
	protected void setRows() {
		super.setRows();

		bindLookup(getField("org"), "org", Org.class.getName());		
	}


}
