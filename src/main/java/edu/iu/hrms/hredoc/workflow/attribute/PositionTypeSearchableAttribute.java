/*
 * Stores a document's position type for document search. The base class loads the document and
 * passes its routing data here. The position type becomes one string value keyed "positionType",
 * returned as a one-element list.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class PositionTypeSearchableAttribute extends HreSearchableAttribute {

	private static final long serialVersionUID = -6100236127462227590L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue positionTypeAttributeValue = new SearchableAttributeStringValue();
		positionTypeAttributeValue.setSearchableAttributeKey(HreSearchableAttribute.POS_TYPE);
		// The value is copied straight from the routing data, with no check or conversion.
		positionTypeAttributeValue.setupAttributeValue(data.getPositionType());
		searchableAttributeValues.add(positionTypeAttributeValue);
		return searchableAttributeValues;
	}
}
