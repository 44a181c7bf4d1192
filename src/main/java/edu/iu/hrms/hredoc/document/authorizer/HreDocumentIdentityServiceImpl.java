package edu.iu.hrms.hredoc.document.authorizer;

import org.kuali.rice.kim.bo.types.dto.AttributeSet;
import org.kuali.rice.kim.service.impl.IdentityManagementServiceImpl;

/**
 * An implementation of the identity management service for HRE Document Processing subsystem
 * 
 * This super simple extension lets authorization checks by permission template
 * {name and namespace} evaluate to true all of the time.
 */
public class HreDocumentIdentityServiceImpl extends IdentityManagementServiceImpl {
    
    /*
     * (non-Javadoc)
     * 
     * @see org.kuali.rice.kim.service.impl.IdentityManagementServiceImpl#isAuthorizedByTemplateName(java.lang.String,
     * java.lang.String, java.lang.String, org.kuali.rice.kim.bo.types.dto.AttributeSet, org.kuali.rice.kim.bo.types.dto.AttributeSet)
     */
    public boolean isAuthorizedByTemplateName(String principalId, String namespaceCode, String permissionTemplateName,
	    AttributeSet permissionDetails, AttributeSet qualification) {
	return true;
    }
}
