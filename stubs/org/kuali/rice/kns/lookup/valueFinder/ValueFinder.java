/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): supplies a field's default value (data dictionary "default"). */
package org.kuali.rice.kns.lookup.valueFinder;

public interface ValueFinder {
    String getValue();
}
