/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an attribute that resolves roles; a rule naming a role (RICE_RULE.ROLE_NM) sends its request to the resolved principals. */
package org.kuali.rice.kew.rule;

import java.util.List;

import org.kuali.rice.kew.engine.RouteContext;
import org.kuali.rice.kew.routeheader.DocumentContent;

public interface RoleAttribute {
    /** List of Role */
    List getRoleNames();

    /** List of String qualifiers of the role for the document */
    List getQualifiedRoleNames(String roleName, DocumentContent documentContent);

    ResolvedQualifiedRole resolveQualifiedRole(RouteContext routeContext, String roleName, String qualifiedRole);
}
