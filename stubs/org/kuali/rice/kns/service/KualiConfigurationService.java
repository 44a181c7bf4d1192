/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): settings (ConfigContext), bean "kualiConfigurationService". */
package org.kuali.rice.kns.service;

import org.kuali.rice.core.config.ConfigContext;

public class KualiConfigurationService {

    public String getPropertyString(String key) {
        return ConfigContext.getCurrentContextConfig().getProperty(key);
    }
}
