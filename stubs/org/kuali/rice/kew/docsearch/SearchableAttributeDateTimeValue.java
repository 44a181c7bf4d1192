/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a date value of the document search index, kept as the date string it is given. */
package org.kuali.rice.kew.docsearch;

public class SearchableAttributeDateTimeValue extends SearchableAttributeStringValue {
}
