/*
 * Builds the funding type choices for an employee activity document from its job's position.
 * Maintain time assignment documents get only Timekeeping. Otherwise Account, Amount and Percent
 * are each added, in that order, when the position type is in the matching HredocConstants set.
 * Timekeeping is added for time positions unless the document is a maintain funding document.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.MaintainFundingDocument;
import edu.iu.hrms.hredoc.job.document.MaintainTimeAssignmentsDocument;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the funding type drop down values for EA and NH document
 *
 */
public class FundingTypeOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {

        List<KeyLabelPair> keyValues = new ArrayList<KeyLabelPair>();
        // Any document that is not an employee activity document makes this cast throw.
        EmployeeActivitiesDocument document = (EmployeeActivitiesDocument) HreContext.getDocument();
        
        // Returns before the position is read, so the position's type and time flag play no part
        // for this document type.
        if( document instanceof MaintainTimeAssignmentsDocument ) {
            keyValues.add(new KeyLabelPair(Earning.FundingType.Timekeeping.toString(), Earning.FundingType.Timekeeping.toString()));
            return keyValues;
        }

        String positionType = document.getJob().getPosition().getJobcode().getSalaryPlan().getPositionType().getIuPositionType();

        // The three set checks are independent. A type in both the account and the percent sets
        // yields Account then Percent, and a type in no set adds nothing.
        if(HredocConstants.PositionTypes.ACCOUNT_POSITION_TYPES.contains(positionType)) {
            keyValues.add(new KeyLabelPair(Earning.FundingType.Account.toString(), Earning.FundingType.Account.toString()));
        }
        
        if(HredocConstants.PositionTypes.AMOUNT_POSITION_TYPES.contains(positionType)) {
            keyValues.add(new KeyLabelPair(Earning.FundingType.Amount.toString(), Earning.FundingType.Amount.toString()));
        }
        
        if(HredocConstants.PositionTypes.PERCENT_POSITION_TYPES.contains(positionType)) {
            keyValues.add(new KeyLabelPair(Earning.FundingType.Percent.toString(), Earning.FundingType.Percent.toString()));
        }

        // if it's a time position, show timekeeping, except on maintain funding documents
        if(document.getJob().getPosition().isTimePosition() && !(document instanceof MaintainFundingDocument)) {
            keyValues.add(new KeyLabelPair(Earning.FundingType.Timekeeping.toString(), Earning.FundingType.Timekeeping.toString()));
        }

        // The list can be empty when the position type is in no set and the position is not a time
        // position, or when it is a time position on a maintain funding document.
        return keyValues;
    }

    /**
     * indicate the selection list never offers a blank entry
     * 
     * @return true 
     */
    @Override
    protected boolean noBlank() {
        return true;
    }


}
