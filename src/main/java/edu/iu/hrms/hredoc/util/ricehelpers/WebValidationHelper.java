package edu.iu.hrms.hredoc.util.ricehelpers;

import edu.iu.hrms.hredoc.document.rule.HredocFieldEditRule;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.service.DataDictionaryService;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Use this class to
 * -set contents of the MessageMap for checks done on the web form input.
 * -set required, read-only and changed field contents of the request.
 */
public class WebValidationHelper {

	/**
	 * Merges the request's changed fields with the rule's changed fields. A null rule set is
	 * skipped, unlike in the read-only and required methods.
	 */
	public static void compareChangeFields(HttpServletRequest request) {
		Set<String> changeFields = getSetFromRequest(request, "changedFieldAttributeName");
		Set<String> ruleChangeFields = DataDictionaryHelper.getHRMSDocumentRules().getChangedFields();
		if (ruleChangeFields != null) {
			changeFields.addAll(ruleChangeFields);
		}
		translateSetIntoMap(request, "ChangedFields", changeFields);
	}

	public static void setReadOnlyFieldsOnRequest(HttpServletRequest request) {
		// This is the set stored on the request, so adding to it also changes the request
		// attribute.
		Set<String> readOnlyFields = getSetFromRequest(request, "tagSupportReadOnly");
		readOnlyFields.addAll(DataDictionaryHelper.getHRMSDocumentRules().getReadOnlyFields());
		// The set version is converted to a map on the request
		translateSetIntoMap(request, "ReadOnlyFields", readOnlyFields);
	}

	public static void setRequiredFieldsOnRequest(HttpServletRequest request) {
		Set<String> requiredFieldSet = getSetFromRequest(request, "tagSupportRequired");
		requiredFieldSet.addAll(DataDictionaryHelper.getHRMSDocumentRules().getRequiredFields());
		translateSetIntoMap(request, "RequiredFields", requiredFieldSet);
	}

	/**
	 * The "*" entry reaches the "ReadOnlyFields" map only if setReadOnlyFieldsOnRequest runs after
	 * this.
	 */
	public static void markAllFieldsReadOnly(HttpServletRequest request) {
		Set<String> readOnlyFields = getSetFromRequest(request, "tagSupportReadOnly");
		readOnlyFields.add("*");
	}

	/**
	 * Creates and stores the set on first use, so later calls with the same name share one set. An
	 * attribute of that name that is not a Set fails the cast.
	 */
	public static Set<String> getSetFromRequest(HttpServletRequest request, String name) {
		@SuppressWarnings("unchecked")
		Set<String> propertySet = (Set<String>) request.getAttribute(name);
		if (propertySet == null) {
			propertySet = new HashSet<String>();
			request.setAttribute(name, propertySet);
		}
		return propertySet;
	}

	/**
	 * Each field maps to TRUE. Fields not in the set get no entry, and the map replaces any
	 * earlier one under the same key.
	 */
	private static Map<String, Boolean> translateSetIntoMap(HttpServletRequest request, String requestAttributeKey, Set<String> fieldSet) {
		Map<String, Boolean> fieldMap = new HashMap<String, Boolean>();
		for (String fieldName : fieldSet) {
			fieldMap.put(fieldName, Boolean.TRUE);
		}
		request.setAttribute(requestAttributeKey, fieldMap);
		return fieldMap;
	}

