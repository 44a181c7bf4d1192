/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a rule attribute, named by its class. */
package org.kuali.rice.kew.rule.bo;

import java.io.Serializable;

public class RuleAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String className;

    public RuleAttribute(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
