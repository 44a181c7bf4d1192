/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a routing rule (table RICE_RULE): for a document type (and the types below it) and a
   rule attribute, who gets which request: a principal, a group, or a role of a RoleAttribute. */
package org.kuali.rice.kew.rule;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RuleBaseValues implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long ruleId;
    private String docTypeName;
    private String attributeClassName;
    private String description;
    private String actionRequested;
    private String principalId;
    private String groupId;
    private String roleName;
    private List<RuleExtensionValue> extensionValues;

    public RuleBaseValues(Long ruleId, String docTypeName, String attributeClassName, String description, String actionRequested,
            String principalId, String groupId, String roleName, List<RuleExtensionValue> extensionValues) {
        this.ruleId = ruleId;
        this.docTypeName = docTypeName;
        this.attributeClassName = attributeClassName;
        this.description = description;
        this.actionRequested = actionRequested;
        this.principalId = principalId;
        this.groupId = groupId;
        this.roleName = roleName;
        this.extensionValues = extensionValues;
    }

    /** null when the rule has no value under key */
    public RuleExtensionValue getRuleExtensionValue(String key) {
        for (RuleExtensionValue value : extensionValues) {
            if (value.getKey().equals(key)) {
                return value;
            }
        }
        return null;
    }

    public List getRuleExtensions() {
        return Collections.singletonList(new RuleExtension(ruleId, attributeClassName, extensionValues));
    }

    public Long getRuleId() { return ruleId; }
    public String getAttributeClassName() { return attributeClassName; }
    public String getDocTypeName() { return docTypeName; }
    public String getDescription() { return description; }
    public String getActionRequested() { return actionRequested; }
    public String getPrincipalId() { return principalId; }
    public String getGroupId() { return groupId; }
    public String getRoleName() { return roleName; }
}
