/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an attribute with its own search rows. */
package org.kuali.rice.kew.rule;

import java.util.List;
import java.util.Map;

public interface OddSearchAttribute {
    List getSearchRows();

    List validateSearchData(Map paramMap);
}
