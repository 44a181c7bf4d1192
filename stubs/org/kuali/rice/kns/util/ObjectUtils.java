/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): null checks and null-safe property reads. */
package org.kuali.rice.kns.util;

import org.kuali.rice.kns.web.struts.pojo.PojoPropertyUtilsBean;

public class ObjectUtils {
    private static final PojoPropertyUtilsBean PROPERTY_UTILS = new PojoPropertyUtilsBean();

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /** the nested property value, or null when a step on the path is null or unreadable */
    public static Object getPropertyValue(Object bean, String propertyName) {
        try {
            return PROPERTY_UTILS.getNestedProperty(bean, propertyName);
        } catch (Exception e) {
            return null;
        }
    }
}
