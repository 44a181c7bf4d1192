/*
 * Creates a demotion document through the shared employee activities flow, then switches on the
 * edit display property in the document's display state.
 */
package edu.iu.hrms.hredoc.job.web;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class DemoteEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
	super.createDocument(kualiDocumentFormBase);

	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
	empActForm.setShowEditDisplayProperty(true);
    }

}
