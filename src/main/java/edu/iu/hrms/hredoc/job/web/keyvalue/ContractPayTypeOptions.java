/*
 * Supplies contract pay types for the employee activity document in HreContext, queried by the
 * job's effective date and two flags taken from its job code's standard hours frequency.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the drop down values for contract pay type
 *
 */
public class ContractPayTypeOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        // Any other document type in the context makes this cast throw.
        EmployeeActivitiesDocument document = (EmployeeActivitiesDocument)HreContext.getDocument();
        
        // The first flag is true only for frequency "W10C" and the second only for "WC"; any other
        // frequency passes false for both.
        return HredocServiceLocator.getContractDataAccessService().getContractPayTypes(document.getJob().getEffectiveDate(), "W10C".equals(document.getJob().getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency()), "WC".equals(document.getJob().getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency()));
    }
}
