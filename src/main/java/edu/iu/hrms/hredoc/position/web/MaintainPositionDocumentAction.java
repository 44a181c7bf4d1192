/*
 * Drives the maintain-position document. createDocument loads the position named by the form's
 * lookup number and date, keeps a serialized deep copy as the original, and then locks the
 * position. stepOne validates the first-step entries and adjusts the working position by action
 * reason, head count, pooled state and incumbents. stepOneReturn rebuilds the working position
 * from the original copy, carrying over only the first-step fields.
 */
package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Incumbent;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.MaintainPositionDocument;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.position.document.rule.MaintainPositionDocumentRule;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

@SuppressWarnings({ "unused", "unchecked" })
public class MaintainPositionDocumentAction extends PositionDocumentAction {

	// The lock is taken after the position lookup, so it covers the loaded position. If the lookup
	// failed, document creation stops before any lock is taken.
	@Override
	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.createDocument(kualiDocumentFormBase);
		MaintainPositionDocumentForm maintainPositionDocumentform = (MaintainPositionDocumentForm) kualiDocumentFormBase;
		MaintainPositionDocument maintainPositionDocument = (MaintainPositionDocument) maintainPositionDocumentform.getPositionDocument();
		// The document is initialised before the form loads the position into it.
		maintainPositionDocument.init();
		maintainPositionDocumentform.setShowEditDisplayProperty(true);
		try {
			initializeFormWithPosition(kualiDocumentFormBase);
		} catch (DataNotFoundException e){
			//A failed position lookup stops document creation
			throw new RuntimeException(e);
		}
		// The lock is keyed by the position, the document number and the initiator's network id.
		HredocServiceLocator.getDocumentLockService().setPositionLock(maintainPositionDocument.getPosition(), maintainPositionDocument.getDocumentNumber(), maintainPositionDocument.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId());
	}
	
	protected void initializeFormWithPosition(KualiDocumentFormBase kualiDocumentFormBase) throws DataNotFoundException {
		MaintainPositionDocumentForm maintainPositionDocumentform = (MaintainPositionDocumentForm) kualiDocumentFormBase;
		Position position = HredocServiceLocator.getPositionDataAccessService().getPosition(maintainPositionDocumentform.getLookupPositionNo(), maintainPositionDocumentform.getLookupEffectiveDate());
		// The serialization copy is independent of the working position, so later edits never
		// reach the original. This requires Position and everything it references to be
		// serializable.
		Position originalPosition = (Position)SerializationUtils.clone(position);
		maintainPositionDocumentform.getPositionDocument().setPosition(position);
		maintainPositionDocumentform.getPositionDocument().setOriginalPosition(originalPosition);
		String dType = HredocConstants.DocumentTypes.DOCNAME_DOCTYPE_MAP.get(maintainPositionDocumentform.getDocumentTypeCode());
		//Find out the default value for EAction from the controller using the position type
		List<KeyLabelPair> actions = HredocServiceLocator.getController().getDocumentActions(dType, position.getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
		position.setEaAction((String)actions.get(0).getKey());
		position.setActionReason("");
		// Clearing the reason and effective date makes the user enter new ones in step one;
		// stepOne then uses that date for head count and incumbents.
		position.setEffectiveDate(null);
	}
	
	public ActionForward stepOne(
	        ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response) throws Exception {
	    MaintainPositionDocumentForm maintainPositionDocumentform = (MaintainPositionDocumentForm) form;
	    MaintainPositionDocumentRule maintainPositionDocumentRule= new MaintainPositionDocumentRule();
	    //Preping the data
	    super.initializeData(maintainPositionDocumentform);
	    Position position = maintainPositionDocumentform.getPositionDocument().getPosition();
	    position.setReferences();
	    // The head count is read for the newly entered effective date.
	    position.setCurrHeadCount(HredocServiceLocator.getPositionDataAccessService().getHeadCount(position.getPositionNumber(), position.getEffectiveDate()));
	    // An invalid step returns before the pooled flags, reason adjustments and incumbents are
	    // applied, but the references and head count set above remain.
	    if(!maintainPositionDocumentRule.isStepOneValid(maintainPositionDocumentform))
	    		return mapping.findForward("basic");
	    // A pooled position is never budgeted; every other position is marked budgeted.
	    if(HredocServiceLocator.getPositionDataAccessService().isPooledPosition(position)){
	    	position.setPooled(true);
	    	position.setBudgetedPosition(Boolean.FALSE);
	    }else{
	    	position.setPooled(false);
	    	position.setBudgetedPosition(Boolean.TRUE);
	    }
	    // A reorganisation (REO) replaces the department with an empty one so a new department
	    // must be chosen.
	    if(StringUtils.equals("REO", position.getActionReason())){
	     	position.setDepartment(new edu.iu.hrms.hredoc.position.Department());
	     	}
	     // For RCL or APR, only the jobcode's code is blanked; the rest of the jobcode object
	     // stays.
	     if(StringUtils.equals("RCL", position.getActionReason()) || StringUtils.equals("APR", position.getActionReason())) {
	     	//Reset the new jobcode
	     	position.getJobcode().setJobcode("");
	     	}
	     //to update position status effective status
	     if(StringUtils.equals("ACT", position.getActionReason())){
	     	// ACT sets the status record's status, its effective status and the position's own
	     	// effective status all to "A".
	     	position.getPositionStatus().setPositionStatus("A");
	     	position.getPositionStatus().setEffectiveStatus("A");
	     	position.setEffectiveStatus("A");
	     }	
	    //Get the incumbent information
	    List<Incumbent> incumbents = new ArrayList<Incumbent>();
	    // The list created above is replaced by the incumbents as of the new effective date.
	    incumbents = HredocServiceLocator.getPositionDataAccessService().getIncumbents(position, position.getEffectiveDate());
	    maintainPositionDocumentform.getPositionDocument().getPosition().setIncumbents(incumbents);
	    //Do the following minor data modification to keep consistency
	    this.changeStatusIfNecessary(maintainPositionDocumentform);
	    //This sets the tab's display state only. Manual flipping of the tab can still work.
	    maintainPositionDocumentform.setShowDataEntryTab(true);
	    // The conflict check reads the document from HreContext, and its result does not change
	    // the forward.
	    this.isPSKeysConflicted(HreContext.getDocument());
	    	return mapping.findForward("basic");
	}
	
	
	// Only the INA reason changes anything: effective status becomes "I"/"Inactive" and the status
	// date is set to the effective date. Any other reason leaves the position untouched.
	public void changeStatusIfNecessary(PositionDocumentForm form){
		PositionDocument positionDocument = (PositionDocument)form.getPositionDocument();
		Position position = (Position)positionDocument.getPosition();
		if(StringUtils.equals(position.getActionReason(), "INA")){
			position.setEffectiveStatus("I");
			position.setEffectiveStatusLongname("Inactive");
			position.setStatusDate(position.getEffectiveDate());
		}
	} 
	
	public ActionForward stepOneReturn(
	        ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response) throws Exception{
		MaintainPositionDocumentForm maintainPositionDocumentform = (MaintainPositionDocumentForm) form;
		Position position = maintainPositionDocumentform.getPositionDocument().getPosition();
		Position originalPositon = (Position)maintainPositionDocumentform.getPositionDocument().getOriginalPosition();
		// Cloning the original discards every edit made after step one except the fields copied
		// below, and leaves the original intact for later returns.
		Position newPosition = (Position)SerializationUtils.clone(originalPositon);
		newPosition.setEffectiveDate(position.getEffectiveDate());
		newPosition.setBusinessUnit(position.getBusinessUnit());
		newPosition.setCreatePositionType(position.getCreatePositionType());
		// Both the working and the original position must have a pooled position object here.
		newPosition.getPooledPosition().setPositionNumber(position.getPooledPosition().getPositionNumber());
		newPosition.setEaAction(position.getEaAction());
		newPosition.setActionReason(position.getActionReason());
		maintainPositionDocumentform.getPositionDocument().setPosition(newPosition);
		maintainPositionDocumentform.getDisplayState().setShowDataEntryTab(false);
		return mapping.findForward("basic");
	}
}
