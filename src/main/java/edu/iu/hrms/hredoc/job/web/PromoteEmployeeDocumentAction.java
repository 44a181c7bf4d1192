/*
 * Promotion action that turns on the form's edit display property after the base class creates the
 * document; all else is inherited.
 */
package edu.iu.hrms.hredoc.job.web;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class PromoteEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(
            KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
    	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
    	empActForm.setShowEditDisplayProperty(true);
    }


}
