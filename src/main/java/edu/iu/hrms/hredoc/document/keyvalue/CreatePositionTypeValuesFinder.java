/*
 * Supplies the fixed position kinds offered when creating a position, as code and label pairs in
 * display order, without reading any service or document.
 */
package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Returns PositionType Key values for creating a position
 * 
 */
public class CreatePositionTypeValuesFinder extends HREKeyValuesBase {
    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	// A new list is built on each call, so a caller can change it without affecting later calls.
	List<KeyLabelPair> keyValues = new ArrayList<KeyLabelPair>();
	keyValues.add(new KeyLabelPair("AC", "Academic Appointed Position"));
	keyValues.add(new KeyLabelPair("SB", "Staff Appointed Position"));
	keyValues.add(new KeyLabelPair("P", "Pooled Position Template"));
	return keyValues;
    }

}
