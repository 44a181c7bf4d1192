/*
 * Supplies the contract monthly frequency dropdown by turning the
 * HredocConstants.Contract.CONTRACT_MONTHLY_FREQUENCY constant into key-label pairs through the
 * base class helper.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the drop down values for contract monthly frequency
 *
 */
public class ContractMonthlyFrequencyOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        return convertMapToKeyLabelPair( HredocConstants.Contract.CONTRACT_MONTHLY_FREQUENCY );
    }
}
