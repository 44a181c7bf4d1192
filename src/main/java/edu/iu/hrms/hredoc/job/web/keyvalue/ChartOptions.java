/*
 * Supplies the chart dropdown by returning the account service's chart list directly, fetched
 * again on every call.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for chart
 *
 */
public class ChartOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        return HredocServiceLocator.getAccountService().getCharts();
    }
}
