package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Deliver back a key value finder that retrieves the business unit
 * codes from the controller as opposed to referencing a constant.
 * 
 */
public class BusinessUnitValuesFinder extends HREKeyValuesBase {

    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	List<KeyLabelPair> keyVals = new ArrayList<KeyLabelPair>();          	  
	keyVals = HredocServiceLocator.getController().getBusinessUnits();
	return keyVals;
    }
}
