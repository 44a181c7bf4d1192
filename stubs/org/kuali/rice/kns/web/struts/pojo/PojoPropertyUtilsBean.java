/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): reads nested and indexed properties ("a.b[0].c"); a null
   step or an index past the end gives null instead of an exception. */
package org.kuali.rice.kns.web.struts.pojo;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtilsBean;

public class PojoPropertyUtilsBean extends PropertyUtilsBean {

    @Override
    public Object getNestedProperty(Object bean, String name) throws IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        try {
            return bean == null ? null : super.getNestedProperty(bean, name);
        } catch (NestedNullException e) {
            return null;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
