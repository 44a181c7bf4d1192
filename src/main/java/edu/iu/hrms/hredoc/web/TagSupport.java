package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.authorizer.HreDocumentAuthorizer;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.ricehelpers.DataDictionaryHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.kns.bo.DocumentHeader;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiForm;
import org.kuali.rice.kns.web.struts.pojo.PojoPropertyUtilsBean;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;
import org.springframework.web.util.UrlPathHelper;

/**
 * Custom Tag support functionality. This class is used by HRMS custom tags to help in JSP rendering/processing of tag values.
 */
public class TagSupport {
	private static final Logger LOG = Logger.getLogger(TagSupport.class);

	public static final String READ_ONLY_METHOD_SUFFIX = "ReadOnly";
	public static final String HIGHLIGHTED_CELL_STYLE = "style='background-color:yellow; font-weight:bold;' ";
	public static final String GREEN_HIGHLIGHTED_CELL_STYLE = "style='background-color:lime;' ";
	public static final String INVALID_CELL_STYLE = "style='background-color:#999999;'";

	private HttpServletRequest request;
	private String propertyName;
	private String descriptionPropertyName;
	private String docTypeCode;
	private String docId;

	private String docStatus;

	private String initNetworkId;

	private String descrInquiry;

	private String accountNumber;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getDescriptionPropertyName() {
		return descriptionPropertyName;
	}

	public String getHighlightedCellStyle() {
		return HIGHLIGHTED_CELL_STYLE;
	}

	public String getGreenHighlightedCellStyle() {
		return GREEN_HIGHLIGHTED_CELL_STYLE;
	}

	public String getInvalidCellStyle() {

		return INVALID_CELL_STYLE;
	}

	public void setDescriptionPropertyName(String propertyName) {
		this.descriptionPropertyName = propertyName;
	}

	@SuppressWarnings("unchecked")
	public boolean isOutputOnly() {
		// The map is stored on the request under "OutputOnlyFields", so the document rules are
		// turned into a map once per request and reused by later tags.
		Map<String, Boolean> outputOnlyFields = getFieldDecorator("OutputOnlyFields");
		if (outputOnlyFields == null) {
			// build from the document rules, and place on request
			Set<String> outputOnlyFieldSet = DataDictionaryHelper.getHRMSDocumentRules().getOutputOnlyFields();
			outputOnlyFields = translateSetIntoMap("OutputOnlyFields", outputOnlyFieldSet);
		}
		// Only the keys matter; every stored value is TRUE.
		return outputOnlyFields.containsKey(getPropertyName());
	}

	/**
	 * Is the field ultimately read only
	 */
	public boolean isReadOnly() {
		// Workflow state wins. Otherwise a "tagSupportReadOnly" set holding "*" makes every field
		// read-only.
		return isWorkflowReadOnly() || isSetPropertyContains("tagSupportReadOnly", this.getPropertyName());
	}

	/**
	 * Method used to see if the pdf view button is available. Show PDF only when the document is enroute, final or processed.
	 */
	public boolean isShowPDF() {
		HreDocument document = HreContext.getDocument();
		DocumentHeader documentHeader = document.getDocumentHeader();
		KualiWorkflowDocument workFlowDoc = documentHeader.getWorkflowDocument();

		if (workFlowDoc.stateIsEnroute() || workFlowDoc.stateIsFinal() || workFlowDoc.stateIsProcessed()) {
			return true;
		}

		return false;
	}

	public boolean isWorkflowReadOnly() {
		// With no document in context, every field is read-only.
		HreDocument document = HreContext.getDocument();
		// Main entry to workflow readonly switch
		if (document != null) {
			DocumentHeader documentHeader = document.getDocumentHeader();
			KualiWorkflowDocument workflowDoc = documentHeader.getWorkflowDocument();
			// if a new doc or already saved, treat as non-readonly
			if (workflowDoc.stateIsInitiated() || workflowDoc.stateIsSaved()) {
				return false;
			}
			// if enroute, use approval/completion requested logic
			else if (workflowDoc.stateIsEnroute()) {
				// An enroute document stays editable only while an approval or completion is
				// requested. Final, processed and all other states fall through to read-only.
				return !workflowDoc.isApprovalRequested() && !workflowDoc.isCompletionRequested();
			}
		}
		// else everything else should be treated as readonly.
		return true;
	}

