/* Stand-in for Kuali Rice 1.0 (no registry serves it): one choice of a drop-down list (value and shown label). */
package org.kuali.rice.core.util;

import java.io.Serializable;

public class KeyLabelPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public Object key;
    public String label;

    /** A blank choice. */
    public KeyLabelPair() {
        this("", "");
    }

    public KeyLabelPair(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    public Object getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
