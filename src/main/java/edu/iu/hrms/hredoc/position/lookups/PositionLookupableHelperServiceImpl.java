/*
 * Runs the Effective Position lookup in two modes, chosen by whether getDocumentType() is blank.
 * Used alone, it is a plain search with return links. Used for a document, results get links that
 * start that document or point to the eDoc that locks the position. getSearchResults rejects
 * over-long criteria and records the calling form's context before searching. setRows shapes the
 * search fields, and getCustomActionUrls builds one link per result row from getActionUrls.
 * getReturnHref rewrites the return anchor for a few document types.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Jobcode;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.util.HreStringUtils;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Field;
import org.springframework.web.util.UrlPathHelper;

/**
 * Custom lookupable for Effective Position lookups. Checks the length of the search fields, hides the include history
 * field when searching on behalf of a document, and builds document-specific action links for the results.
 */
public class PositionLookupableHelperServiceImpl extends HreLookupableHelperService {
    private static final long serialVersionUID = 9056908070014204827L;
    /**
     * Spring helper that gives the context path of the originating request, which is used as the
     * prefix of every action link.
     */
    private UrlPathHelper urlPathHelper = new UrlPathHelper();
    /**
     * A template whose empty values getActionUrls fills in. Each key ends in "=", so replacing
     * "key=" with "key=value" appends the value. Example: document type X and position 00012345
     * give "...docTypeName=X&lookupPositionNo=00012345&...".
     */
    private static final String URL_REPLACEMENT_PARAMS =
	"?methodToCall=docHandler&command=initiate&docTypeName=&lookupPositionNo=&lookupEffectiveDate=";

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {

	// Each length check trims its value first. When a value is too long, an error is attached to
	// that field and an empty list is returned, so no search runs. The checks run in order, so
	// only the first failing field is reported. Example: "123456789" has 9 characters, more than
	// 8, so the error gets the arguments "Position Number" and "8".
	String posNumber = (String) fieldValues.get("positionNumber");
	if (posNumber.trim().length() > 8) {
	    GlobalVariables.getMessageMap().putError("positionNumber", "hredoc.maxLength.exceeded",
		    new String[] { "Position Number", "8" });
	    return new ArrayList<HreBusinessObject>();
	}
	String jobCode = (String) fieldValues.get("jobcode.jobcode");
	if (jobCode.trim().length() > 6) {
	    GlobalVariables.getMessageMap().putError("jobcode.jobcode", "hredoc.maxLength.exceeded",
		    new String[] { "Job Code", "6" });
	    return new ArrayList<HreBusinessObject>();
	}
	String description = (String) fieldValues.get("description");
	if (description.trim().length() > 30) {
	    GlobalVariables.getMessageMap().putError("description", "hredoc.maxLength.exceeded",
		    new String[] { "Current Title", "30" });
	    return new ArrayList<HreBusinessObject>();
	}
	String deparmentId = (String) fieldValues.get("department.departmentId");
	if (deparmentId.trim().length() > 7) {
	    GlobalVariables.getMessageMap().putError("department.departmentId", "hredoc.maxLength.exceeded",
		    new String[] { "Department", "7" });
	    return new ArrayList<HreBusinessObject>();
	}
	String salPlan = (String) fieldValues.get("jobcode.salaryPlan.salaryPlanId");
	if (salPlan.trim().length() > 4) {
	    GlobalVariables.getMessageMap().putError("jobcode.salaryPlan.salaryPlanId",
		    "hredoc.maxLength.exceeded", new String[] { "Salary Plan", "4" });
	    return new ArrayList<HreBusinessObject>();
	}

	// Records the caller's back location, form key and references to refresh. getActionUrls later
	// reuses the form key.
	setBackLocation((String) fieldValues.get("backLocation"));
	setDocFormKey((String) fieldValues.get("docFormKey"));
	setReferencesToRefresh(fieldValues.get("referencesToRefresh"));

	// Called before the document type, the initiate flag and the template flag are read below.
	setLookupConstants(fieldValues);

	String documentTypeName = getDocumentType();

	Boolean initiate = getInitiate(fieldValues);

	Boolean templateSearch = getTemplateSearch();
	// wildcard the effective date and include history fields

	wildCardFieldValues(fieldValues, "effectiveDate", "includeHistory");

	// The document type and the initiate flag go to the data access service along with the
	// criteria, so the same search can return different rows for different documents.
	return HredocServiceLocator.getPositionDataAccessService().searchPositions(getSearchParamters(fieldValues),
		templateSearch, false, true, documentTypeName, initiate);
    }

    @Override
    protected void setRows() {
	// The parent builds the fields first. Every getField, bindLookup and removeFieldFromLookup
	// call below needs those fields to exist.
	super.setRows();
	bindLookup(getField("jobcode.salaryPlan.salaryPlanId"), "salaryPlanId", SalaryPlan.class.getName());
	bindLookup(getField("department.departmentId"), "departmentId", Department.class.getName());

	// The two mapping strings pair the job code and salary plan fields with Jobcode's own
	// properties, one string for each direction. A job code lookup therefore sends out, and brings
	// back, the salary plan together with the job code.
	bindLookup(getField("jobcode.jobcode"), Jobcode.class.getName(),
		"jobcode.jobcode:jobcode,jobcode.salaryPlan.salaryPlanId:salaryPlan.salaryPlanId",
		"salaryPlan.salaryPlanId:jobcode.salaryPlan.salaryPlanId,jobcode:jobcode.jobcode");

	// template searches do not offer the department and position status fields
	if (getTemplateSearch()) {
	    removeFieldFromLookup("department.departmentId");
	    removeFieldFromLookup("positionStatus.positionStatus");
	}

	// department look up
	Field department = getField("department.departmentId");
	department.setQuickFinderClassNameImpl(Department.class.getName());

	// Sends the current department value into the department lookup and maps the departmentId it
	// returns back onto this field.
	department.setLookupParameters("department.departmentId:departmentId");
	department.setFieldConversions("departmentId:department.departmentId");
	department.setInquiryParameters("jobcode.jobcode");
	if (StringUtils.isNotBlank(getDocumentType())) {
	    removeFieldFromLookup("includeHistory");
	}

    }

