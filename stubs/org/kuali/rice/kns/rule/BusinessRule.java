/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): marker of the data dictionary's business-rule classes. */
package org.kuali.rice.kns.rule;

public interface BusinessRule {
}
