/* Stand-in for Kuali Rice 1.0 (no registry serves it): the application's settings. */
package org.kuali.rice.core.config;

public interface Config {

    /** The value of the setting, or null when it is not set. */
    String getProperty(String key);

    /** Sets or replaces a setting while the program runs. */
    void overrideProperty(String key, String value);
}
