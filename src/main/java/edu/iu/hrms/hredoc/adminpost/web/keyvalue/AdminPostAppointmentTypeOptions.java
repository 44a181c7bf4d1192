package edu.iu.hrms.hredoc.adminpost.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Design Pattern: This class is the Values Finder for Appointment Type (A Kuali specific implementation)
 * on Admin Post HR Action document
 **/
public class AdminPostAppointmentTypeOptions extends HREKeyValuesBase {

	/**
	 * Built once when the class loads and shared by all instances. getKeyLabelPairs returns this
	 * same list, so callers must not modify it.
	 */
	private static List<KeyLabelPair> OPTIONS = new ArrayList<KeyLabelPair>();

	static {
		OPTIONS.add(new KeyLabelPair("REG", "Regular"));
		OPTIONS.add(new KeyLabelPair("NOP", "Non Paid"));

	}

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		return OPTIONS;
	}

	@Override
	/**
	 * Override with no blanks
	 */
	protected boolean noBlank(){
		return true;
	}
}
