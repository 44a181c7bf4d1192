/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a route module the engine asks for the action requests of a route level. */
package org.kuali.rice.kew.routemodule;

import java.rmi.RemoteException;

import org.kuali.rice.kew.dto.ActionRequestDTO;
import org.kuali.rice.kew.dto.DocumentContentDTO;
import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;

public interface RouteModuleRemote {
    ActionRequestDTO[] findActionRequests(RouteHeaderDTO routeHeader, DocumentContentDTO documentContent) throws RemoteException;

    /** called for a request that names a responsibility id but neither principal nor group */
    ResponsiblePartyDTO resolveResponsibilityId(Long responsibilityId) throws RemoteException;
}