	/**
	 * Checks whether the set stored on the request under the given attribute contains the value or the "*" wildcard.
	 */
	@SuppressWarnings({"unchecked"})
	private boolean isSetPropertyContains(String setAttributeName, String value) {
		// A missing attribute means no field matches. The request must be set before any of these
		// checks.
		Set<String> propertySet = (Set<String>) request.getAttribute(setAttributeName);
		if (propertySet != null) {
			return propertySet.contains(value) || propertySet.contains("*");
		}
		return false;
	}

	public boolean isRequired() {
		return this.isSetPropertyContains("tagSupportRequired", this.getPropertyName());
	}

	public boolean isChanged() {
		return this.isSetPropertyContains("changedFieldAttributeName", this.getPropertyName());
	}

	private Map<String, Boolean> translateSetIntoMap(String requestAttributeKey, Set<String> fieldSet) {
		Map<String, Boolean> fieldMap = new HashMap<String, Boolean>();
		for (String fieldName : fieldSet) {
			fieldMap.put(fieldName, Boolean.TRUE);
		}
		// Stored on the request so that the next getFieldDecorator call with the same key finds
		// it.
		request.setAttribute(requestAttributeKey, fieldMap);
		return fieldMap;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Boolean> getFieldDecorator(String attributeKey) {
		return (Map<String, Boolean>) request.getAttribute(attributeKey);
	}

	/**
	 * Method used to return the KualiForm object from the request.
	 */
	private KualiForm getKualiForm() {
		return (KualiForm) request.getAttribute("KualiForm");
	}

	public boolean isRenderDescpription() {
		// Called only so the output-only map gets placed on the request; the result is discarded.
		this.isOutputOnly();

		if (StringUtils.isNotEmpty(this.getDescriptionPropertyName())) {
			try {
				// Any failure, such as a missing form or an invalid property path, means no
				// description is rendered.
				return PropertyUtils.isReadable(getKualiForm(), this.getDescriptionPropertyName());
			} catch (Exception e) {
				return false;
			}

		}

		return false;

	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public boolean isBlankBean() {
		Object bean = getBean();
		return isContainingBlankPlaceHolderBean(bean, propertyName);

	}

	/**
	 * Walks up the path until a placeholder is found. For example, "a.b[0].c" is checked, then
	 * "a.b[0]", then "a".
	 */
	private boolean isContainingBlankPlaceHolderBean(Object bean, String propertyName) {
		try {
			Object propertyValue = null;
			if (propertyName.contains("[")) {
				// Indexed paths are read with PojoPropertyUtilsBean, while plain dotted paths use
				// BeanUtils.
				propertyValue = new PojoPropertyUtilsBean().getNestedProperty(bean, propertyName);
			} else {
				propertyValue = BeanUtils.getProperty(bean, propertyName);
			}
			if (propertyValue instanceof BlankPlaceHolderBean) {
				return true;
			}
			if (!propertyName.contains(".")) {
				return false;
			}
			String nextProp = propertyName.substring(0, propertyName.lastIndexOf("."));
			return isContainingBlankPlaceHolderBean(bean, nextProp);
		} catch (Exception e) {
			LOG.error(e);
			return false;
		}
	}

	/**
	 * Returns the KualiForm object to be used for further evaluation. This method looks both in the request and the session for the "KualiForm" obj. If not found, the method returns null.
	 */
	private Object getBean() {
		// The request is checked before the session, so a form on the request takes precedence.
		Object bean = request.getAttribute("KualiForm");
		if (bean == null) {
			bean = request.getSession().getAttribute("KualiForm");
		}
		return bean;
	}

	public String getPropertyLabel() {
		String property = "";

		try {
			// Suffixes are tried in list order, and the first readable propertyName + suffix wins.
			// The base property must be non-null for any suffix to count.
			for (String labelSuffix : HredocConstants.JSP_BEAN_LABEL_SUFFIXES) {
				// Evaluate a property based on the value of the propertyName and the current suffix. If it exists, return the object
				// as a string, or if it's null, return an empty string. If the property doesn't exist, keep looping.
				if (PropertyUtils.getProperty(getBean(), getPropertyName()) != null && PropertyUtils.isReadable(getBean(), getPropertyName() + labelSuffix)) {
					property = getPropertyName() + labelSuffix;
					Object value = PropertyUtils.getProperty(getBean(), property);
					if (value != null) {
						return value.toString();
					} else {
						// A readable label whose value is null gives "", which is distinct from
						// the null returned when nothing matches.
						return "";
					}
				}
			}
			// No match is bad.
			return null;
		} catch (Exception e) {
			LOG.error("Caught exception attempting to access label property: " + property, e);
			return null;
		}
	}

	public boolean isSaveToPeopleSoft() {
		// The checks run in order. First the user must be final approver and the document must be
		// either awaiting approval or just initiated. Next the user must be route-log authorized.
		// Blanket approvers then skip the route-level test.
		boolean finalApprover = HreContext.getHreUser().isHreFinalApproverForDocument(HreContext.getDocument())
				&& (HreContext.getDocument().getDocumentHeader().getWorkflowDocument().isApprovalRequested() || HreContext.getDocument().getDocumentHeader().getWorkflowDocument()
						.stateIsInitiated());
		if (!finalApprover)
			return false;
		String netID = HreContext.getHreUser().getNetworkId();
		String documentNumber = HreContext.getDocument().getDocumentNumber();
		// check net id has authorization for log
		if (!HredocServiceLocator.getHredocAuthorizationService().isWorkflowRouteLogAuthorized(documentNumber, netID))
			return false;
		// blanket approvers may always save
		if (HreContext.getHreUser().isBlanketApprover())
			return true;
		return new HreDocumentAuthorizer().isFinalApproveRouteLevel(HreContext.getDocument());
	}

	public String getDocumentId() {
		return HreContext.getDocument().getDocumentNumber();
	}

	public String getOriginatingContextPath() {
		UrlPathHelper urlHelper = new UrlPathHelper();
		return urlHelper.getOriginatingContextPath(request);
	}

	/**
	 * This method should only be used in views where the document is not available.
	 * 
	 * @see HreContext.getDocument () and HreDocument.getDocumentName to get the true name of the doc.
	 */
	public String getDocTypeName() {
		// Unknown codes give null.
		return HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(docTypeCode);
	}

	public String getDocTypeCode() {
		return docTypeCode;
	}

	public void setDocTypeCode(String docTypeCode) {
		this.docTypeCode = docTypeCode;
	}

	/**
	 * This call returns the document number for the HRE document.
	 */
	public String getDocId() {
		return docId;
	}

	/**
	 * This method sets the HRE document number
	 */
	public void setDocId(String docId) {
		this.docId = docId;
	}

	public boolean getUserCanUnlock() {
		// This may read the status from the context document when none was set.
		return HredocServiceLocator.getDocumentLockService().isUserAllowedToUnlock(getDocStatus(), getInitNetworkId());
	}

	public boolean isRouteLogAuthorized() {
		// This uses the docId field, not the context document, so setDocId must come first.
		return HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(getDocId(), GlobalVariables.getUserSession().getPrincipalName());
	}

	public String getDocStatus() {

		// The status is read from the route header once and cached on this instance. setDocStatus
		// preempts the lookup.
		if (docStatus == null) {
			HreDocument document = HreContext.getDocument();
			DocumentHeader documentHeader = document.getDocumentHeader();
			KualiWorkflowDocument workFlowDoc = documentHeader.getWorkflowDocument();
			docStatus = workFlowDoc.getRouteHeader().getDocRouteStatus();
		}
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}

	public String getInitNetworkId() {
		return initNetworkId;
	}

	public void setInitNetworkId(String initNetworkId) {
		this.initNetworkId = initNetworkId;
	}

	public String getReadOnlyAlternateDisplay() throws Exception {

		String propValue = (String) PropertyUtils.getProperty(getBean(), getPropertyName());
		// Escaping must come before the markup is added, or the <br> and &nbsp; would be escaped
		// too. For example, "a<b\n\tc" becomes "a&lt;b<br>&nbsp;&nbsp;&nbsp;&nbsp;c". A null value
		// stays null.
		propValue = StringEscapeUtils.escapeHtml(propValue);
		propValue = StringUtils.replace(propValue, "\n", "<br>");
		propValue = StringUtils.replace(propValue, "\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
		return propValue;
	}

	public String getReadOnlyDisplayInquiry() throws Exception {

		// Same order as above: escape first, then insert markup.
		String propValue = StringUtils.replace(StringEscapeUtils.escapeHtml(this.getDescrInquiry()), "\n", "<br>");
		propValue = StringUtils.replace(propValue, "\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
		return propValue;
	}

	public String getDescrInquiry() {
		return descrInquiry;
	}

	public void setDescrInquiry(String descrInquiry) {
		this.descrInquiry = descrInquiry;
	}

	public boolean isVerifyAccount() {
		// A null or blank account skips the service call.
		if (StringUtils.isNotBlank(accountNumber)) {
			return HredocServiceLocator.getJobDataAccessService().isEVerifyAcct(accountNumber);
		}
		return false;
	}

}
