/*
 * Stand-in for Kuali Rice 1.0 (no registry serves it): the global service registry. Services are the
 * beans of the Spring context registered here (by RiceConfigurer).
 */
package org.kuali.rice.core.resourceloader;

import org.springframework.beans.factory.BeanFactory;

public class GlobalResourceLoader {
    private static volatile BeanFactory beanFactory;

    public static void setBeanFactory(BeanFactory factory) {
        beanFactory = factory;
    }

    /** The bean with that id, or null when there is none. */
    public static Object getService(String serviceName) {
        BeanFactory factory = beanFactory;
        return factory != null && factory.containsBean(serviceName) ? factory.getBean(serviceName) : null;
    }
}
