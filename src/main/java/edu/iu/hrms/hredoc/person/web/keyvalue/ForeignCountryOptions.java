package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * This class is the foreign countries fetcher for the key value
 * 
 */
public class ForeignCountryOptions extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		// Fetched from the person data access service on every call, with no caching here.
		List<KeyLabelPair> countries = HredocServiceLocator.getPersonDataAccessService()
				.getNonUSCountries();
		return countries;
	}

}
