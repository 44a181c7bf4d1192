/*
 * Base persistable business object for HREDOC records, adding a document type, a form key and an
 * attached document lock. Locking is off unless a subclass changes it: isLocked returns false
 * here, so isUserAllowedToUnlock reports false without consulting the lock service. toStringMapper
 * supplies an empty map, so no properties appear in the base string form.
 */
package edu.iu.hrms.hredoc.infrastructure;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;

import java.util.LinkedHashMap;

import org.kuali.rice.kns.bo.PersistableBusinessObjectBase;

/**
 * This class provides the properties that are necessary for Workflow's use and set on documents for inquiry functionality 
 * The methods overriden are reqired for use by PersistableBusinessObjectBase 
 * 
 */
public class HreBusinessObject extends PersistableBusinessObjectBase{
    private static final long serialVersionUID = -1592695963962862900L;
    
    private String documentType;
    private String hreDocFormKey;
    private DocumentLock documentLock;
    
    @Override
    protected LinkedHashMap toStringMapper() {
        LinkedHashMap<String, String> props = new LinkedHashMap<String, String>();
        return props;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getHreDocFormKey() {
        return hreDocFormKey;
    }

    public void setHreDocFormKey(String hreDocFormKey) {
        this.hreDocFormKey = hreDocFormKey;
    }
    
    public boolean isLocked(){
		return false;
	}
    
    public DocumentLock getDocumentLock() {
        return documentLock;
    }

    
    public void setDocumentLock(DocumentLock documentLock) {
        this.documentLock = documentLock;
    }
    
    /**
     * The lock service is asked only for locked objects, and is handed whatever lock is attached,
     * which is still null if none was ever set.
     */
    public boolean isUserAllowedToUnlock(){
        if (this.isLocked()) {
            return HredocServiceLocator.getDocumentLockService().isUserAllowedToUnlock(getDocumentLock());
        }
        return false;
    }

}