    /**
     * Returns an empty string for a standalone lookup. For an unlocked position it returns a link
     * that starts the calling document for that position. For a locked position it returns either
     * the route log of the locking document or that document's search view, depending on the
     * user's rights.
     */
    @Override
    public String getActionUrls(BusinessObject businessObject) {
	if (StringUtils.isNotEmpty(getDocumentType())) {
	    // Maintenance links are switched on both on the form and as a request attribute.
	    getLookupForm().setShowMaintenanceLinks(true);
	    getRequest().setAttribute("showMaintenanceLinks", true);
	    // associate the search results with the calling document's form
	    getLookupForm().setFormKey(getDocFormKey());

	    Position position = (Position) businessObject;
	    // Default is the link to the initiate document screen.
	    String action = new String();
	    // Every link built below starts with this context path.
	    String url = urlPathHelper.getOriginatingContextPath(getRequest());

	    if (!position.isLocked()) {
		action = url + "/" + getDocumentType() + ".do" + URL_REPLACEMENT_PARAMS;
		action = action.replaceAll("lookupPositionNo=", "lookupPositionNo=" + position.getPositionNumber());
		action = action.replaceAll("lookupEffectiveDate=", "lookupEffectiveDate="
			+ new TimelessDate(position.getEffectiveDate()));
		action = action.replaceAll("docTypeName=", "docTypeName=" + getDocumentType());
		return action;
	    } else {
		// The link now targets the locking document, found through its id, instead of the
		// position.
		String documentNumber = position.getDocumentLock().getDocumentId();
		// users who may not unlock the document and are not route log authorized get the route log link
		if (!position.isUserAllowedToUnlock() && !HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(documentNumber, GlobalVariables.getUserSession().getPrincipalName())) {
		    // The user gets only the route log view when they may not unlock the position and are
		    // not route-log authorized.
		    return getRouteLogURL(url, documentNumber);
		} else {
		    StringBuffer sbuf = new StringBuffer(url);
		    sbuf.append('/');
		    // The locking document's type is turned into its action name through
		    // DOCTYPE_DOCNAME_MAP. The calling document type is still passed as docType.
		    sbuf.append(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(position.getDocumentLock().getDocumentType()));
		    sbuf.append(".do?command=displayDocSearchView&docId=");
		    sbuf.append(documentNumber);
		    sbuf.append("&methodToCall=docHandler&docType=");
		    sbuf.append(getDocumentType());
		    return sbuf.toString();
		}
	    }
	}
	return "";
    }
    
    @Override
    protected String getReturnHref(Properties parameters, LookupForm lookupForm, List returnKeys) {
	// The anchor is rewritten only for the three document types named below. Every other type
	// returns the parent's URL unchanged.
	String url = super.getReturnHref(parameters, lookupForm, returnKeys);

	// Used to add anchors to the url for positions
	if (StringUtils.equals(getDocumentType(), "HireForAdditionalPayDocument")
		|| StringUtils.equals(getDocumentType(), "HireForSummerPayDocument")) {
	    // The regex removes everything from the first "anchor" to the end of the URL and puts a
	    // fixed anchor in its place. Example: "...&anchor=x&foo=y" becomes
	    // "...&anchor=positionNumber:document_job_position_positionNumber".
	    return url.replaceAll("anchor.*", "anchor=positionNumber:document_job_position_positionNumber");
	} else if (StringUtils.equals(getDocumentType(), "MassTerminateEmployeeDocument")) {
	    return url.replaceAll("anchor.*",
		    "anchor=positionNumber:document_massSearchCriteria_position_positionNumber");
	} else {
	    return super.getReturnHref(parameters, lookupForm, returnKeys);
	}
    }

    @Override
    public List<HtmlData> getCustomActionUrls(BusinessObject businessObject, List pkNames) {
	// For a document lookup, exactly one link is returned. Its label comes from the document type
	// split at its upper-case letters, and its href comes from getActionUrls.
	super.getCustomActionUrls(businessObject, pkNames);
	List<HtmlData> htmlDataList = new ArrayList<HtmlData>();
	// hide the return link when searching on behalf of a document
	if (StringUtils.isEmpty(getDocumentType())) {
	    return super.getCustomActionUrls(businessObject, pkNames);
	}
	// The return link is hidden because the row link itself leads into the document.
	getLookupForm().setHideReturnLink(true);
	HtmlData.AnchorHtmlData ahl = getUrlData(businessObject, "docHandler", HreStringUtils
		.splitStringByUppercaseChar(getDocumentType()), pkNames);
	// this actually sets the url for the link.
	ahl.setHref(getActionUrls(businessObject));
	// change the text of the link if this document is locked by an Open eDoc
	if (businessObject instanceof Position && ((Position) businessObject).isLocked()) {
	    // A locked position's link shows the id of the locking eDoc instead of the document name.
	    String documentNumber = ((Position) businessObject).getDocumentLock().getDocumentId();
	    ahl.setDisplayText("Locked by eDoc: " + documentNumber);
	}
	htmlDataList.add(ahl);
	return htmlDataList;
    }

}
