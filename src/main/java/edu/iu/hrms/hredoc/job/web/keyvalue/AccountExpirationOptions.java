/*
 * Supplies a fixed three-entry dropdown for account expiration, each entry keyed by a one-letter
 * code.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for account expiration
 *
 */
public class AccountExpirationOptions extends HREKeyValuesBase {

    /**
     * Filled once by the static block; every caller receives this same list instance, so any
     * change a caller makes is seen by all.
     */
    private static List<KeyLabelPair> OPTIONS = new ArrayList<KeyLabelPair>();
    
    static {
        OPTIONS.add(new KeyLabelPair("E", "Expired"));
        OPTIONS.add(new KeyLabelPair("N", "Non-expired"));
        OPTIONS.add(new KeyLabelPair("B", "Both"));
    }
    
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        return OPTIONS;
    }
}
