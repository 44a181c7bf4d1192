/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base of the option lists of drop-downs and radios. */
package org.kuali.rice.kns.lookup.keyvalues;

import java.io.Serializable;
import java.util.List;

public abstract class KeyValuesBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /** List of org.kuali.rice.core.util.KeyLabelPair */
    public abstract List getKeyValues();
}
