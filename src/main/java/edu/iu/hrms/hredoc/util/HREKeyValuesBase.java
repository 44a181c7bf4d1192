/*
 * Base for KNS key-value finders. Subclasses supply pairs through getKeyLabelPairs, and
 * getKeyValues adds a leading blank choice when needed, sorts by label and remembers the list for
 * getCurrentKeyLabelPairs.
 */
package edu.iu.hrms.hredoc.util;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;

public abstract class HREKeyValuesBase extends KeyValuesBase {
    private static final Logger LOG = Logger.getLogger(HREKeyValuesBase.class);
    private List<KeyLabelPair> keyLabelPairs;

    @SuppressWarnings("unchecked")
    @Override
    public List<KeyLabelPair> getKeyValues() {

        try {
            List<KeyLabelPair> keyLabelPairs = getKeyLabelPairs();

            // Stored before the blank is added and the list sorted; it is the same list object, so
            // getCurrentKeyLabelPairs sees both changes.
            this.keyLabelPairs = keyLabelPairs;

            // The blank pair is added only to a non-empty list, only when noBlank() is false and
            // no label is already empty. Sorting then keeps it first, since "" orders before any
            // other label.
            if (!keyLabelPairs.isEmpty() && !noBlank() && !containsBlank(keyLabelPairs)) {
                keyLabelPairs.add(0, new KeyLabelPair("", ""));
            }

            Collections.sort(keyLabelPairs, new KeyLabelPairComparator());
            return keyLabelPairs;
        } catch (Throwable t) {
            // The subclass list must be modifiable and every label non-null, or add, sort or
            // compareTo throws. Any Throwable is logged and an empty list returned.
            LOG.error("Failed to get key values object", t);
        }

        return new ArrayList<KeyLabelPair>();
    }

    @SuppressWarnings("unchecked")
    protected List<KeyLabelPair> getCurrentKeyLabelPairs() {
        return keyLabelPairs;
    }

    public abstract List<KeyLabelPair> getKeyLabelPairs();

    protected boolean containsBlank(List<KeyLabelPair> keyLabelPairs) {
        for (KeyLabelPair keyLabelPair : keyLabelPairs) {
            if (StringUtils.isEmpty(keyLabelPair.getLabel())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static List<KeyLabelPair> convertMapToKeyLabelPair(Map<String, String> keyLabelMap) {
        List<KeyLabelPair> keyLabelPairs = new ArrayList<KeyLabelPair>();

        for (Map.Entry<String, String> keyLabelEntry : keyLabelMap.entrySet()) {
            keyLabelPairs.add(new KeyLabelPair(keyLabelEntry.getKey(), keyLabelEntry.getValue()));
        }

        Collections.sort(keyLabelPairs, new KeyLabelPairComparator());

        return keyLabelPairs;
    }

    protected boolean noBlank() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public static class KeyLabelPairComparator implements Comparator<KeyLabelPair> {
        @Override
        public int compare(KeyLabelPair o1, KeyLabelPair o2) {
            return o1.getLabel().compareTo(o2.getLabel());
        }
    }

}
