/*
 * Supplies US status options by converting the US_STATUS_OPTIONS constant map through the base
 * convertMapToKeyLabelPair helper.
 */
package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class USStatusOption extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		return convertMapToKeyLabelPair(HredocConstants.PersonConstants.US_STATUS_OPTIONS);
	}

}
