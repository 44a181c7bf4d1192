/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): called by the engine (bean "enPostProcessor") on every route status change. */
package org.kuali.rice.kew.postprocessor;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;

public interface PostProcessor {
    void doRouteStatusChange(DocumentRouteStatusChangeDTO change) throws Exception;
}
