/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): builds screen fields from the data dictionary. */
package org.kuali.rice.kns.util;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.datadictionary.DataDictionary;
import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;
import org.kuali.rice.kns.lookup.valueFinder.ValueFinder;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.web.ui.Field;
import org.springframework.util.ClassUtils;

public class FieldUtils {

    /** the field of the attribute: label, control (type), options, default value (also the value) and required flag */
    public static Field getPropertyField(Class businessObjectClass, String attributeName, boolean translateCheckboxes) {
        DataDictionary dd = KNSServiceLocator.getDataDictionaryService().getDataDictionary();
        Field field = new Field(attributeName, dd.getAttributeLabel(businessObjectClass, attributeName));
        String control = dd.getAttributeProperty(businessObjectClass, attributeName, "control");
        // The translateCheckboxes argument is never read in this stub, so a checkbox control stays
        // a checkbox, whereas Rice's FieldUtils turns a checkbox into a radio field with indicator
        // options when the flag is true.
        if (control != null) {
            field.setFieldType(control);
        }
        String values = dd.getAttributeProperty(businessObjectClass, attributeName, "values");
        if (values != null) {
            field.setFieldValidValues(((KeyValuesBase) newInstance(values)).getKeyValues());
        }
        String defaultValue = dd.getAttributeProperty(businessObjectClass, attributeName, "default");
        if (defaultValue != null && ClassUtils.isPresent(defaultValue, ClassUtils.getDefaultClassLoader())) {
            defaultValue = ((ValueFinder) newInstance(defaultValue)).getValue();
        }
        field.setDefaultValue(defaultValue);
        field.setPropertyValue(defaultValue);
        field.setFieldRequired(Boolean.parseBoolean(StringUtils.trim(dd.getAttributeProperty(businessObjectClass, attributeName,
                "required"))));
        return field;
    }

    /** a new instance of the named class */
    public static Object newInstance(String className) {
        try {
            return ClassUtils.forName(className, ClassUtils.getDefaultClassLoader()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
