/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): string helpers. */
package org.kuali.rice.kew.util;

public class Utilities {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
