package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * A value finder that will borrow options from the position constants
 * in order to render out a listing of possible background check options.
 * 
 */
public class BackgroundCheckValuesFinder extends HREKeyValuesBase {

    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	return convertMapToKeyLabelPair(HredocConstants.PositionConstants.BACKGROUND_CHECK_OPTIONS);
    }

    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#noBlank()
     */
    @Override
    protected boolean noBlank() {
	return true;
    }
}
