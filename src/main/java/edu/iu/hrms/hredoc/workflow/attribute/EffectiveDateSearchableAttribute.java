/*
 * Produces the single effective date index value for a document's routing data. The returned list
 * always holds exactly one date value keyed effectiveDate. When the routing data or its date is
 * null, or formatting the date fails, that value is set up with null instead of a formatted
 * string.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.kuali.rice.kew.docsearch.SearchableAttributeDateTimeValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * This class a searchable attribute implementation for searching workflow perspectives by effective date.
 *
 *
 */
public class EffectiveDateSearchableAttribute extends HreSearchableAttribute {
    private static final long serialVersionUID = -1454852421447696715L;
    private static final Logger LOG = Logger.getLogger(EffectiveDateSearchableAttribute.class);


    @Override
    @SuppressWarnings("unchecked")
    public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
        List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<>();
        SearchableAttributeValue effdtAttributeValue = new SearchableAttributeDateTimeValue();
        effdtAttributeValue.setSearchableAttributeKey("effectiveDate");
        if (data != null && data.getEffectiveDate() != null) {
            // The date is turned into a string by the KNS date time service before it becomes the
            // index value.
            try {
                String date = KNSServiceLocator.getDateTimeService().toDateString(data.getEffectiveDate());
                effdtAttributeValue.setupAttributeValue(date);
            } catch (Throwable t) {
                // ignore since this is just a search index value
                LOG.error("Effective date of " + data.getEffectiveDate().toString() + " cannot be indexed for document "
                        + data.getDocumentType());
                // Any Throwable is caught here, errors included, so a date that cannot be
                // formatted leaves a null index value and a log line naming the document type
                // instead of failing the call.
                effdtAttributeValue.setupAttributeValue(null);
            }
        } else {
            effdtAttributeValue.setupAttributeValue(null);
        }
        // The value is added on every branch, so callers always get one entry even when it carries
        // null.
        searchableAttributeValues.add(effdtAttributeValue);
        return searchableAttributeValues;

    }
}
