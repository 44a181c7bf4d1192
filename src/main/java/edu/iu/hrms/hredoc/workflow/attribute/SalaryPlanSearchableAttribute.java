/*
 * Stores a document's salary plan for document search. The base class supplies routing data loaded
 * from the workflow content. That data's salary admin plan becomes one string value keyed
 * "salaryPlan" in a one-element list.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class SalaryPlanSearchableAttribute extends HreSearchableAttribute {
	private static final long serialVersionUID = -7265837702651179685L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue salPlanAttributeValue = new SearchableAttributeStringValue();
		salPlanAttributeValue.setSearchableAttributeKey(HreSearchableAttribute.SAL_PLAN);
		// The key says salaryPlan, but the value comes from getSalAdminPlan. A change to either
		// side has to keep the two in step.
		salPlanAttributeValue.setupAttributeValue(data.getSalAdminPlan());
		searchableAttributeValues.add(salPlanAttributeValue);
		return searchableAttributeValues;
	}
}
