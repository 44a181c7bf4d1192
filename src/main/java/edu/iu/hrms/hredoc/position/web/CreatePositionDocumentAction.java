/*
 * Handles the create-position document. A new document gets today's date and the placeholder
 * position number "00000000", and its edit display is hidden. The real number is looked up in the
 * HRE table by document number in two cases: after the save to PS completes, and when a processed
 * or final document still carrying the placeholder is loaded.
 */
package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.document.CreatePositionDocument;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class CreatePositionDocumentAction extends PositionDocumentAction {

	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.createDocument(kualiDocumentFormBase);
		CreatePositionDocumentForm createPositionDocumentform = (CreatePositionDocumentForm) kualiDocumentFormBase;
		CreatePositionDocument createPositionDocument = (CreatePositionDocument) createPositionDocumentform.getDocument();
		// The effective date defaults to the current moment as a java.sql.Date.
		createPositionDocument.getPosition().setEffectiveDate(new java.sql.Date(System.currentTimeMillis()));
		// loadDocument compares against this exact string, so any change here must be made there
		// too.
		createPositionDocument.getPosition().setPositionNumber("00000000");
		// Create documents hide the edit display, while the maintain action sets it to true.
		createPositionDocumentform.setShowEditDisplayProperty(false);
	}
	
	public ActionForward stepOneReturn(
	        ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response) throws Exception{
		CreatePositionDocumentForm createPositionDocumentform = (CreatePositionDocumentForm) form;
		// Only the data entry tab is hidden here; unlike the maintain version, the position
		// entered so far is left as it is.
		createPositionDocumentform.getDisplayState().setShowDataEntryTab(false);
		return mapping.findForward("basic");
	}
	
	public ActionForward saveToPSComplete(
	        ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response) throws Exception {
		
		ActionForward actionForward = super.saveToPSComplete(mapping,form,request,response);
		CreatePositionDocumentForm createPositionDocumentform = (CreatePositionDocumentForm) form;
		CreatePositionDocument createPositionDocument = (CreatePositionDocument)createPositionDocumentform.getDocument();
		String positionNumber = HredocServiceLocator.getPositionDataAccessService().getPositionNumberFromHreTable(createPositionDocument.getDocumentNumber());
		// If the HRE table has no number yet (null or empty), the placeholder stays and nothing is
		// saved again.
		if(StringUtils.isNotEmpty(positionNumber)){
    	    createPositionDocument.getPosition().setPositionNumber(positionNumber);
    	    // The document is saved with the new number first. Only then is the workflow title
    	    // taken from it, and saveRoutingData stores that title.
    	    HredocServiceLocator.getWorkflowDocumentService().save(createPositionDocument);
    	    createPositionDocument.getDocumentHeader().getWorkflowDocument().setTitle(createPositionDocument.getDocumentTitle());
    	    createPositionDocument.getDocumentHeader().getWorkflowDocument().saveRoutingData();
    	}
		// The refresh runs whether or not a number was found, and the forward from the superclass
		// is still the one returned.
		refreshDocument(mapping,form,request,response);
	    return actionForward;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void loadDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.loadDocument(kualiDocumentFormBase);
		CreatePositionDocumentForm createPositionDocumentForm = null;
		// Only processed or final documents are patched. The number is set in memory only and is
		// not saved here.
		if(kualiDocumentFormBase.getDocument().getDocumentHeader().getWorkflowDocument().stateIsProcessed() || kualiDocumentFormBase.getDocument().getDocumentHeader().getWorkflowDocument().stateIsFinal()){
			createPositionDocumentForm = (CreatePositionDocumentForm)kualiDocumentFormBase;
			if(StringUtils.equals(createPositionDocumentForm.getPositionDocument().getPosition().getPositionNumber(), "00000000")){
				String positionNumber = HredocServiceLocator.getPositionDataAccessService().getPositionNumberFromHreTable(kualiDocumentFormBase.getDocument().getDocumentNumber());
				if(StringUtils.isNotEmpty(positionNumber)){
					createPositionDocumentForm.getPositionDocument().getPosition().setPositionNumber(positionNumber);
				}
			}
		}
	}
}
