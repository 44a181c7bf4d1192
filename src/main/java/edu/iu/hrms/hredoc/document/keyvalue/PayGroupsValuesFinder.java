/*
 * Supplies pay group choices as key and label pairs by asking the controller for the PS pay groups
 * as of the current date.
 */
package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides a method to get the pay groups values
 * 
 */
public class PayGroupsValuesFinder extends HREKeyValuesBase {

    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	List<KeyLabelPair> keyVals = new ArrayList<KeyLabelPair>(); 
	
	// The date comes from the clock at call time, not from any document, so the list reflects pay
	// groups effective at the moment it is rendered.
	keyVals = HredocServiceLocator.getController().getPSPaygroups(new Date(System.currentTimeMillis()));
	
	return keyVals;
    }
}
