/*
 * Stand-in for Kuali Rice 1.0 (no registry serves it): the bean, declared first in SpringBeans.xml,
 * that starts the Rice stand-in: it registers the Spring bean factory with GlobalResourceLoader (so
 * the service locators find the Rice services declared there) and loads the settings.
 */
package org.kuali.rice.core.config;

import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class RiceConfigurer implements BeanFactoryAware {

    public void setBeanFactory(BeanFactory beanFactory) {
        GlobalResourceLoader.setBeanFactory(beanFactory);
        ConfigContext.getCurrentContextConfig();
    }
}
