/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): one cell of a lookup result row. */
package org.kuali.rice.kns.web.ui;

import java.io.Serializable;

public class Column implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String columnTitle;
    private final String propertyName;
    private final String propertyValue;
    private final String propertyURL;

    /** propertyURL: the inquiry link of the value, or null */
    public Column(String columnTitle, String propertyName, String propertyValue, String propertyURL) {
        this.columnTitle = columnTitle;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.propertyURL = propertyURL;
    }

    public String getColumnTitle() { return columnTitle; }
    public String getPropertyValue() { return propertyValue; }
    public String getPropertyURL() { return propertyURL; }
}
