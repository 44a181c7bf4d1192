/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a link of a lookup result row or inquiry. */
package org.kuali.rice.kns.lookup;

import java.io.Serializable;

import org.apache.commons.lang.StringEscapeUtils;

public abstract class HtmlData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String displayText;
    private String methodToCall;

    public String getDisplayText() { return displayText; }
    public void setDisplayText(String displayText) { this.displayText = displayText; }
    public void setMethodToCall(String methodToCall) { this.methodToCall = methodToCall; }

    /** the markup of the link */
    public abstract String constructCompleteHtmlTag();

    public static class AnchorHtmlData extends HtmlData {
        private static final long serialVersionUID = 1L;
        private String href;

        /** the link text is the methodToCall until setDisplayText */
        public AnchorHtmlData(String href, String methodToCall) {
            this.href = href;
            setMethodToCall(methodToCall);
            setDisplayText(methodToCall);
        }

        public String getHref() { return href; }
        public void setHref(String href) { this.href = href; }

        /** the anchor; an empty href gives the text */
        public String constructCompleteHtmlTag() {
            if (href == null || href.length() == 0) {
                return getDisplayText();
            }
            return "<a href=\"" + StringEscapeUtils.escapeHtml(href) + "\">" + StringEscapeUtils.escapeHtml(getDisplayText()) + "</a>";
        }
    }
}
