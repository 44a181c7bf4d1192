/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the data dictionary, read from the properties file
   classpath:DataDictionary.properties (all copies on the classpath are merged). Its format:

   Documents (TYPE = workflow document type name, e.g. HireEmployeeDocument, the *_TYPE_NAME strings of HredocConstants):
     document.TYPE.class       = document class (required for the type to exist)
     document.TYPE.rules       = business rules class (a TransactionalDocumentRuleBase), optional
     document.TYPE.authorizer  = DocumentAuthorizer class, default DocumentAuthorizerBase
     document.TYPE.label       = label, default TYPE split into words ("HireEmployeeDocument" -> "Hire Employee Document")
   Business objects (CLASS = fully qualified class name; a subclass inherits the keys of its superclasses):
     bo.CLASS.title            = object label (lookup and inquiry titles), default the simple class name split into words
     bo.CLASS.lookupable       = bean id of the Lookupable (a prototype bean, e.g. HreLookupable with its helper) of lookup.do
     bo.CLASS.inquirable       = KualiInquirableImpl subclass for inquiry.do, default KualiInquirableImpl
     bo.CLASS.lookupFields     = search fields, comma separated attribute paths in display order (one per row)
     bo.CLASS.resultFields     = result columns, comma separated, default lookupFields
     bo.CLASS.inquiryLinks     = result columns that link to the inquiry (inquirable.getInquiryUrl(bo, attr, true))
     bo.CLASS.inquiryFields    = attributes shown on inquiry.do, default resultFields, then lookupFields
     bo.CLASS.attr.ATTR.label    = attribute label, default the last part of ATTR split into words ("effectiveDate" -> "Effective Date")
     bo.CLASS.attr.ATTR.control  = field type: text (default), hidden, radio, dropdown, dropdown_refresh, checkbox, textarea
     bo.CLASS.attr.ATTR.values   = KeyValuesBase class giving the options of a radio or dropdown
     bo.CLASS.attr.ATTR.default  = default value, or a ValueFinder class whose getValue() gives it
     bo.CLASS.attr.ATTR.required = true when the search field is required
     bo.CLASS.attr.ATTR.forceUppercase = true when the search field's value is upper-cased (LookupForm)
   An attribute counts as defined (isAttributeDefined) when it has an attr key or the class has that readable property. */
package org.kuali.rice.kns.datadictionary;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.ClassUtils;

public class DataDictionary {
    public static final String LOCATION = "DataDictionary.properties";
    private final Properties properties;
    private final Map<String, DocumentEntry> documentEntries = new HashMap<String, DocumentEntry>();
    private final Set<String> declaredAttributes = new HashSet<String>();

    public DataDictionary() {
        try {
            properties = PropertiesLoaderUtils.loadAllProperties(LOCATION);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read classpath:" + LOCATION, e);
        }
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("document.") && key.endsWith(".class")) {
                String type = StringUtils.substringBetween(key, "document.", ".class");
                DocumentEntry entry = new DocumentEntry(type, load(key), load("document." + type + ".rules"),
                        load("document." + type + ".authorizer"), properties.getProperty("document." + type + ".label",
                                splitWords(type)));
                documentEntries.put(type, entry);
                documentEntries.put(entry.getDocumentClass().getName(), entry);
            } else if (key.startsWith("bo.") && key.contains(".attr.")) {
                declaredAttributes.add(key.substring(3, key.lastIndexOf('.')).replace(".attr.", "|"));
            }
        }
    }

    private Class load(String key) {
        String name = StringUtils.trimToNull(properties.getProperty(key));
        try {
            return name == null ? null : ClassUtils.forName(name, ClassUtils.getDefaultClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Data dictionary " + key + ": no class " + name, e);
        }
    }

    /** by document type name or document class name; null when unknown */
    public DocumentEntry getDocumentEntry(String documentTypeOrClassName) {
        return documentEntries.get(documentTypeOrClassName);
    }

    /** bo.CLASS.key for the class or its nearest superclass that has it */
    public String getBusinessObjectProperty(Class boClass, String key) {
        for (Class c = boClass; c != null; c = c.getSuperclass()) {
            String value = properties.getProperty("bo." + c.getName() + "." + key);
            if (value != null) {
                return value.trim();
            }
        }
        return null;
    }

    /** the comma separated list bo.CLASS.key */
    public List<String> getBusinessObjectFields(Class boClass, String key) {
        String value = getBusinessObjectProperty(boClass, key);
        return value == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(StringUtils.stripAll(value.split(","))));
    }

    public String getAttributeProperty(Class boClass, String attributeName, String key) {
        return getBusinessObjectProperty(boClass, "attr." + attributeName + "." + key);
    }

    public String getAttributeLabel(Class boClass, String attributeName) {
        String label = getAttributeProperty(boClass, attributeName, "label");
        return label != null ? label : splitWords(StringUtils.substringAfterLast("." + attributeName, "."));
    }

    public boolean isAttributeDefined(Class boClass, String attributeName) {
        for (Class c = boClass; c != null; c = c.getSuperclass()) {
            if (declaredAttributes.contains(c.getName() + "|" + attributeName)) {
                return true;
            }
        }
        return getPropertyType(boClass, attributeName) != null;
    }

    /** the type of a (nested, indexed) property path of the class, or null when there is none */
    public static Class getPropertyType(Class clazz, String path) {
        Type type = clazz;
        for (String step : path.split("\\.")) {
            boolean indexed = step.endsWith("]");
            PropertyDescriptor descriptor = null;
            for (PropertyDescriptor d : PropertyUtils.getPropertyDescriptors(raw(type))) {
                if (d.getName().equals(StringUtils.substringBefore(step, "[")) && d.getReadMethod() != null) {
                    descriptor = d;
                }
            }
            if (descriptor == null) {
                return null;
            }
            type = descriptor.getReadMethod().getGenericReturnType();
            if (indexed) {
                type = raw(type).isArray() ? raw(type).getComponentType()
                        : type instanceof ParameterizedType && Collection.class.isAssignableFrom(raw(type))
                                ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            }
        }
        return raw(type);
    }

    private static Class raw(Type type) {
        return type instanceof Class ? (Class) type : type instanceof ParameterizedType
                ? (Class) ((ParameterizedType) type).getRawType() : Object.class;
    }

    /** "effectiveDate" -> "Effective Date", "HireEmployeeDocument" -> "Hire Employee Document" */
    public static String splitWords(String name) {
        return StringUtils.capitalize(StringUtils.join(StringUtils.splitByCharacterTypeCamelCase(name), ' '));
    }
}
