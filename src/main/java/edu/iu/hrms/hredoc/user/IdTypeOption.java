/*
 * Supplies a fixed list of three identifier-type choices, each a key and label, for KNS key-value
 * lookups.
 */
package edu.iu.hrms.hredoc.user;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;

public class IdTypeOption extends KeyValuesBase {
    /**
     * Filled once in the static block and handed to every caller as the same list object.
     */
    private static List<KeyLabelPair> OPTIONS = new ArrayList<>();

    static {
        OPTIONS.add(new KeyLabelPair("national", "National Id"));
        OPTIONS.add(new KeyLabelPair("namebirthdate", "Name and Birthdate"));
        OPTIONS.add(new KeyLabelPair("university", "University Id"));
    }

    @Override
    public List getKeyValues() {
        return OPTIONS;
    }
}
