/*
 * Stand-in for Kuali Rice 1.0 (no registry serves it): static access to the settings. They are read
 * from classpath:hredoc-config.properties on first use unless init(Properties) gave others.
 */
package org.kuali.rice.core.config;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Settings come from init or, failing that, from reading hredoc-config.properties on the first
 * call to getCurrentContextConfig. Kuali Rice's own ConfigContext reads no settings file itself
 * and is given its configuration through init.
 */
public class ConfigContext {
    private static final Logger LOG = Logger.getLogger(ConfigContext.class);
    private static final String SETTINGS_FILE = "hredoc-config.properties";

    private static Config config;

    public static synchronized void init(Properties properties) {
        config = new PropertiesConfig(properties);
    }

    public static synchronized Config getCurrentContextConfig() {
        if (config == null) {
            try {
                Properties properties = PropertiesLoaderUtils.loadAllProperties(SETTINGS_FILE);
                if (properties.isEmpty()) {
                    LOG.warn("No settings found in classpath:" + SETTINGS_FILE);
                }
                init(properties);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read classpath:" + SETTINGS_FILE, e);
            }
        }
        return config;
    }

    private static class PropertiesConfig implements Config {
        private final Properties properties;

        PropertiesConfig(Properties properties) {
            this.properties = properties;
        }

        public String getProperty(String key) {
            return properties.getProperty(key);
        }

        public void overrideProperty(String key, String value) {
            properties.setProperty(key, value);
        }
    }
}
