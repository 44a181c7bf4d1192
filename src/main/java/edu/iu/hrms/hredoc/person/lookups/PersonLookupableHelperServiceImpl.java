/*
 * Drives the person search screen, which has three modes chosen by the idType field: national
 * (national ID), namebirthdate (first and last name plus an optional birth date) and any other
 * value, treated as a university emplid. setRows adds the input rows for the chosen mode.
 * validateSearchParameters records required-field and date-format errors in the global message
 * map, and getSearchResults queries only when that map is empty. When a document type is set, each
 * result row gets a single action link from getActionUrls. It opens the document that holds the
 * person's lock, or the route log, or starts a new document of that type for the person.
 */
package edu.iu.hrms.hredoc.person.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.util.HreStringUtils;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.user.EmplId;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.format.DateFormatter;
import org.kuali.rice.kns.web.format.FormatException;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;

public class PersonLookupableHelperServiceImpl extends HreLookupableHelperService {

	private static final long serialVersionUID = -4347562252762345235L;

	//Query template; the empty parameter values are filled in by string replacement.
	private static final String URL_REPLACEMENT_PARAMS = "?methodToCall=docHandler&command=initiate&docTypeName=&lookupEmplId=&lookupEffectiveDate=";

	/**
	 * Does not throw; it only adds an error.required message labelled from the data dictionary, so
	 * callers see the failure through the message map.
	 */
	protected void validateRequired(String objectClassName, String attributeName, String attributeValue, String errorKey) {
		if (StringUtils.isBlank(attributeValue)) {
			String errorLabel = getDataDictionaryService().getAttributeErrorLabel(objectClassName, attributeName);
			GlobalVariables.getMessageMap().putError(errorKey, "error.required", new String[]{
				errorLabel
			});
		}
	}

	/**
	 * Validates the required search fields for the selected id type.
	 *
	 * @param fieldValues
	 */
	public void validateSearchParameters(Map fieldValues) {
		// fieldValues must contain idType, since equals is called on it directly; any value other
		// than national or namebirthdate is checked as an emplid search.
		String idType = (String) fieldValues.get("idType");
		if (idType.equals("national")) {
			validateRequired(Person.class.getName(), "nationalId", (String) fieldValues.get("nationalId"), "nationalId");
		} else if (idType.equals("namebirthdate")) {
			validateRequired(Person.class.getName(), "primaryName.firstName", (String) fieldValues.get("primaryName.firstName"),
				"primaryName.firstName");
			validateRequired(Person.class.getName(), "primaryName.lastName", (String) fieldValues.get("primaryName.lastName"),
				"primaryName.lastName");

			// The birth date is optional; when present it is only format-checked here and parsed
			// again in getSearchResults.
			if (StringUtils.isNotBlank((String) fieldValues.get("birthDate"))) {
				try {
					//validate the date format
					DateFormatter dateFormatter = new DateFormatter();
					dateFormatter.convertFromPresentationFormat(fieldValues.get("birthDate"));
				} catch (FormatException e) {
					//use the format exception error key which is compatible with the format exception error message for dates
					GlobalVariables.getMessageMap().putError("birthDate", e.getErrorKey(), e.getErrorArgs());
				}
			}
		} else {
			validateRequired(Person.class.getName(), "emplid", (String) fieldValues.get("emplid"), "emplid");
		}
	}

	@Override
	public String getActionUrls(BusinessObject businessObject) {
		// With no document type there are no action links, and an empty string is returned.
		if (StringUtils.isNotEmpty(getDocumentType())) {
			getLookupForm().setShowMaintenanceLinks(true);
			getLookupForm().setFormKey(getDocFormKey());
			getLookupForm().setHasReturnableRow(false);

			Person user = (Person) businessObject;
			// The action links start from the context path of the originating request, so they
			// stay within this application.
			String url = getUrlPathHelper().getOriginatingContextPath(getRequest());

			//Check to see if the Person business object is locked by a document
			if (user.isLocked() && "MaintainPersonDocument".equals(getDocumentType())) {
				//Set to the id of the document that acquired the lock
				String documentNumber = user.getDocumentLock().getDocumentId();

				//If user's tried to maintain a bio demographics record that is locked
				if (user.isUserAllowedToUnlock() || HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(
					documentNumber, GlobalVariables.getUserSession().getPrincipalName())) {
					// The lock holder (or a route-log-authorized user) is sent to the document
					// that holds the lock, at its document-search view, rather than into a new
					// document.
					StringBuffer sbuf = new StringBuffer(url);
					sbuf.append('/');
					sbuf.append(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(user.getDocumentLock().getDocumentType()));
					sbuf.append(".do?command=displayDocSearchView&docId=");
					sbuf.append(documentNumber);
					sbuf.append("&methodToCall=docHandler");
					sbuf.append("&lookupEmplId=");
					sbuf.append(user.getEmplid());
					sbuf.append("&lookupEffectiveDate=");
					sbuf.append(new TimelessDate(user.getEffdtBioDemo()));

					return sbuf.toString();
				} else {
					//if an unauthorized user tries to access a locked bio demographics record they go to route login for locked document
					return getRouteLogURL(url, documentNumber);
				}

			}

			//Else, allow the user to go ahead and make the bio demo change...
			String action = url + "/" + getDocumentType() + ".do"
				+ URL_REPLACEMENT_PARAMS;

			//Fill in the empty parameter values
			action = action.replaceAll("lookupEmplId=", "lookupEmplId=" + user.getEmplid());
			// The three replaceAll calls fill in the template. For example, emplid 123 and
			// document type X give
			// url/X.do?methodToCall=docHandler&command=initiate&docTypeName=X&lookupEmplId=123&lookupEffectiveDate=<the
			// timeless effective date>.
			action = action.replaceAll("lookupEffectiveDate=", "lookupEffectiveDate=" + new TimelessDate(user.getEffdtBioDemo()));
			action = action.replaceAll("docTypeName=", "docTypeName=" + getDocumentType());

			return action;
		}

		return "";
	}

