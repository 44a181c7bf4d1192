/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the per-request errors, keyed by property path. putError
   keeps a List<ErrorMessage> per property; the project also puts plain String message keys. */
package org.kuali.rice.kns.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public void putError(String propertyName, String errorKey, String... errorParameters) {
        Object messages = get(propertyName);
        if (!(messages instanceof List)) {
            List<ErrorMessage> list = new ArrayList<ErrorMessage>();
            if (messages instanceof String) {
                list.add(new ErrorMessage((String) messages));
            }
            put(propertyName, list);
            messages = list;
        }
        ((List<ErrorMessage>) messages).add(new ErrorMessage(errorKey, errorParameters));
    }

    /** replaces the messages with key targetKey under the property by replaceKey (same parameters) */
    @SuppressWarnings("unchecked")
    public boolean replaceError(String propertyName, String targetKey, String replaceKey) {
        boolean replaced = false;
        Object messages = get(propertyName);
        if (messages instanceof List) {
            List<ErrorMessage> list = (List<ErrorMessage>) messages;
            for (int i = 0; i < list.size(); i++) {
                if (targetKey.equals(list.get(i).getErrorKey())) {
                    list.set(i, new ErrorMessage(replaceKey, list.get(i).getMessageParameters()));
                    replaced = true;
                }
            }
        } else if (targetKey.equals(messages)) {
            put(propertyName, replaceKey);
            replaced = true;
        }
        return replaced;
    }

    public int getErrorCount() {
        int count = 0;
        for (Object messages : values()) {
            count += messages instanceof List ? ((List) messages).size() : 1;
        }
        return count;
    }
}
