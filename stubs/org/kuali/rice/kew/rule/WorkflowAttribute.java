/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a rule attribute; at a route level configured with it the engine keeps the
   rules (table RICE_RULE) for which isMatch holds and sends their requests. */
package org.kuali.rice.kew.rule;

import java.util.List;
import java.util.Map;

import org.kuali.rice.kew.routeheader.DocumentContent;

public interface WorkflowAttribute {
    /** ruleExtensions: List of RuleExtension of one rule */
    boolean isMatch(DocumentContent docContent, List ruleExtensions);

    List getRuleRows();

    List getRoutingDataRows();

    String getDocContent();

    List getRuleExtensionValues();

    List validateRoutingData(Map paramMap);

    List validateRuleData(Map paramMap);

    void setRequired(boolean required);

    boolean isRequired();
}
