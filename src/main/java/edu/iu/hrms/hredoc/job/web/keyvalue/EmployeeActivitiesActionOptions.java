/*
 * Builds the action dropdown from the document in HreContext. Employee activity and position
 * documents both ask the controller for actions by document type code and by the position type of
 * their position's salary plan. Additional-pay hire documents offer just their job's current
 * action, and any other document gives an empty list. noBlank then decides whether a blank entry
 * joins the list.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for actions for employee activities, position and hire for additional pay documents
 *
 */
public class EmployeeActivitiesActionOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> result = new ArrayList<KeyLabelPair>();
        if( HreContext.getDocument() instanceof EmployeeActivitiesDocument ){
            EmployeeActivitiesDocument document = (EmployeeActivitiesDocument)HreContext.getDocument();    
            // Always uses the current job's position, unlike ActionReasonOptions, which can switch
            // to the original job's.
            result = HredocServiceLocator.getController().getDocumentActions(document.getDocumentTypeCode(),document.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
        }else if( HreContext.getDocument() instanceof PositionDocument ){
            PositionDocument document = (PositionDocument)HreContext.getDocument();
            result = HredocServiceLocator.getController().getDocumentActions(document.getDocumentTypeCode(),document.getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
        }else if( HreContext.getDocument() instanceof HireForAdditionalPayDocument ){
            HireForAdditionalPayDocument document = (HireForAdditionalPayDocument)HreContext.getDocument();
            // Key is the action code and label is its description.
            result.add(new KeyLabelPair(document.getJob().getEaAction(), document.getJob().getEaActionDescr()));
        }
        return result;
    }
    /**
     * indicate that no blank entry is offered when zero or only one selection exists
     * 
     * @return true if zero or only one, otherwise false;
     */
    @Override
    protected boolean noBlank() {
        // For example, a single action shows with no blank beside it, while two actions show with
        // a blank.
        return getCurrentKeyLabelPairs().size() <= 1;
    }
    
}
