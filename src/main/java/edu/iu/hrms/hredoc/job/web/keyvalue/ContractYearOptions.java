/*
 * Offers exactly two contract years, the current calendar year and the next, each as both key and
 * label.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for contract year: the current and the next year
 *
 */
public class ContractYearOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> result = new ArrayList<KeyLabelPair>();
        // The year is read from the default calendar at call time. A current year of N gives N and
        // N+1 as strings, in that order.
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        String currYearStr = new Integer(currYear).toString();
        String nextYearStr = new Integer(currYear+1).toString();
        
        result.add(new KeyLabelPair(currYearStr, currYearStr));
        result.add(new KeyLabelPair(nextYearStr, nextYearStr));
        
        return result;
    }

}
