/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): persistence metadata, bean "persistenceStructureService"
   (the project's HrePersistenceStructureService reports none). */
package org.kuali.rice.kns.service;

import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.bo.PersistableBusinessObject;

public interface PersistenceStructureService {
    List listPrimaryKeyFieldNames(Class clazz);

    Map getReferencesForForeignKey(Class persistableObjectClass, String attributeName);

    boolean isPersistable(Class clazz);

    Map<String, Class> listCollectionObjectTypes(Class boClass);

    Map<String, Class> listReferenceObjectFields(PersistableBusinessObject bo);

    Map<String, Class> listReferenceObjectFields(Class boClass);
}
