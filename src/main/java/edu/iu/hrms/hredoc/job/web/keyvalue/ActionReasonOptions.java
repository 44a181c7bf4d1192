/*
 * Builds the action reason dropdown from whichever document HreContext holds. For employee
 * activity documents, the controller supplies reasons keyed by document type, the job's action, a
 * position type, the user's final-approver status and whether the job is primary. For position
 * documents, the position service supplies them using the original position's effective date.
 * Additional-pay hire documents offer only their job's current reason, and any other document
 * yields an empty list.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for action reasons for employee activities, position and hire for additional pay documents
 *
 */
public class ActionReasonOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> result = new ArrayList<KeyLabelPair>();
        if( HreContext.getDocument() instanceof EmployeeActivitiesDocument ){
            EmployeeActivitiesDocument document = (EmployeeActivitiesDocument)HreContext.getDocument();    
            String documentType = document.getDocumentTypeCode();
            String action = document.getJob().getEaAction();
            String positionType = document.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
            // The position type normally comes from the current job's position. When the rule
            // allows a position and the type is neither "HR" nor "HA", it comes from the original
            // job's position instead.
            if( new EmployeeActivitiesDocumentRule().isAllowPosition() && ! documentType.equals("HR") && ! documentType.equals("HA")) {
                positionType = document.getOriginalJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
            }
        
            result = HredocServiceLocator.getController().getActionReasonKeyVals(documentType, action, positionType, new Boolean(HreContext.getHreUser().isAnHreFinalApprover()),
                    document.getJob().getPrimaryJob());
        }else if( HreContext.getDocument() instanceof PositionDocument ){
            PositionDocument document = (PositionDocument)HreContext.getDocument();
            Position position = document.getPosition();
            result = HredocServiceLocator.getPositionDataAccessService().getActionReasonKeyVals(position, document.getOriginalPosition().getEffectiveDate(), new Boolean(HreContext.getHreUser().isAnHreFinalApprover()));
        } else if ( HreContext.getDocument() instanceof HireForAdditionalPayDocument){
            HireForAdditionalPayDocument document = (HireForAdditionalPayDocument)HreContext.getDocument();
            // The single entry uses the reason code as both key and label.
            result.add(new KeyLabelPair(document.getJob().getActionReason(), document.getJob().getActionReason()));
        }
        return result;
    }


    @Override
    protected boolean noBlank() {
        // With zero or one reason no blank entry is offered; with two or more, a blank is offered
        // as well.
        return getCurrentKeyLabelPairs().size() <= 1;
    }
}
