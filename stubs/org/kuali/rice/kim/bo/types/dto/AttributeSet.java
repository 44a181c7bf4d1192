/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): qualifier/detail map of a permission check. */
package org.kuali.rice.kim.bo.types.dto;

import java.util.HashMap;

public class AttributeSet extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
