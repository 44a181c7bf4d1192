/*
 * Supplies a fixed list of name suffixes that is built once in a static block. getKeyLabelPairs
 * returns that same shared list on every call, so a caller that changes it changes it for all
 * later callers.
 */
package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SuffixDropdown extends HREKeyValuesBase {
	private static List<KeyLabelPair> OPTIONS = new ArrayList<KeyLabelPair>();
	static {
		// The empty pair is the first entry. The other entries keep the order in which they are
		// added, not numeric order.
		OPTIONS.add(new KeyLabelPair("", ""));
		OPTIONS.add(new KeyLabelPair("Jr", "Junior"));
		OPTIONS.add(new KeyLabelPair("Sr", "Senior"));
		OPTIONS.add(new KeyLabelPair("V", "The Fifth"));
		OPTIONS.add(new KeyLabelPair("IV", "The Fourth"));
		OPTIONS.add(new KeyLabelPair("II", "The Second"));
		OPTIONS.add(new KeyLabelPair("VII", "The Seventh"));
		OPTIONS.add(new KeyLabelPair("VI", "The Sixth"));
		OPTIONS.add(new KeyLabelPair("III", "The Third"));
	}

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		return OPTIONS;
	}

}
