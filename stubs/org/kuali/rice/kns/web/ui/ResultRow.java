/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): one lookup result (request attribute "reqSearchResults"
   holds a List<ResultRow>). */
package org.kuali.rice.kns.web.ui;

import java.io.Serializable;
import java.util.List;

public class ResultRow implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<Column> columns;
    private final String returnUrl;
    private final String actionUrls;

    /** returnUrl: href of the "return value" link or null; actionUrls: the row's action links as HTML */
    public ResultRow(List<Column> columns, String returnUrl, String actionUrls) {
        this.columns = columns;
        this.returnUrl = returnUrl;
        this.actionUrls = actionUrls;
    }

    public List<Column> getColumns() { return columns; }
    public String getReturnUrl() { return returnUrl; }
    public String getActionUrls() { return actionUrls; }
}
