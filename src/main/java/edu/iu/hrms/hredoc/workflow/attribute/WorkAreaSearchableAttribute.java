/*
 * Stores a document's work area for document search. The base class loads the document from its
 * workflow content and passes its routing data here. The work area becomes one string value keyed
 * "workArea", returned as a one-element list.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class WorkAreaSearchableAttribute extends HreSearchableAttribute {

	private static final long serialVersionUID = 1445331025455377045L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue voucherCodeAttributeValue = new SearchableAttributeStringValue();
		voucherCodeAttributeValue.setSearchableAttributeKey(HreSearchableAttribute.WORK_AREA);
		// The value is copied straight from the routing data, with no check or conversion.
		voucherCodeAttributeValue.setupAttributeValue(data.getWorkArea());
		searchableAttributeValues.add(voucherCodeAttributeValue);
		return searchableAttributeValues;
	}
}
