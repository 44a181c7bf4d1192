/*
 * Lookup helper for additional pay records. A search copies the submitted field values into a
 * criteria map and passes it to the additional pay service. For each result row,
 * getCustomActionUrls builds one link whose href comes from getActionUrls. That href is an
 * initiate URL carrying the record's keys when the record is unlocked, or a route log URL for the
 * locking document when it is locked. With no document type set, the parent's links are used
 * unchanged and getActionUrls returns an empty string.
 */
package edu.iu.hrms.hredoc.additionalpay.services;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.util.HreStringUtils;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.web.util.UrlPathHelper;

@SuppressWarnings("unchecked")
public class AdditionalPayLookupableHelperServiceImpl extends HreLookupableHelperService {

    private static final long serialVersionUID = -5796918794032579366L;
    // URL helper
    private UrlPathHelper urlPathHelper = new UrlPathHelper();
    // The replacement parameters to be added to the URL. These strings will
    // be modifed
    // by inserting all of the necessary values.
    private static final String URL_REPLACEMENT_PARAMS = "?methodToCall=docHandler"
                                                         + "&command=initiate"
                                                         + "&docTypeName="
                                                         + "&lookupEmplId="
                                                         + "&lookupEmplRecord="
                                                         + "&lookupEarnCode="
                                                         + "&lookupEffectiveDate="
                                                         + "&lookupAdditionalSequence=";

    /**
     * Override needed by the infrastructure
     * 
     * @see org.kuali.rice.kns.lookup.Lookupable#getSearchResults(java.util.Map)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);

        // Create a map of the criteria for the search
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        // The values are copied into a map typed with Object values because that is the type the
        // service's search method accepts.
        searchCriteria.putAll(fieldValues);

        // Return the results of the search
        return HredocServiceLocator.getAdditionalPayService().searchAdditionalPays(searchCriteria);
    }

    /**
     * If the additional pay object has a document lock, generates a route log
     * URL. If the BO is no locked, computes an edit URL.
     * 
     * @see edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService#getActionUrls
     *      (org.kuali.rice.kns.bo.BusinessObject)
     */
    @Override
    public String getActionUrls(BusinessObject businessObject) {
        // Links are built only when a document type is known; the same check in
        // getCustomActionUrls decides whether this method is called at all.
        if (StringUtils.isNotEmpty(getDocumentType())) {
            getLookupForm().setShowMaintenanceLinks(true);
            getLookupForm().setFormKey(getDocFormKey());
            AdditionalPay additionalPay = (AdditionalPay) businessObject;
            // Base context path taken from the originating request; every returned URL starts with
            // it.
            String url = urlPathHelper.getOriginatingContextPath(getRequest());
            // The query string starts with empty placeholders such as "lookupEmplId="; the
            // unlocked branch fills them in.
            String action = new StringBuilder().append(url).append("/").append(getDocumentType()).append(".do")
                            .append(URL_REPLACEMENT_PARAMS).toString();
            // Each replaceAll appends a value right after its placeholder name. For example,
            // emplid X turns "lookupEmplId=" into "lookupEmplId=X". The other keys are filled the
            // same way, and the rest of the string is left as it is.
            if (!additionalPay.isLocked()) {
                action = action.replaceAll("lookupEmplId=", "lookupEmplId=" + additionalPay.getJob().getEmployee().getEmplid());
                action = action.replaceAll("lookupEmplRecord=", "lookupEmplRecord=" + additionalPay.getJob().getEmplRecord());
                action = action.replaceAll("lookupEarnCode=", "lookupEarnCode=" + additionalPay.getEarnCode().getEarnCode());
                // The effective date is written through TimelessDate's string form rather than the
                // raw date's.
                action = action.replaceAll("lookupEffectiveDate=", "lookupEffectiveDate=" + new TimelessDate(additionalPay.getEffectiveDate()));
                action = action.replaceAll("lookupAdditionalSequence=", "lookupAdditionalSequence=" + additionalPay.getAdditionalSequence());
                action = action.replaceAll("docTypeName=", "docTypeName=" + getDocumentType());
                return action;
            } else {
                // Locked branch: the lock supplies the id of the document holding the record.
                String documentNumber = additionalPay.getDocumentLock().getDocumentId();
                if (additionalPay.isUserAllowedToUnlock()
                                || HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(documentNumber,
                                                GlobalVariables.getUserSession().getPrincipalName())) {
                    StringBuffer sbuf = new StringBuffer(url);
                    sbuf.append('/');
                    sbuf.append(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(additionalPay.getDocumentLock().getDocumentType()));
                    sbuf.append(".do?command=displayDocSearchView&docId=");
                    sbuf.append(documentNumber);
                    sbuf.append("&methodToCall=docHandler");
                    sbuf.append("&docType=");
                    sbuf.append(getDocumentType());
                }
                // Whatever the outcome of the check above, a locked record always yields the route
                // log URL for the locking document.
                return getRouteLogURL(url, documentNumber);
            }
        }
        // An empty string is returned when no document type is set.
        return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setRows() {
        super.setRows();
        // After the parent builds the search rows, the employee id field is tied to a Person
        // lookup keyed by emplid.
        bindLookup(getField("job.employee.emplid"), "emplid", Person.class.getName());
    }

    /**
     * This method will return an edit or route log URL based on the form locked
     * or not.
     * 
     * @see edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService#getCustomActionUrls(org.kuali.rice.kns.bo.BusinessObject,
     *      java.util.List)
     */
    @Override
    public List<HtmlData> getCustomActionUrls(BusinessObject businessObject, List pkNames) {
        super.getCustomActionUrls(businessObject, pkNames);
        List<HtmlData> htmlDataList = new ArrayList<HtmlData>();
        // Without a document type the parent's default links are returned, and the list built here
        // is not used.
        if (StringUtils.isEmpty(getDocumentType())) {
            return super.getCustomActionUrls(businessObject, pkNames);
        } else {
            // hide the return link
            getLookupForm().setHideReturnLink(true);

            HtmlData.AnchorHtmlData ahl = getUrlData(businessObject, "docHandler",
                            HreStringUtils.splitStringByUppercaseChar(getDocumentType()), pkNames);
            // The href is replaced with the initiate or route log URL from getActionUrls, so one
            // link per row serves both cases.
            ahl.setHref(getActionUrls(businessObject));
            htmlDataList.add(ahl);
            if (businessObject instanceof AdditionalPay) {
                AdditionalPay ap = (AdditionalPay) businessObject;
                // A locked row keeps its route log href but shows the locking document number as
                // its text, for example "Locked by eDoc: " followed by that id.
                if (ap.isLocked()) {
                    String documentNumber = ap.getDocumentLock().getDocumentId();
                    ahl.setDisplayText("Locked by eDoc: " + documentNumber);
                }
            }
        }
        // The list holds exactly one link, built for this row.
        return htmlDataList;
    }
}
