/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a text value of the document search index. */
package org.kuali.rice.kew.docsearch;

public class SearchableAttributeStringValue implements SearchableAttributeValue {
    private String key;
    private String value;

    public void setSearchableAttributeKey(String key) { this.key = key; }
    public void setupAttributeValue(String value) { this.value = value; }
    public String getSearchableAttributeKey() { return key; }
    public String getSearchableAttributeDisplayValue() { return value; }
}
