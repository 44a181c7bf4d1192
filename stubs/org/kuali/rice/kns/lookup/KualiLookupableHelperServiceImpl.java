/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the default lookup helper. Rows come from the data
   dictionary (lookupFields); results are shown in the resultFields columns, inquiryLinks columns link to the
   inquirable's getInquiryUrl(bo, attr, true); each row gets the custom action links (else getActionUrls) and, when the lookup was
   called with conversionFields and a backLocation, a "return value" link. */
package org.kuali.rice.kns.lookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.datadictionary.DataDictionary;
import org.kuali.rice.kns.inquiry.KualiInquirableImpl;
import org.kuali.rice.kns.service.DataDictionaryService;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.FieldUtils;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.ObjectUtils;
import org.kuali.rice.kns.util.UrlFactory;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Column;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.kuali.rice.kns.web.ui.Row;

public class KualiLookupableHelperServiceImpl implements LookupableHelperService {
    private static final long serialVersionUID = 1L;
    private Class businessObjectClass;
    private List rows = new ArrayList();
    private String backLocation;
    private String docFormKey;
    private String referencesToRefresh;

    public void setBusinessObjectClass(Class businessObjectClass) {
        this.businessObjectClass = businessObjectClass;
        setRows();
    }

    /** one row per data dictionary lookup field */
    @SuppressWarnings("unchecked")
    protected void setRows() {
        rows = new ArrayList();
        for (String attribute : getDataDictionary().getBusinessObjectFields(businessObjectClass, "lookupFields")) {
            rows.add(new Row(FieldUtils.getPropertyField(businessObjectClass, attribute, false)));
        }
    }

    public List getRows() { return rows; }
    public void setBackLocation(String backLocation) { this.backLocation = backLocation; }
    public String getDocFormKey() { return docFormKey; }
    public void setDocFormKey(String docFormKey) { this.docFormKey = docFormKey; }
    public void setReferencesToRefresh(String referencesToRefresh) { this.referencesToRefresh = referencesToRefresh; }

    public DataDictionaryService getDataDictionaryService() {
        return KNSServiceLocator.getDataDictionaryService();
    }

    private DataDictionary getDataDictionary() {
        return getDataDictionaryService().getDataDictionary();
    }

    public String getTitle() {
        String title = getDataDictionary().getBusinessObjectProperty(businessObjectClass, "title");
        return (title != null ? title : DataDictionary.splitWords(businessObjectClass.getSimpleName())) + " Lookup";
    }

    /** required fields must have a value (error.required, keyed by the field) */
    public void validateSearchParameters(Map fieldValues) {
        // Errors are only recorded here, while Rice's version also throws ValidationException once
        // the MessageMap holds any.
        for (Object row : rows) {
            for (Object o : ((Row) row).getFields()) {
                Field field = (Field) o;
                if (field.isFieldRequired() && StringUtils.isBlank((String) fieldValues.get(field.getPropertyName()))) {
                    GlobalVariables.getMessageMap().putError(field.getPropertyName(), "error.required", field.getFieldLabel());
                }
            }
        }
    }

    public List<? extends BusinessObject> getSearchResults(Map<String, String> fieldValues) {
        return getSearchResultsHelper(fieldValues, false);
    }

    /** the search itself; lookups of this application override it */
    protected List<? extends BusinessObject> getSearchResultsHelper(Map<String, String> fieldValues, boolean unbounded) {
        // This stub returns no rows, while Rice's helper queries the lookup service with the field
        // values.
        return new ArrayList<BusinessObject>();
    }

