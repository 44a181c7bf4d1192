/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the KNS services, by their bean ids (GlobalResourceLoader). */
package org.kuali.rice.kns.service;

import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.kuali.rice.kns.dao.DocumentDao;
import org.kuali.rice.kns.workflow.service.WorkflowDocumentService;

public class KNSServiceLocator {

    public static DataDictionaryService getDataDictionaryService() {
        return (DataDictionaryService) GlobalResourceLoader.getService("dataDictionaryService");
    }

    public static DateTimeService getDateTimeService() {
        return (DateTimeService) GlobalResourceLoader.getService("dateTimeService");
    }

    public static DocumentService getDocumentService() {
        return (DocumentService) GlobalResourceLoader.getService("documentService");
    }

    public static DocumentHelperService getDocumentHelperService() {
        return (DocumentHelperService) GlobalResourceLoader.getService("documentHelperService");
    }

    public static NoteService getNoteService() {
        return (NoteService) GlobalResourceLoader.getService("noteService");
    }

    public static KualiConfigurationService getKualiConfigurationService() {
        return (KualiConfigurationService) GlobalResourceLoader.getService("kualiConfigurationService");
    }

    public static PersistenceStructureService getPersistenceStructureService() {
        return (PersistenceStructureService) GlobalResourceLoader.getService("persistenceStructureService");
    }

    public static DocumentDao getDocumentDao() {
        return (DocumentDao) GlobalResourceLoader.getService("documentDao");
    }

    public static WorkflowDocumentService getWorkflowDocumentService() {
        return (WorkflowDocumentService) GlobalResourceLoader.getService("workflowDocumentService");
    }
}
