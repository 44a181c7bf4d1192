/*
 * Stores a document's position number for document search. The base class loads the document from
 * its workflow content and passes its routing data here. The position number is wrapped in one
 * string value keyed "positionNumber" and returned as a one-element list.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class PositionNumberSearchableAttribute extends HreSearchableAttribute {

	private static final long serialVersionUID = 5911800500383737941L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue positionNumberAttributeValue = new SearchableAttributeStringValue();
		positionNumberAttributeValue.setSearchableAttributeKey(HreSearchableAttribute.POS_NUMBER);
		// The value goes in as it is, and the list holds this single entry whatever the number is.
		positionNumberAttributeValue.setupAttributeValue(data.getPositionNumber());
		searchableAttributeValues.add(positionNumberAttributeValue);
		return searchableAttributeValues;
	}
}