	@Override
	protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
		// Errors already in the message map, for example those from validateSearchParameters, stop
		// the search below and give an empty list.
		setLookupConstants(fieldValues);

		if (GlobalVariables.getMessageMap().isEmpty()) {
			String idType = fieldValues.get("idType");
			if (idType.equals("national")) {
				// Dashes are stripped before searching, so 123-45-6789 is searched as 123456789.
				return HredocServiceLocator.getPersonDataAccessService().searchForPersons(StringUtils.remove(fieldValues.get("nationalId"), "-"));
			} else if (idType.equals("namebirthdate")) {
				String firstName = fieldValues.get("primaryName.firstName");
				String lastName = fieldValues.get("primaryName.lastName");
				java.sql.Date birthDate = null;
				if (StringUtils.isNotBlank(fieldValues.get("birthDate"))) {
					// The cast assumes DateFormatter returns a java.sql.Date; an empty birth date
					// passes null to the search.
					birthDate = (java.sql.Date) new DateFormatter().convertFromPresentationFormat(fieldValues.get("birthDate"));
				}
				return HredocServiceLocator.getPersonDataAccessService().searchForPersons(firstName, lastName, birthDate);
			} else {
				String universityId = fieldValues.get("emplid");
				// Any idType other than the two above is searched as a university emplid.
				return HredocServiceLocator.getPersonDataAccessService().searchForPersons(new EmplId(universityId));
			}
		}
		return Collections.emptyList();
	}

	@Override
	protected void setRows() {
		super.setRows();

		Field idType = getField("idType");
		// The id type field is a refreshing drop-down, so changing it resubmits the form and
		// setRows builds the rows for the new mode.
		idType.setFieldType("dropdown_refresh");
		idType.setPropertyValue(getRequest().getParameter("idType"));
		List<Row> rows = getRows();
		// On clearValues the submitted id type also becomes the default, so clearing keeps the
		// chosen mode.
		boolean clearForm = "clearValues".equals(GlobalVariables.getKualiForm().getMethodToCall());
		if (clearForm) {
			idType.setDefaultValue(getRequest().getParameter("idType"));
		}

		// With no id type chosen, document types listed in DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE
		// start in university mode, and all others start in namebirthdate mode.
		if (StringUtils.isEmpty(idType.getPropertyValue())) {
			if (StringUtils.isNotBlank(getDocumentType())
				&& HredocConstants.PersonConstants.DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE.contains(getDocumentType())) {
				idType.setPropertyValue("university");
			} else {
				//default to name and birth date
				idType.setPropertyValue("namebirthdate");
			}
		}

		// Only the rows for the current mode are appended; an unrecognized value adds no search
		// rows.
		if (idType.getPropertyValue().equals("namebirthdate")) {
			rows.add(new Row(createField("primaryName.firstName", Person.class, clearForm)));

			rows.add(new Row(createField("primaryName.lastName", Person.class, clearForm)));

			Field birthDate = createField("birthDate", Person.class, clearForm);
			// Birth date is explicitly not required, matching validateSearchParameters, which only
			// checks its format.
			birthDate.setFieldRequired(false);
			rows.add(new Row(birthDate));
		} else if (idType.getPropertyValue().equals("national")) {
			rows.add(
				new Row(createField("nationalId", Person.class, clearForm)));
		} else if (idType.getPropertyValue().equals("university")) {
			rows.add(
				new Row(createField("emplid", Person.class, clearForm)));
		}
	}

	@Override
	public List<HtmlData> getCustomActionUrls(BusinessObject businessObject, List pkNames) {
		super.getCustomActionUrls(businessObject, pkNames);
		List<HtmlData> htmlDataList = new ArrayList<HtmlData>();

		// Without a document type, the standard links from the superclass are used unchanged.
		if (StringUtils.isEmpty(getDocumentType())) {
			return super.getCustomActionUrls(businessObject, pkNames);
		}
		getLookupForm().setHideReturnLink(true);

		HtmlData.AnchorHtmlData ahl = getUrlData(businessObject, "docHandler", HreStringUtils.splitStringByUppercaseChar(getDocumentType()),
			pkNames);

		// The href is replaced by getActionUrls, so the link follows the same lock and route-log
		// rules.
		ahl.setHref(getActionUrls(businessObject));
        if(businessObject instanceof Person) {
        Person p = (Person)businessObject;
        if (p.isLocked()) {
        	String documentNumber = p.getDocumentLock().getDocumentId();
        	// A locked person's link shows the locking document number instead of the document
        	// type label.
        	ahl.setDisplayText("Locked by eDoc: " + documentNumber);
        }
        }
		htmlDataList.add(ahl);
		return htmlDataList;
	}
}
