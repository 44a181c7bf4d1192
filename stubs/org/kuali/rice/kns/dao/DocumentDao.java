/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): document persistence, bean "documentDao" (the project's
   workflow.service.WorkflowDocumentServiceImpl stores documents as XStream XML). */
package org.kuali.rice.kns.dao;

import java.util.Collection;
import java.util.List;

import org.kuali.rice.kns.document.Document;

public interface DocumentDao {
    void save(Document document);

    Document findByDocumentHeaderId(Class clazz, String id);

    List<Document> findByDocumentHeaderIds(Class clazz, List idList);

    Collection<Document> findByDocumentHeaderStatusCode(Class clazz, String statusCode);

    BusinessObjectDao getBusinessObjectDao();
}
