/*
 * Runs job searches and, when the request names a document type in hreDocumentType, turns each
 * result row into one link that starts or shows that document. getCustomActionUrls takes its href
 * from getActionUrls. An unlocked job gets a URL that starts the document with the job's employee
 * id, record, effective date, sequence and form key. A locked job links to the locking document if
 * the user may unlock it or is route-log authorized, and to its route log otherwise. For an
 * indicator "P" job on a TerminateEmployeeDocument, locks on the employee's secondary jobs replace
 * the link with a list of those locks.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.HreStringUtils;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.ui.Row;
import org.springframework.web.util.UrlPathHelper;

public class JobLookupableHelperServiceImpl extends HreLookupableHelperService {


    private static final long serialVersionUID = 9136453864918381564L;

    /**
     * Kept per instance and used only to read the originating context path of the current request.
     */
    private UrlPathHelper urlPathHelper = new UrlPathHelper();

    // URL template parameters
    private static final String URL_REPLACEMENT_PARAMS = 
        "?methodToCall=docHandler&command=initiate&docTypeName=&lookupEmplId=&lookupEmplRecord=&lookupEffectiveDate=&lookupEffectiveSequence=&docFormKey=";

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        // includeHistory is named for the shared preparation, and setRows removes that field from
        // the form whenever a document type is present.
        wildCardFieldValues(fieldValues, "includeHistory");


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        List<? extends HreBusinessObject> boList = HredocServiceLocator.getJobDataAccessService().searchJobs(searchCriteria);

        return boList;
    }
    @Override
    protected Row getSpecialHiddenRow() {
        Row hiddenRow = super.getSpecialHiddenRow();
        // Gives the form a hidden field named hreDocumentType, which is the request parameter that
        // getDocumentType reads.
        hiddenRow.getFields().add(this.getHiddenField("hreDocumentType"));
        return hiddenRow;
    }

    @Override
    public String getDocumentType() {
        // Read from the request on every call, so it is null when the parameter is absent. Callers
        // use StringUtils checks that treat null as empty.
        return getRequest().getParameter("hreDocumentType");
    }
    @Override
    public String getActionUrls(BusinessObject businessObject) {
        String action = new String();
        if(StringUtils.isNotEmpty(getDocumentType())) {

            // These form settings are made on every call that has a document type, before the job
            // is examined, so they apply even when the row ends up locked.
            getLookupForm().setShowMaintenanceLinks(true);
            getLookupForm().setFormKey(getDocFormKey());
            Job job = (Job)businessObject;
            String url = urlPathHelper.getOriginatingContextPath(getRequest());
            String documentType = encodeUrlValue(getDocumentType());


            // Only a job with indicator "P" opened for TerminateEmployeeDocument checks
            // secondary-job locks, and an empty lock string falls through to the normal lock
            // handling. getCustomActionUrls looks for the "Locked by eDoc(s):" prefix to show this
            // text in place of a link.
            if ("P".equals(job.getJobIndicator()) && "TerminateEmployeeDocument".equals(getDocumentType())){
                action = getAllSecondaryJobLocks(job.getEmployee().getEmplid());
                if (!action.equals("")){
                    return "Locked by eDoc(s):" + action;
                }
            }

            if(!job.isLocked())
            {
                // Each replaceAll fills one empty template parameter by replacing its key with the
                // key plus a value. For example, emplid 12345 turns "lookupEmplId=" into
                // "lookupEmplId=12345". Only the document type and the form key are URL-encoded;
                // the other values go in as their toString forms, and the date goes through
                // TimelessDate.
                action = url + "/" + documentType + ".do" + URL_REPLACEMENT_PARAMS;
                action = action.replaceAll("lookupEmplId=", "lookupEmplId=" + job.getEmployee().getEmplid());
                action = action.replaceAll("lookupEmplRecord=", "lookupEmplRecord=" + job.getEmplRecord().toString());
                action = action.replaceAll("lookupEffectiveDate=", "lookupEffectiveDate=" + new TimelessDate(job.getEffectiveDate()));
                action = action.replaceAll("lookupEffectiveSequence=", "lookupEffectiveSequence=" + job.getEffectiveSequence().toString());
                action = action.replaceAll("docTypeName=", "docTypeName=" + documentType);
                action = action.replaceAll("docFormKey=", "docFormKey=" + encodeUrlValue(getDocFormKey()));
                return action;
            }
            // For a locked job, the lock's document id is used both for the route-log
            // authorization check and in the link.
            String documentNumber = job.getDocumentLock().getDocumentId();
            if (job.isUserAllowedToUnlock() ||
                    HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(documentNumber, GlobalVariables.getUserSession().getPrincipalName())) {
                // The path uses the lock's own document type, mapped through DOCTYPE_DOCNAME_MAP,
                // while the docType parameter carries the type requested for this lookup.
                // networkId is the signed-in principal name.
                StringBuffer sbuf = new StringBuffer(url);
                sbuf.append('/');
                sbuf.append(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(((Job)businessObject).getDocumentLock().getDocumentType()));
                sbuf.append(".do");
                sbuf.append("?command=displayDocSearchView&docId=");
                sbuf.append(((Job)businessObject).getDocumentLock().getDocumentId());
                sbuf.append("&methodToCall=docHandler&lookupEmplId=");
                sbuf.append(job.getEmployee().getEmplid());
                sbuf.append("&lookupEmplRecord=");
                sbuf.append(job.getEmplRecord().toString());
                sbuf.append("&lookupEffectiveDate=");
                sbuf.append(new TimelessDate(job.getEffectiveDate()));
                sbuf.append("&lookupEffectiveSequence=");
                sbuf.append(job.getEffectiveSequence().toString());
                sbuf.append("&docType=");
                sbuf.append(documentType);
                sbuf.append("&networkId=");
                sbuf.append(GlobalVariables.getUserSession().getPrincipalName());

                action = sbuf.toString();
            } else {
                // A user who can neither unlock the job nor pass the route-log check gets the
                // route log URL of the locking document.
                action = getRouteLogURL(url, documentNumber);
            }
        } else {
            return "";
        }
        return action;
    }
    
    /**
     * Returns null for null input. UTF-8 is a charset every Java platform must support, so the
     * catch only wraps the checked exception.
     */
    private static String encodeUrlValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds one HTML anchor per lock on the employee's secondary jobs. Each anchor opens in a new
     * window and is followed by "&nbsp;". Returns an empty string when there are none.
     */
    protected String getAllSecondaryJobLocks(String emplid) {
        List<DocumentLock> secondaryJobLocks = HredocServiceLocator.getDocumentLockService().getAllSecondaryJobLocks(emplid);
        StringBuffer locks = new StringBuffer();
        for (DocumentLock documentLock : secondaryJobLocks ){
            // The href is relative, one level up, and unquoted, so a space separates it from the
            // target attribute. The anchor text is the lock's document id.
            locks.append("<a href=../"
                + HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(documentLock.getDocumentType()) + ".do"
                + "?command=displayDocSearchView&docId=" + documentLock.getDocumentId()
                + "&methodToCall=docHandler&lookupEmplId=" + emplid + " target='_blank'"
                + ">" + documentLock.getDocumentId() + "</a> &nbsp;");
        }
        return locks.toString();
    }
    @Override
    protected void setRows() {
        super.setRows();

        // The department id field is bound twice: once by key, and once with mapping strings that
        // pair department.departmentId with departmentId and position.businessUnit with setid.
        bindLookup(getField("department.departmentId"), "departmentId", Department.class.getName());
        bindLookup(getField("department.departmentId"),Department.class.getName(),"department.departmentId:departmentId,position.businessUnit:setid","departmentId:department.departmentId");
        bindLookup(getField("employee.emplid"), "emplid", Person.class.getName());
        // Any document type drops the includeHistory field, and AdministrativePostDocument also
        // drops position.paygroup.
        if (StringUtils.isNotBlank(getDocumentType())) {
            removeFieldFromLookup("includeHistory");
        }
        if("AdministrativePostDocument".equals(getDocumentType())) {
            removeFieldFromLookup("position.paygroup");
         }
    }
    /**
     * With no document type, the default links are returned. Otherwise there is a single
     * docHandler link whose href comes from getActionUrls (or, for a list of secondary job locks,
     * the list shown as text), and the return link is hidden.
     */
    @Override
    public List<HtmlData> getCustomActionUrls(BusinessObject businessObject, List pkNames) {
        super.getCustomActionUrls(businessObject, pkNames);
        List<HtmlData> htmlDataList = new ArrayList<HtmlData>();
        if(StringUtils.isEmpty(getDocumentType())) {
            return super.getCustomActionUrls(businessObject, pkNames);
        }
        getLookupForm().setHideReturnLink(true);
        HtmlData.AnchorHtmlData ahl = getUrlData(businessObject, "docHandler", HreStringUtils.splitStringByUppercaseChar(getDocumentType()), pkNames);
        String actionUrl = getActionUrls(businessObject);
        ahl.setHref(actionUrl);
        // For a locked job the anchor text names the locking document id, while the href stays as
        // getActionUrls built it, pointing to the document or to its route log.
        if (businessObject instanceof Job && ((Job)businessObject).isLocked()) {
            String documentNumber = ((Job)businessObject).getDocumentLock().getDocumentId();
            ahl.setDisplayText("Locked by eDoc: " + documentNumber);
        }
        // This check comes after the locked case, so the secondary-lock text wins. The href is
        // blanked because the text itself holds the anchors.
        if (actionUrl.startsWith("Locked by eDoc(s):")) {
            ahl.setHref("");
            ahl.setDisplayText(actionUrl);
        }
        htmlDataList.add(ahl);
        return htmlDataList;
    }


}
