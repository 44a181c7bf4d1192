/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the lookup screen's form. populate creates the lookupable
   named by the data dictionary for businessObjectClassName (a prototype bean), builds its rows, sets the field values
   from the request and collects them in fieldsForLookup (with backLocation, docFormKey, referencesToRefresh). Back from
   a lookup that this lookup called (no businessObjectClassName, docFormKey naming a LookupForm kept in the UserSession)
   it takes that form's settings and its field values where the request has none. The flags showMaintenanceLinks, suppressActions, hideReturnLink and hasReturnableRow drive the results table. */
package org.kuali.rice.kns.web.struts.form;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.kuali.rice.kns.datadictionary.DataDictionary;
import org.kuali.rice.kns.lookup.Lookupable;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;
import org.springframework.util.ClassUtils;

public class LookupForm extends KualiForm {
    private static final long serialVersionUID = 1L;
    private String businessObjectClassName;
    private String conversionFields;
    private String backLocation;
    private String docFormKey;
    private String formKey;
    private String referencesToRefresh;
    private boolean showMaintenanceLinks;
    private boolean suppressActions;
    private boolean hideReturnLink;
    private boolean hasReturnableRow;
    private Lookupable lookupable;
    private Map<String, String> fieldsForLookup = new HashMap<String, String>();

    @Override
    public void reset(org.apache.struts.action.ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        showMaintenanceLinks = suppressActions = hideReturnLink = hasReturnableRow = false;
    }

    @Override
    public void populate(HttpServletRequest request) {
        super.populate(request);
        Object caller = StringUtils.isBlank(businessObjectClassName) && GlobalVariables.getUserSession() != null
                ? GlobalVariables.getUserSession().retrieveObject(docFormKey) : null;
        LookupForm previous = caller instanceof LookupForm ? (LookupForm) caller : null;
        if (previous != null) {
            businessObjectClassName = previous.businessObjectClassName;
            conversionFields = previous.conversionFields;
            backLocation = previous.backLocation;
            docFormKey = previous.docFormKey;
            referencesToRefresh = previous.referencesToRefresh;
        }
        if (StringUtils.isBlank(businessObjectClassName)) {
            return;
        }
        Class boClass;
        try {
            boClass = ClassUtils.forName(businessObjectClassName, ClassUtils.getDefaultClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No business object class " + businessObjectClassName, e);
        }
        DataDictionary dd = KNSServiceLocator.getDataDictionaryService().getDataDictionary();
        // The lookupable bean comes only from the data dictionary entry here; Kuali Rice's
        // LookupForm first takes a lookupableImplServiceName request parameter when one is posted
        // and falls back to the dictionary's lookupable otherwise.
        String lookupableId = dd.getBusinessObjectProperty(boClass, "lookupable");
        lookupable = (Lookupable) GlobalResourceLoader.getService(lookupableId);
        if (lookupable == null) {
            throw new IllegalStateException("No lookupable bean '" + lookupableId + "' for " + businessObjectClassName);
        }
        lookupable.setBusinessObjectClass(boClass);
        fieldsForLookup = new HashMap<String, String>();
        for (Object row : lookupable.getRows()) {
            for (Object o : ((Row) row).getFields()) {
                Field field = (Field) o;
                String value = request.getParameter(field.getPropertyName());
                if (value != null && !field.isReadOnly()) {
                    field.setPropertyValue(Boolean.parseBoolean(dd.getAttributeProperty(boClass, field.getPropertyName(),
                            "forceUppercase")) ? value.toUpperCase() : value);
                } else if (previous != null && previous.fieldsForLookup.containsKey(field.getPropertyName())) {
                    field.setPropertyValue(previous.fieldsForLookup.get(field.getPropertyName()));
                }
                fieldsForLookup.put(field.getPropertyName(), StringUtils.defaultString(field.getPropertyValue()));
            }
        }
        fieldsForLookup.put("backLocation", backLocation);
        fieldsForLookup.put("docFormKey", docFormKey);
        fieldsForLookup.put("referencesToRefresh", referencesToRefresh);
    }

    public Lookupable getLookupable() { return lookupable; }
    public Map<String, String> getFieldsForLookup() { return fieldsForLookup; }
    public String getBusinessObjectClassName() { return businessObjectClassName; }
    public void setBusinessObjectClassName(String name) { this.businessObjectClassName = name; }
    /** "lookupField:callerField,..." */
    public String getConversionFields() { return conversionFields; }
    public void setConversionFields(String conversionFields) { this.conversionFields = conversionFields; }
    /** the caller's URL the "return value" links go back to */
    public String getBackLocation() { return backLocation; }
    public void setBackLocation(String backLocation) { this.backLocation = backLocation; }
    /** key of the caller's form in the UserSession */
    public String getDocFormKey() { return docFormKey; }
    public void setDocFormKey(String docFormKey) { this.docFormKey = docFormKey; }
    /**
     * formKey, showMaintenanceLinks and hasReturnableRow can be set but not read in this stub,
     * unlike Kuali Rice's LookupForm, which has getters for them.
     */
    public void setFormKey(String formKey) { this.formKey = formKey; }
    public String getReferencesToRefresh() { return referencesToRefresh; }
    public void setReferencesToRefresh(String referencesToRefresh) { this.referencesToRefresh = referencesToRefresh; }
    public void setShowMaintenanceLinks(boolean b) { this.showMaintenanceLinks = b; }
    public boolean isSuppressActions() { return suppressActions; }
    public void setSuppressActions(boolean b) { this.suppressActions = b; }
    public boolean isHideReturnLink() { return hideReturnLink; }
    public void setHideReturnLink(boolean b) { this.hideReturnLink = b; }
    public void setHasReturnableRow(boolean b) { this.hasReturnableRow = b; }
}
