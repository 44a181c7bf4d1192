/*
 * Stores a document's voucher code for document search. The base class loads the document from its
 * workflow content and passes its routing data here. The voucher code becomes one string value
 * keyed "voucherCode", returned as a one-element list.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

public class VoucherCodeSearchableAttribute extends HreSearchableAttribute {

	private static final long serialVersionUID = -724747150422617127L;

	@Override
	public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
		List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<SearchableAttributeValue>();
		SearchableAttributeValue voucherCodeAttributeValue = new SearchableAttributeStringValue();
		voucherCodeAttributeValue.setSearchableAttributeKey(HreSearchableAttribute.VOUCHER_CODE);
		// The value is copied straight from the routing data, with no check or conversion.
		voucherCodeAttributeValue.setupAttributeValue(data.getVoucherCode());
		searchableAttributeValues.add(voucherCodeAttributeValue);
		return searchableAttributeValues;
	}
}
