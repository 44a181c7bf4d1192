/*
 * Supplies a fixed two-entry Yes/No option list, keyed by the strings "true" and "false", in that
 * order.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class YesNoRadioButton extends HREKeyValuesBase {

	/**
	 * Built once when the class loads, and every call returns this same list instance.
	 */
	private static List<KeyLabelPair> radioOptions;
	static {
		radioOptions = new ArrayList<KeyLabelPair>();
		radioOptions.add(new KeyLabelPair("true","Yes"));
		radioOptions.add(new KeyLabelPair("false","No"));
	}
	public List<KeyLabelPair> getKeyLabelPairs() {
		return radioOptions;
	}
	
	protected boolean noBlank() {
		return true;
	}
}
