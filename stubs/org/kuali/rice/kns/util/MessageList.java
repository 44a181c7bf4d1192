/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the per-request info and warning messages shown on the page. */
package org.kuali.rice.kns.util;

import java.util.ArrayList;

public class MessageList extends ArrayList<ErrorMessage> {
    private static final long serialVersionUID = 1L;

    public void add(String messageKey, String... messageParameters) {
        add(new ErrorMessage(messageKey, messageParameters));
    }

    /** whether a message with the key was added */
    public boolean contains(String messageKey) {
        for (ErrorMessage message : this) {
            if (message.getErrorKey().equals(messageKey)) {
                return true;
            }
        }
        return false;
    }
}
