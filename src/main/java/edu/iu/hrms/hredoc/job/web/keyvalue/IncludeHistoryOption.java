package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the Yes option for Include History Checkbox
 *
 */
public class IncludeHistoryOption extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> keyValues = new ArrayList<KeyLabelPair>();
        // Single "H" key, so a checked box submits "H".
        keyValues.add(new KeyLabelPair("H", "Yes"));
        return keyValues;
    }


    /**
     * indicate the selection list can not be blank since check box
     * 
     * @return true 
     */
    @Override
    protected boolean noBlank() {
        return true;
    }


}
