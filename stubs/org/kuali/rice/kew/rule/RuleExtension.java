/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the values a rule holds for its attribute. */
package org.kuali.rice.kew.rule;

import java.io.Serializable;
import java.util.List;

import org.kuali.rice.kew.rule.bo.RuleTemplateAttribute;

public class RuleExtension implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Long ruleBaseValuesId;
    private final String attributeClassName;
    private final List<RuleExtensionValue> extensionValues;

    public RuleExtension(Long ruleBaseValuesId, String attributeClassName, List<RuleExtensionValue> extensionValues) {
        this.ruleBaseValuesId = ruleBaseValuesId;
        this.attributeClassName = attributeClassName;
        this.extensionValues = extensionValues;
    }

    public Long getRuleBaseValuesId() { return ruleBaseValuesId; }
    /** one extension per rule here, so it shares the rule's id */
    public Long getRuleExtensionId() { return ruleBaseValuesId; }
    public List getExtensionValues() { return extensionValues; }
    public RuleTemplateAttribute getRuleTemplateAttribute() { return new RuleTemplateAttribute(attributeClassName); }
}
