/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the form's map for pages (KualiForm.actionFormUtilMap):
   get("<KeyValuesBase class name>") gives that values finder's options (List of KeyLabelPair), kept while caching is on. */
package org.kuali.rice.kns.util;

import java.util.HashMap;

import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;

public class ActionFormUtilMap extends HashMap<Object, Object> {
    private static final long serialVersionUID = 1L;
    private boolean cacheValueFinderResults = true;

    public void setCacheValueFinderResults(boolean cacheValueFinderResults) {
        this.cacheValueFinderResults = cacheValueFinderResults;
        if (!cacheValueFinderResults) {
            clear();
        }
    }

    @Override
    public Object get(Object key) {
        Object value = super.get(key);
        if (value == null && key instanceof String) {
            value = ((KeyValuesBase) FieldUtils.newInstance((String) key)).getKeyValues();
            if (cacheValueFinderResults) {
                put(key, value);
            }
        }
        return value;
    }
}
