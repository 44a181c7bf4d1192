/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): workflow queries (bean "enWorkflowUtilityService", implemented by WorkflowEngine). */
package org.kuali.rice.kew.service;

import org.kuali.rice.kew.exception.WorkflowException;

public interface WorkflowUtility {
    /** initiator, router, anyone who took an action, or anyone a request is or was addressed to (directly or through a KIM group) */
    boolean isUserInRouteLog(Long routeHeaderId, String principalId, boolean lookFuture) throws WorkflowException;
}
