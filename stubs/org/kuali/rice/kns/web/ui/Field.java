/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): an input field of a lookup or rule screen. */
package org.kuali.rice.kns.web.ui;

import java.io.Serializable;
import java.util.List;

public class Field implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TEXT = "text";
    public static final String HIDDEN = "hidden";
    public static final String RADIO = "radio";
    public static final String DROPDOWN = "dropdown";
    public static final String DROPDOWN_REFRESH = "dropdown_refresh";
    public static final String QUICKFINDER = "quickFinder";

    private String fieldLabel;
    private String fieldHelpUrl;
    private String fieldType = TEXT;
    private boolean fieldRequired;
    private String propertyName;
    private String propertyValue;
    private String defaultValue;
    private boolean highlightField;
    private boolean readOnly;
    private List fieldValidValues;
    private String quickFinderClassNameImpl;
    private String lookupParameters;
    private String fieldConversions;
    private String inquiryParameters;
    private boolean secure;
    private String displayMaskValue;
    private String encryptedValue;

    public Field(String propertyName, String fieldLabel) {
        this.propertyName = propertyName;
        this.fieldLabel = fieldLabel;
    }

    /** fieldValidValues: List of KeyLabelPair for radio and dropdown fields */
    public Field(String fieldLabel, String fieldHelpUrl, String fieldType, boolean fieldRequired, String propertyName,
            String propertyValue, boolean highlightField, boolean readOnly, List fieldValidValues, String quickFinderClassNameImpl) {
        this.fieldLabel = fieldLabel;
        this.fieldHelpUrl = fieldHelpUrl;
        this.fieldType = fieldType;
        this.fieldRequired = fieldRequired;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.highlightField = highlightField;
        this.readOnly = readOnly;
        this.fieldValidValues = fieldValidValues;
        this.quickFinderClassNameImpl = quickFinderClassNameImpl;
    }

    public String getFieldLabel() { return fieldLabel; }
    public void setFieldLabel(String fieldLabel) { this.fieldLabel = fieldLabel; }
    public String getFieldType() { return fieldType; }
    public void setFieldType(String fieldType) { this.fieldType = fieldType; }
    public boolean isFieldRequired() { return fieldRequired; }
    public void setFieldRequired(boolean fieldRequired) { this.fieldRequired = fieldRequired; }
    public String getPropertyName() { return propertyName; }
    public String getPropertyValue() { return propertyValue; }
    public void setPropertyValue(String propertyValue) { this.propertyValue = propertyValue; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public List getFieldValidValues() { return fieldValidValues; }
    public void setFieldValidValues(List fieldValidValues) { this.fieldValidValues = fieldValidValues; }
    /** class name of the business object whose lookup the quickfinder opens */
    public String getQuickFinderClassNameImpl() { return quickFinderClassNameImpl; }
    public void setQuickFinderClassNameImpl(String className) { this.quickFinderClassNameImpl = className; }
    /** "field:lookupField,..." */
    public String getLookupParameters() { return lookupParameters; }
    public void setLookupParameters(String lookupParameters) { this.lookupParameters = lookupParameters; }
    /** "lookupField:field,..." */
    public String getFieldConversions() { return fieldConversions; }
    public void setFieldConversions(String fieldConversions) { this.fieldConversions = fieldConversions; }
    /**
     * inquiryParameters, displayMaskValue and encryptedValue can be set but not read in this stub,
     * and fieldHelpUrl and highlightField cannot be read either, unlike Kuali Rice's Field, which
     * has a getter for each.
     */
    public void setInquiryParameters(String inquiryParameters) { this.inquiryParameters = inquiryParameters; }
    public boolean isSecure() { return secure; }
    public void setSecure(boolean secure) { this.secure = secure; }
    public void setDisplayMaskValue(String displayMaskValue) { this.displayMaskValue = displayMaskValue; }
    public void setEncryptedValue(String encryptedValue) { this.encryptedValue = encryptedValue; }
}
