/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): one value stored in the document search index. */
package org.kuali.rice.kew.docsearch;

public interface SearchableAttributeValue {
    void setSearchableAttributeKey(String key);

    /** null leaves the value unset (nothing is stored for it) */
    void setupAttributeValue(String value);

    String getSearchableAttributeKey();

    String getSearchableAttributeDisplayValue();
}
