/*
 * Abstract base for lookup helpers that read their settings from the current HTTP request,
 * obtained through HreContext. Building the rows first records a LookupContext for the requested
 * document type and lets the superclass build the search rows. It then appends a hidden row of
 * seven request parameters so they post back with each search. Subclasses supply getSearchResults,
 * and getSearchResultsHelper stamps each result with the request's hreDocFormKey. Field helpers
 * find fields by property name across all rows and throw HreRuntimeException when none matches.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.KualiLookupableHelperServiceImpl;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.FieldUtils;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;
import org.springframework.web.util.UrlPathHelper;

import uk.ltd.getahead.dwr.util.Logger;

public abstract class HreLookupableHelperService extends KualiLookupableHelperServiceImpl implements HreLookupableHelper {
	
	private static final long serialVersionUID = 2187405190438978020L;

	private static Logger LOG = Logger.getLogger(HreLookupableHelperService.class);
	
	private UrlPathHelper urlPathHelper = new UrlPathHelper();

	/**
	 * getActionUrls returns this same value for every result row when the lookup is not
	 * standalone.
	 */
	private String actionUrl;

	/**
	 * Every instance shares both formats, and SimpleDateFormat is not thread-safe, so
	 * removeDateRangeString locks each one while parsing.
	 */
	private static DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
	private static DateFormat df2 = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * Each field uses its name as both property and label. The row's hidden flag makes
	 * HreLookupable.performClear skip it, and the hidden field type makes
	 * HreKualiLookAction.clearValues skip it too.
	 */
	protected Row getSpecialHiddenRow() {
		List<Field> hiddenFields = new ArrayList<Field>();
		hiddenFields.add(getHiddenField("documentType"));
		hiddenFields.add(getHiddenField("initiate"));
		hiddenFields.add(getHiddenField("templateSearch"));
		hiddenFields.add(getHiddenField("effectiveDate"));
		hiddenFields.add(getHiddenField("standalone"));
		hiddenFields.add(getHiddenField("hreDocFormKey"));
		hiddenFields.add(getHiddenField("showDocumentLabel"));
		Row row = new Row(hiddenFields);
		row.setHidden(true);
		return row;
	}
	
	@Override
	protected void setRows() {
		// The context is stored before the superclass builds the rows, so it is already set during
		// that build.
		HreContext.setLookupContext(new LookupContext(getDocumentType()));
		super.setRows();
		// Added last, so it is always the final row and the row list is never empty afterwards.
		getRows().add(getSpecialHiddenRow());
	}

	/**
	 * Returns the first field, in row order and then field order, whose property name equals the
	 * name; throws HreRuntimeException when none does.
	 */
	protected Field getField(String name) {
		for (Row row : (List<Row>) getRows()) {
			for (Field field : (List<Field>) row.getFields()) {
				if (field.getPropertyName().equals(name)) {
					return field;
				}
			}
		}
		throw new HreRuntimeException("didn't find field: " + name);
	}

	protected void removeFieldFromLookup(String fieldName) {
		Field field = getField(fieldName);
		// The whole row is dropped, along with any other fields in it. The field is then kept as a
		// hidden field in the first remaining row so its value is still submitted; once setRows
		// has run, that row always exists.
		getRows().remove(getRowContainingField(fieldName));
		field.setFieldType(Field.HIDDEN);
		((Row) getRows().get(0)).getFields().add(field);
	}
	
	protected Row getRowContainingField(String fieldName) {
		for (Row row : (List<Row>) getRows()) {
			for (Field field : (List<Field>) row.getFields()) {
				if (field.getPropertyName().equals(fieldName)) {
					return row;
				}
			}
		}
		throw new HreRuntimeException("didn't find row with field: "
				+ fieldName);
	}

	protected void setFieldValue(String fieldName, String fieldValue) {
		getField(fieldName).setPropertyValue(fieldValue);
	}

	protected void makeFieldReadOnly(String fieldName) {
		getField(fieldName).setReadOnly(true);
	}
	
	protected Field getHiddenField(String fieldName){
		Field hiddenField = new Field(fieldName, fieldName);
		hiddenField.setFieldType(Field.HIDDEN);
		return hiddenField;
	}
	
	public String getHreDocFormKey(){
		return getRequest().getParameter("hreDocFormKey");
	}
	
	public String getDocumentType(){
		return getRequest().getParameter("documentType");
	}
	
	@Override
	public Boolean getShowDocumentTypeLabel(){
		// new Boolean(String) is true only for "true" in any case; a missing parameter or any
		// other text gives false, and the flags below work the same way.
		return new Boolean(getRequest().getParameter("showDocumentLabel"));
	}
	
	public Boolean isShowActionLinks(){
		return new Boolean(getRequest().getParameter("showMaintenanceLinks"));
	}

	protected Boolean getInitiate(Map<String, String> fieldValues) {
		// Unlike the other flags, this one comes from the submitted field values, not the request.
		return new Boolean(fieldValues.get("initiate"));
	}

	protected Boolean getTemplateSearch() {
		return new Boolean(getRequest().getParameter("templateSearch"));
	}
	
	/**
	 * Appends % to every value except hreDocFormKey and the named fields, editing the map in
	 * place; an empty or null value becomes % alone. Example: {lastName=Smi, hreDocFormKey=12}
	 * becomes {lastName=Smi%, hreDocFormKey=12}.
	 */
	public static void wildCardFieldValues(Map<String,String> fieldValues, String ... excludeFields){
		List<String> exclusionFields = new ArrayList<String>();
		exclusionFields.add("hreDocFormKey");
		exclusionFields.addAll(Arrays.asList(excludeFields));
		for(Map.Entry<String,String> fieldValue : fieldValues.entrySet()){
			if(!exclusionFields.contains(fieldValue.getKey())){
				if(StringUtils.isEmpty(fieldValue.getValue())){
					fieldValue.setValue("%");
				}else{
					fieldValue.setValue(fieldValue.getValue().concat("%"));
				}
			}
		}
	}
	
	protected void setLookupConstants(Map<String,String> fieldValues){
		setBackLocation(fieldValues.get("backLocation"));
		// A blank docFormKey becomes "0"; backLocation and referencesToRefresh are copied as
		// given, null included.
		if(StringUtils.isBlank(fieldValues.get("docFormKey"))){
			setDocFormKey("0");
		}else{
			setDocFormKey(fieldValues.get("docFormKey"));
		}
		setReferencesToRefresh(fieldValues.get("referencesToRefresh"));
	}
	
	public String getActionUrls(BusinessObject businessObject) {
		// Standalone lookups get no row actions: the current form is told to suppress them, and
		// null is returned.
		if(isStandAlone()){
			getLookupForm().setSuppressActions(true);
			return null;
		}else{
			return getActionUrl();
		}
	}
	
	protected LookupForm getLookupForm(){
		return (LookupForm)GlobalVariables.getKualiForm();
	}
	
	public Map<String,Object> getSearchParamters(Map<String,String> fieldValues){
		try{
		Map<String,Object> searchParams = new HashMap<String,Object>();
		for(Map.Entry<String, String> field : fieldValues.entrySet()){
			// Only effectiveDate is converted, through the date time service; every other value is
			// copied as a string. A value the service cannot parse ends the call with
			// HreRuntimeException.
			if(field.getKey().equals("effectiveDate")){
				searchParams.put(field.getKey(), KNSServiceLocator.getDateTimeService().convertToDate(field.getValue()));
			}else{
				searchParams.put(field.getKey(), field.getValue());
			}
		}
		return searchParams;
		}catch(ParseException pe){
			throw new HreRuntimeException(pe);
		}
	}
	
	protected HttpServletRequest getRequest(){
		return HreContext.getHttpServletRequest();
	}
	
	public boolean isStandAlone(){
		// Any non-blank value turns standalone on, even the text false.
		return StringUtils.isNotBlank(getRequest().getParameter("standalone"));
	}
	
	protected Field createField(String propertyName, Class<? extends BusinessObject> businessObjectClass, boolean clear){
		return createField(propertyName, businessObjectClass, null, clear);
	}
	
	protected Field createField(String propertyName, Class<? extends BusinessObject> businessObjectClass, String fieldType, boolean clear){
		// Built from the business object's metadata. When clear is false, the field is prefilled
		// from the request parameter of the same name, and it is always marked required.
		Field field = FieldUtils.getPropertyField(businessObjectClass, propertyName, false);
		if(fieldType != null){
			field.setFieldType(fieldType);
		}
		if(!clear){
			field.setPropertyValue(getRequest().getParameter(propertyName));
		}
		field.setFieldRequired(true);
		return field;
	}
	 
	/**
	 * Example: toField deptId with fromField code gives lookup parameters deptId:code and field
	 * conversions code:deptId. This field's value goes to the other lookup as code, and the
	 * returned code is written back into deptId.
	 */
	protected void bindLookup(Field toField, String fromField, String toLookupClassName){
		toField.setQuickFinderClassNameImpl(toLookupClassName);
		toField.setLookupParameters(toField.getPropertyName()+":"+fromField);
		toField.setFieldConversions(fromField+":"+toField.getPropertyName());
	}
	
	protected void bindLookup(Field toField, String toLookupClassName, String lookupParams, String fieldConversions){
		toField.setQuickFinderClassNameImpl(toLookupClassName);
		toField.setLookupParameters(lookupParams);
		toField.setFieldConversions(fieldConversions);
	}

	public UrlPathHelper getUrlPathHelper() {
		return urlPathHelper;
	}

	public void setUrlPathHelper(UrlPathHelper urlPathHelper) {
		this.urlPathHelper = urlPathHelper;
	}
	
	protected List<? extends BusinessObject> getSearchResultsHelper(Map<String, String> fieldValues, boolean unbounded) {
		List<? extends HreBusinessObject> results = getSearchResults(fieldValues, unbounded);
		for(HreBusinessObject businessObject : results){
			// Every result gets the current request's hreDocFormKey, which is null when the
			// parameter is missing.
			businessObject.setHreDocFormKey(getHreDocFormKey());
		}
		return results;
	}
	
	protected abstract List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded);

	
	/**
	 * Joins the base, the route log path and the document number, e.g. base +
	 * /kew/RouteLog.do?routeHeaderId=123; a base ending in / gives a double slash.
	 */
	protected String getRouteLogURL(String url, String documentNumber){
		StringBuffer sbuf = new StringBuffer(url);
		sbuf.append("/kew/RouteLog.do?routeHeaderId=");
		sbuf.append(documentNumber);
		return sbuf.toString();
	}
	
	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * Leaves the map as it is when effectiveDate is absent or its text is empty; otherwise edits
	 * the map in place and also returns it.
	 */
	public Map<String, Object> removeDateRangeString(Map<String, Object> searchCriteria) {
		// strip out the <= or >=  if it exists
		if (searchCriteria.containsKey("effectiveDate") && StringUtils.isNotEmpty(searchCriteria.get("effectiveDate").toString())) {
			String effdt = "";
			effdt = searchCriteria.get("effectiveDate").toString().replaceAll("<=|>=", "");
			// The entry is removed before parsing, so a value that fits neither format leaves the
			// map without effectiveDate.
			searchCriteria.remove("effectiveDate");
			try {
		           String patternStr = "\\d{4}-\\d{2}-\\d{2}";
		           Pattern pattern = Pattern.compile(patternStr);
		           Matcher matcher = pattern.matcher(effdt);
		           Date date = new Date(System.currentTimeMillis());
		           // A yyyy-MM-dd shape anywhere in the text selects the first format; anything
		           // else is parsed as MM/dd/yyyy.
		           if (matcher.find()) {
		              synchronized (df1) { date =   new Date(df1.parse(effdt).getTime()); }
		           } else {
		              synchronized (df2) { date =  new Date(df2.parse(effdt).getTime()); }
		           }
	               searchCriteria.put("effectiveDate", date);
					return searchCriteria;
			} catch (ParseException pe){
				return searchCriteria;
			}
		}
		return searchCriteria;
	}
	


}
