/*
 * Builds a fixed list of seven subject type codes with display labels, in the order they are
 * added, grouped by the kind of lock they belong to.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SubjectTypeValuesFinder extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> keyLabels = new ArrayList<KeyLabelPair>();
        // job lock
        keyLabels.add(new KeyLabelPair("PJ", "Primary Job"));
        keyLabels.add(new KeyLabelPair("SJ", "Secondary Job"));
        keyLabels.add(new KeyLabelPair("PA", "Primary Admin Post"));
        // person lock
        keyLabels.add(new KeyLabelPair("PE", "Primary Person"));
        // PI sits in the person group even though its label names a job indicator.
        keyLabels.add(new KeyLabelPair("PI", "Primary Job Indicator"));

        // The two position codes, PP and SP, close the list under no group comment, and the list
        // is returned in this insertion order.
        keyLabels.add(new KeyLabelPair("PP", "Primary Position"));
        keyLabels.add(new KeyLabelPair("SP", "Secondary Position"));
        return keyLabels;
    }

}
