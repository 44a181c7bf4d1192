/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a key/value stored on a rule (table RICE_RULE_EXT_VAL). */
package org.kuali.rice.kew.rule;

import java.io.Serializable;

public class RuleExtensionValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String key;
    private final String value;

    public RuleExtensionValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}
