/*
 * Builds a fixed list of four option pairs. Each key is the fully qualified class name of a lock
 * class, and each label is its display text.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SubjectLockTableValuesFinder extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        List<KeyLabelPair> keyLabels = new ArrayList<KeyLabelPair>();
        // Keys come from Class.getName, so renaming or moving a lock class changes the key value
        // it produces.
        keyLabels.add(new KeyLabelPair(HreDocumentLock.class.getName(), "Document Lock"));
        keyLabels.add(new KeyLabelPair(HrePositionLock.class.getName(), "Position Lock"));
        keyLabels.add(new KeyLabelPair(HrePersonLock.class.getName(), "Person Lock"));
        keyLabels.add(new KeyLabelPair(HreJobLock.class.getName(), "Job Lock"));

        return keyLabels;
    }
}
