/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): finds the KEW beans through GlobalResourceLoader. */
package org.kuali.rice.kew.service;

import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.kuali.rice.kew.engine.WorkflowEngine;

public class KEWServiceLocator {
    public static DocumentTypeService getDocumentTypeService() {
        return (DocumentTypeService) GlobalResourceLoader.getService("enDocumentTypeService");
    }

    public static RouteHeaderService getRouteHeaderService() {
        return (RouteHeaderService) GlobalResourceLoader.getService("enRouteHeaderService");
    }

    public static WorkflowEngine getWorkflowEngine() {
        return (WorkflowEngine) GlobalResourceLoader.getService("enWorkflowEngine");
    }
}
