/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the attribute a rule extension belongs to. */
package org.kuali.rice.kew.rule.bo;

import java.io.Serializable;

public class RuleTemplateAttribute implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String className;

    public RuleTemplateAttribute(String className) {
        this.className = className;
    }

    public RuleAttribute getRuleAttribute() {
        return new RuleAttribute(className);
    }
}
