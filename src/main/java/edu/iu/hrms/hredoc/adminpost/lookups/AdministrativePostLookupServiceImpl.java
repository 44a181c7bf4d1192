/*
 * Runs the administrative post lookup search. The inherited helpers normalize the field values,
 * which are then copied into an Object-valued criteria map and handed to the service search, whose
 * list is returned unchanged. The unbounded flag is not used here; the service query itself caps
 * results at 300 rows.
 */
package edu.iu.hrms.hredoc.adminpost.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdministrativePostLookupServiceImpl extends HreLookupableHelperService {
	private static final long serialVersionUID = 4766049266280013674L;

	@Override
	protected List<? extends HreBusinessObject> getSearchResults(final Map<String, String> fieldValues, final boolean unbounded) {
		// Both helpers run before the copy so the criteria map receives whatever values they leave
		// in fieldValues.
		setLookupConstants(fieldValues);
		wildCardFieldValues(fieldValues);

		Map<String, Object> searchCriteria = new HashMap<String, Object>();
		searchCriteria.putAll(fieldValues);

		return HredocServiceLocator.getAdministrativePostService().search(searchCriteria);
	}
}