	/**
	 * Checks that fields required for the document (set up by the document
	 * type) are filled in, using PropertyUtils on the web form.
	 * 
	 * @param checkSet
	 *            optional filter of properties to check; it is intersected
	 *            with the document required keys. If nothing is passed in,
	 *            all required fields are checked.
	 */
	public static boolean validateRequiredWebInput(Object object, String... checkSet) {
		try {
			HredocFieldEditRule hredocFieldEditRule = DataDictionaryHelper.getHRMSDocumentRules();
			Set<String> requiredFields = hredocFieldEditRule.getRequiredFields();
			// An empty filter checks every required field. Names in the filter that are not
			// required fields are ignored.
			List<String> propertiesToCheck = Arrays.asList(checkSet);
			boolean valid = true;
			for (String requiredField : requiredFields) {
				if ((propertiesToCheck.isEmpty() || propertiesToCheck.contains(requiredField)) && isPropertyEmpty(object, requiredField)) {
					// Look at class of property and use that as business decoration when looking up errors
					DataDictionaryAttributeHolder ddAttribute = getFirstDataDictionaryAttributeInNestedProperty(object, requiredField);
					String errorLabel = getDataDictionaryService().getAttributeErrorLabel(ddAttribute.getAttributeClass(), ddAttribute.getAttributeName());
					// The error is keyed by the full property path, and the label comes from the
					// first data dictionary entry found along that path.
					GlobalVariables.getMessageMap().putError(requiredField, "error.required", new String[] { errorLabel });
					valid = false;
				}
			}
			return valid;
		} catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	public static final class DataDictionaryAttributeHolder {
		private String attributeName;
		private Class<? extends HreBusinessObject> attributeClass;

		public DataDictionaryAttributeHolder(Class<? extends HreBusinessObject> attributeClass, String attributeName) {
			this.attributeClass = attributeClass;
			this.attributeName = attributeName;
		}

		public String getAttributeName() {
			return attributeName;
		}

		public void setAttributeName(String attributeName) {
			this.attributeName = attributeName;
		}

		public Class<? extends HreBusinessObject> getAttributeClass() {
			return attributeClass;
		}

		public void setAttributeClass(Class<? extends HreBusinessObject> attributeClass) {
			this.attributeClass = attributeClass;
		}

	}

	/**
	 * Finds the first business object in the nested property graph whose
	 * class has a DataDictionary entry for the remaining part of the
	 * property. Only the first match is returned.
	 */
	public static DataDictionaryAttributeHolder getFirstDataDictionaryAttributeInNestedProperty(Object object, String propertyName) throws Exception {
		// For "a.b.c" the list is ["a", "a.b", "a.b.c"], which is walked from the outermost object
		// inward.
		List<String> propList = new ArrayList<String>();
		buildPropertyListFromNestedProperty(propertyName, propList);
		for (String propName : propList) {
			Object propValue = PropertyUtils.getProperty(object, propName);
			if (propValue == null) {
				continue;
			}
			@SuppressWarnings("unchecked")
			Class<? extends HreBusinessObject> potentialAttributeClass = (Class<? extends HreBusinessObject>) propValue
					.getClass();
			if (HreBusinessObject.class.isAssignableFrom(potentialAttributeClass)) {
				List<String> localProps = new ArrayList<String>();
				// Suffixes are tried shortest first: for "a.b.c" the order is ["c", "b.c",
				// "a.b.c"]. The first one the dictionary defines for this class wins.
				buildBottomUpPropertyListFromNestedProperty(propertyName, localProps);
				for (String nestedProp : localProps) {
					if (getDataDictionaryService().isAttributeDefined(potentialAttributeClass, nestedProp)) {
						return new DataDictionaryAttributeHolder(potentialAttributeClass, nestedProp);
					}
				}
			}
		}
		throw new HreRuntimeException("Did not find DataDicationary entry for Class " + object.getClass().getName() + " and property " + propertyName);

	}

	/**
	 * Builds prefixes by pushing each one on the front. On the first call the list does not hold
	 * the name yet, so the full name is added. Later calls remove the last segment.
	 */
	private static void buildPropertyListFromNestedProperty(String propertyName, List<String> allPropsInGraph) {
		String nextProp;
		// contains
		if (allPropsInGraph.contains(propertyName)) {
			nextProp = propertyName.substring(0, propertyName.lastIndexOf("."));
		} else {
			nextProp = propertyName;
		}
		allPropsInGraph.add(0, nextProp);// push it on front
		if (nextProp.contains(".")) {
			buildPropertyListFromNestedProperty(nextProp, allPropsInGraph);// recursive
		}
	}

	/**
	 * Same scheme as above, but each recursive call drops the first segment, giving suffixes.
	 */
	private static void buildBottomUpPropertyListFromNestedProperty(String propertyName, List<String> allPropsInGraph) {
		String nextProp;
		// contains
		if (allPropsInGraph.contains(propertyName)) {
			nextProp = propertyName.substring(propertyName.indexOf(".") + 1, propertyName.length());
		} else {
			nextProp = propertyName;
		}
		allPropsInGraph.add(0, nextProp);// push it on front
		if (nextProp.contains(".")) {
			buildBottomUpPropertyListFromNestedProperty(nextProp, allPropsInGraph);// recursive
		}
	}

	/**
	 * This is a helper that makes it easy to pass in a set of properties for a
	 * BusinessObject and make sure that they are filled.
	 */
	public static boolean validateRequiredBusinessObjectWebInput(BusinessObject busObject, String... checkSet) {
		try {
			for (String requiredField : checkSet) {
				if (isPropertyEmpty(busObject, requiredField)) {
					// Use the class of the business object when looking up the error label
					String errorLabel = getDataDictionaryService().getAttributeErrorLabel(busObject.getClass().getName(), requiredField);
					GlobalVariables.getMessageMap().putError(requiredField, "error.required", new String[] { errorLabel });
				}
			}

			// Tests the whole MessageMap, so errors recorded earlier by other checks also make
			// this return false.
			return GlobalVariables.getMessageMap().isEmpty();
		} catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	public static boolean validateRequiredWebInput(Object object) {
		return validateRequiredWebInput(object, new String[] {});// an empty filter checks all required fields
	}

	/**
	 * Only null and "" count as empty. A string of blanks counts as filled.
	 */
	public static boolean isPropertyEmpty(Object object, String property) throws Exception {
		Object value = PropertyUtils.getProperty(object, property);
		if (value instanceof String)
			return StringUtils.isEmpty((String) value);
		return value == null;
	}

	public static Object getLastObjectInNestedProperty(Object object, String nestedPropertyName) throws Exception {
		try {
			// "annual.deptId" returns the "annual" object. A name with no dot makes substring
			// throw, and that is rethrown as RuntimeException.
			int lastPropPlace = nestedPropertyName.lastIndexOf(".");
			Object nextLargestObject = PropertyUtils.getProperty(object, nestedPropertyName.substring(0, lastPropPlace));
			return nextLargestObject;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * ie annual.deptId gives deptId
	 */
	public static String getLastPropertyNameInNestedProperty(String propertyName) {
		// A name with no dot is returned whole, because lastIndexOf gives -1.
		return propertyName.substring(propertyName.lastIndexOf(".") + 1);
	}

	private static DataDictionaryService getDataDictionaryService() {
		return KNSServiceLocator.getDataDictionaryService();
	}

}
