/*
 * Supplies state options for the foreign address country of the person document currently held in
 * HreContext, fetching them from the person data access service.
 */
package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;

public class ForeignStateOption extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {

		PersonDocument personDocument = (PersonDocument) HreContext.getDocument();

		String country = personDocument.getPerson().getForeignAddress().getCountry();
		// A null or empty country skips the lookup and returns an empty list, so no states appear
		// until a country is set.
		if (StringUtils.isNotEmpty(country)) {
			List<KeyLabelPair> state = HredocServiceLocator.getPersonDataAccessService().getStates(country);
			return state;
		}
		return Collections.emptyList();
	}

}