    @SuppressWarnings("unchecked")
    public Collection performLookup(LookupForm lookupForm, Collection<ResultRow> resultTable, boolean bounded) {
        // The bounded flag is ignored here, while Rice's performLookup calls
        // getSearchResultsUnbounded when it is false.
        List<? extends BusinessObject> results = getSearchResults(new HashMap<String, String>(lookupForm.getFieldsForLookup()));
        DataDictionary dd = getDataDictionary();
        List<String> columns = dd.getBusinessObjectFields(businessObjectClass, "resultFields");
        if (columns.isEmpty()) {
            columns = dd.getBusinessObjectFields(businessObjectClass, "lookupFields");
        }
        List<String> links = dd.getBusinessObjectFields(businessObjectClass, "inquiryLinks");
        List pkNames = KNSServiceLocator.getPersistenceStructureService().listPrimaryKeyFieldNames(businessObjectClass);
        for (BusinessObject bo : results) {
            List<Column> cells = new ArrayList<Column>();
            for (String attribute : columns) {
                HtmlData inquiry = links.contains(attribute)
                        ? KualiInquirableImpl.getInquirable(bo.getClass()).getInquiryUrl(bo, attribute, true) : null;
                cells.add(new Column(dd.getAttributeLabel(businessObjectClass, attribute), attribute,
                        format(ObjectUtils.getPropertyValue(bo, attribute)),
                        inquiry instanceof HtmlData.AnchorHtmlData ? ((HtmlData.AnchorHtmlData) inquiry).getHref() : null));
            }
            StringBuilder actions = new StringBuilder();
            for (HtmlData action : getCustomActionUrls(bo, pkNames)) {
                actions.append(actions.length() > 0 ? "&nbsp;" : "").append(action.constructCompleteHtmlTag());
            }
            if (actions.length() == 0) {
                actions.append(StringUtils.defaultString(getActionUrls(bo)));
            }
            resultTable.add(new ResultRow(cells, getReturnUrl(bo, lookupForm), actions.toString()));
        }
        return results;
    }

    private String getReturnUrl(BusinessObject bo, LookupForm lookupForm) {
        if (lookupForm.isHideReturnLink() || StringUtils.isBlank(lookupForm.getBackLocation())
                || StringUtils.isBlank(lookupForm.getConversionFields())) {
            return null;
        }
        Properties parameters = new Properties();
        List<String> returnKeys = new ArrayList<String>();
        for (String conversion : lookupForm.getConversionFields().split(",")) {
            if (!conversion.contains(":")) {
                continue;
            }
            String target = StringUtils.substringAfter(conversion, ":").trim();
            parameters.put(target, format(ObjectUtils.getPropertyValue(bo, StringUtils.substringBefore(conversion, ":").trim())));
            returnKeys.add(target);
        }
        parameters.put("methodToCall", "refresh");
        parameters.put("refreshCaller", businessObjectClass.getName());
        parameters.put("docFormKey", StringUtils.defaultString(lookupForm.getDocFormKey()));
        lookupForm.setHasReturnableRow(true);
        return getReturnHref(parameters, lookupForm, returnKeys);
    }

    /** backLocation with the parameters, "anchor" last */
    protected String getReturnHref(Properties parameters, LookupForm lookupForm, List returnKeys) {
        return UrlFactory.parameterizeUrl(lookupForm.getBackLocation(), parameters) + "&anchor="
                + UrlFactory.encode(lookupForm.getAnchor());
    }

    /** the action links of a result row as HTML, when getCustomActionUrls gives none; none by default */
    public String getActionUrls(BusinessObject businessObject) {
        return "";
    }

    /** the action links of a result row; none by default */
    public List<HtmlData> getCustomActionUrls(BusinessObject businessObject, List pkNames) {
        return new ArrayList<HtmlData>();
    }

    /** a link calling methodToCall on the business object's maintenance with its key values */
    protected HtmlData.AnchorHtmlData getUrlData(BusinessObject businessObject, String methodToCall, String displayText,
            List pkNames) {
        Properties parameters = new Properties();
        parameters.put("methodToCall", methodToCall);
        parameters.put("businessObjectClassName", businessObject.getClass().getName());
        for (Object pkName : pkNames) {
            parameters.put(pkName, format(ObjectUtils.getPropertyValue(businessObject, (String) pkName)));
        }
        HtmlData.AnchorHtmlData anchor = new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("maintenance.do", parameters),
                methodToCall);
        anchor.setDisplayText(displayText);
        return anchor;
    }

    /** a value as shown and returned: dates in the display format */
    protected static String format(Object value) {
        if (value instanceof Date) {
            return KNSServiceLocator.getDateTimeService().toDateString((Date) value);
        }
        return value == null ? "" : value.toString();
    }
}
