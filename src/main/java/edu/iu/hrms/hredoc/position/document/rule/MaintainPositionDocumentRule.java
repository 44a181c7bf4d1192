/*
 * Tightens the shared position document rules for maintaining an existing position. More fields
 * become read-only, the action reason and action become required, and step-one validation rejects
 * inactivating a position that still has incumbents. The read-only set depends on whether the form
 * shows the data entry tab, and the incumbent fields come from IncumbentsReadOnlyRules.
 */
package edu.iu.hrms.hredoc.position.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.web.PositionDocumentForm;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;

import java.util.Set;

import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

public class MaintainPositionDocumentRule extends PositionDocumentRule {

	@Override
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = super.getReadOnlyFields();
        readOnlyFields.add("document.position.businessUnit");
        readOnlyFields.add("document.position.jobcode.salaryPlan.positionType.iuPositionType");
        readOnlyFields.add("document.position.effectiveStatusLongname");
        readOnlyFields.add("document.position.description"); 
        readOnlyFields.add("document.position.currHeadCountOutMaxHeadCount");
        
        // The status, action, reason and incumbent rows are locked only when the data entry tab is
        // shown; otherwise the set built above is returned as is.
        if(getPositionForm().isShowDataEntryTab()) {
            if(!allowPosnStatusEdit())
            	readOnlyFields.add("document.position.positionStatus.positionStatus");
            readOnlyFields.add("document.position.eaAction");
            readOnlyFields.add("document.position.actionReason");
            
            IncumbentsReadOnlyRules incbntRules = 
            	new IncumbentsReadOnlyRules("document.position.incumbents", getPosition().getIncumbents());
            readOnlyFields.addAll(incbntRules.getReadOnlyFields());
            
        }
        return readOnlyFields;
    }
	
	
	@Override
    public Set<String> getRequiredFields() {
        Set<String> requiredFields = super.getRequiredFields();
        requiredFields.add("document.position.actionReason");
        requiredFields.add("document.position.eaAction");
        return requiredFields;
    }
	
	
    @Override
    public boolean isStepOneValid(PositionDocumentForm positionForm) {
    	
    	// A missing action reason ends validation at once, so the superclass checks and the head
    	// count lookup are skipped.
    	if(!WebValidationHelper.validateRequiredWebInput(positionForm, "document.position.actionReason"))
    		return false;
    	
    	boolean isValid = super.isStepOneValid(positionForm);
    	
    	Position position = this.getPosition();
    	// Head count is looked up for the position number as of its effective date, and only the
    	// inactivation check below uses it.
    	int incumbentHeadCount = HredocServiceLocator.getPositionDataAccessService().getHeadCount(position.getPositionNumber(), position.getEffectiveDate());
        
    	// an inactivation is rejected while the position still has incumbents
    	if(getPosition().getActionReason().equals("INA")) {
    		if(incumbentHeadCount > 0){
    			// The error is attached to the action reason field, with the effective date,
    			// position number and head count as message arguments.
    			GlobalVariables.getMessageMap().putError("document.position.actionReason", "actionReason.INA.positionHasIncumbents", 
						new String[]{
						"Effective Date", KNSServiceLocator.getDateTimeService().toDateString(position.getEffectiveDate()),
						"Position Number", position.getPositionNumber(), incumbentHeadCount+""	});
    			isValid = isValid &&  ! isValid;
    		}
    		
    	}
    	
        return isValid;
    }
    
}
