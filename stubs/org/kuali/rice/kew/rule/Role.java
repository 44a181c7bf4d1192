/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a role declared by a role attribute. */
package org.kuali.rice.kew.rule;

import java.io.Serializable;

public class Role implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Class attributeClass;
    private final String name;
    private final String label;

    public Role(Class attributeClass, String name, String label) {
        this.attributeClass = attributeClass;
        this.name = name;
        this.label = label;
    }
}
