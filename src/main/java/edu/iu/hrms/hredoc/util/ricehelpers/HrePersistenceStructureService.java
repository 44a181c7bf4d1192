/*
 * Stubs out the persistence-structure lookups so that callers see no persistence metadata. The
 * overridden queries report no primary keys, no foreign-key references, no collection or reference
 * fields and no class descriptor, and they treat every class as not persistable. The two delegate
 * setters discard the service they are given and install a fresh instance of this class instead.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ojb.broker.metadata.ClassDescriptor;
import org.kuali.rice.kns.bo.PersistableBusinessObject;
import org.kuali.rice.kns.service.PersistenceStructureService;
import org.kuali.rice.kns.service.impl.PersistenceStructureServiceImpl;

public class HrePersistenceStructureService extends PersistenceStructureServiceImpl {
	
	@SuppressWarnings("unchecked")
	@Override
    public List listPrimaryKeyFieldNames(Class clazz) {
        return new ArrayList();
    }
	
	@SuppressWarnings("unchecked")
	@Override
    public Map getReferencesForForeignKey(Class persistableObjectClass, String attributeName) {
        return new HashMap();
    }
	
	@Override
	public void setPersistenceStructureServiceJpa(PersistenceStructureService persistenceStructureServiceJpa) {
		// The argument is ignored and a new instance of this class is registered in its place, so
		// the delegate gets the same empty answers; the OJB setter below does the same.
		super.setPersistenceStructureServiceJpa(new HrePersistenceStructureService());
	}
	
	@Override
	public void setPersistenceStructureServiceOjb(PersistenceStructureService persistenceStructureServiceOjb) {
		super.setPersistenceStructureServiceOjb(new HrePersistenceStructureService());
	}
	
    @Override
    public boolean isPersistable(Class clazz) {
    	return false;
    }
	
	@Override
	protected ClassDescriptor getClassDescriptor(Class clazz) {
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String,Class> listCollectionObjectTypes(Class boClass) {
		return Collections.emptyMap();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String,Class> listReferenceObjectFields(PersistableBusinessObject bo) {
		return Collections.emptyMap();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String,Class> listReferenceObjectFields(Class boClass) {
		return Collections.emptyMap();
	}

}
