/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an attribute that picks the matching rules from the whole list at once (used instead of isMatch). */
package org.kuali.rice.kew.rule;

import java.util.List;

import org.kuali.rice.kew.engine.RouteContext;

public interface MassRuleAttribute {
    /** rules: List of RuleBaseValues; returns the subset that applies */
    List filterNonMatchingRules(RouteContext routeContext, List rules);
}
