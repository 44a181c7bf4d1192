/*
 * Returns the controller's tax location pairs unchanged, without reading the current document or
 * request.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class TaxLocationOption extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {

        return HredocServiceLocator.getController().getTaxLocations();
    }

}
