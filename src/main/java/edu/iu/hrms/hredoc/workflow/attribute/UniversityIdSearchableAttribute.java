/*
 * Stores a document's university id for document search from the routing data the base class
 * loads. It returns one string value keyed "universityId", leaving the value unset when the id is
 * the word "NEW".
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class UniversityIdSearchableAttribute extends HreSearchableAttribute {
	private static final long serialVersionUID = 247163698215469063L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue emplidAttrib = new SearchableAttributeStringValue();
		emplidAttrib.setSearchableAttributeKey(HreSearchableAttribute.EMPL_ID);
		// upperCase makes the check case-insensitive, so "new", "New" and "NEW" all skip setting a
		// value. A null id is not equal to "NEW", so it is passed through.
		if (!StringUtils.equals(StringUtils.upperCase(data.getEmplid()), "NEW")) {
			emplidAttrib.setupAttributeValue(data.getEmplid());
		}
		// The entry is added in both cases, so the key is present even when no value was set.
		searchableAttributeValues.add(emplidAttrib);
		return searchableAttributeValues;
	}
}
