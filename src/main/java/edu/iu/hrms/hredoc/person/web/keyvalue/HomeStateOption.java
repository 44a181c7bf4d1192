package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * This class is the home state fetcher for the key value
 * 
 */
public class HomeStateOption extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		// Uses the no-argument getStates, unlike the foreign list, which passes a country.
		List<KeyLabelPair> pair = HredocServiceLocator.getPersonDataAccessService().getStates();
		return pair;
	}
}
