/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): no persistence metadata (nothing is mapped with OJB/JPA). */
package org.kuali.rice.kns.service.impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.ojb.broker.metadata.ClassDescriptor;
import org.kuali.rice.kns.bo.PersistableBusinessObject;
import org.kuali.rice.kns.service.PersistenceStructureService;

/**
 * Every query answers empty, null or false whatever the class, and both setters ignore their
 * argument, whereas Rice's implementation delegates to its OJB or JPA service.
 */
public class PersistenceStructureServiceImpl implements PersistenceStructureService {

    public void setPersistenceStructureServiceJpa(PersistenceStructureService persistenceStructureServiceJpa) {
    }

    public void setPersistenceStructureServiceOjb(PersistenceStructureService persistenceStructureServiceOjb) {
    }

    public List listPrimaryKeyFieldNames(Class clazz) {
        return Collections.emptyList();
    }

    public Map getReferencesForForeignKey(Class persistableObjectClass, String attributeName) {
        return Collections.emptyMap();
    }

    public boolean isPersistable(Class clazz) {
        return false;
    }

    protected ClassDescriptor getClassDescriptor(Class clazz) {
        return null;
    }

    public Map<String, Class> listCollectionObjectTypes(Class boClass) {
        return Collections.emptyMap();
    }

    public Map<String, Class> listReferenceObjectFields(PersistableBusinessObject bo) {
        return Collections.emptyMap();
    }

    public Map<String, Class> listReferenceObjectFields(Class boClass) {
        return Collections.emptyMap();
    }
}
