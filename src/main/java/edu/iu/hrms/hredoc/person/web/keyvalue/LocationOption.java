/*
 * Supplies location options straight from the controller's getLocations, and overrides noBlank to
 * return true for this list.
 */
package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class LocationOption extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
		return HredocServiceLocator.getController().getLocations();
	}
	
	@Override
	protected boolean noBlank(){
		return true;
	}

}
