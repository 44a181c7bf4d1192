package edu.iu.hrms.hredoc.workflow.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;
import edu.iu.hrms.hredoc.workflow.document.MaintainWorkflowDocumentDataDocument;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/**
 * Action of the maintain workflow document data document (MD): a new document starts from the stored data, steps and
 * locks of the target document named by lookupDocumentId (as DocumentOperationsAction loads them); the document writes
 * them back when it reaches PROCESSED.
 */
public class MaintainWorkflowDocumentDataDocumentAction extends HreDocumentMaintenanceAction {

	@Override
	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.createDocument(kualiDocumentFormBase);
		String targetId = ((MaintainWorkflowDocumentDataDocumentForm) kualiDocumentFormBase).getLookupDocumentId();
		WorkflowDocumentData data = HredocServiceLocator.getWorkflowDocumentService().getWorkflowDocumentData(Long.valueOf(targetId));
		if (data == null) {
			throw new RuntimeException("Unable to locate document data");
		}
		MaintainWorkflowDocumentDataDocument document = (MaintainWorkflowDocumentDataDocument) kualiDocumentFormBase.getDocument();
		document.setTargetWorkflowDocumentData(data);
		document.setTargetDocumentSteps(HredocServiceLocator.getStepTableService().getSteps(targetId));
		document.setTargetDocumentLocks(HredocServiceLocator.getDocumentLockService().getLocks(targetId));
	}
}
