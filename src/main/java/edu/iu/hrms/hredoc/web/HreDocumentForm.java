/*
 * Struts form that carries one document's screen state between the pages and the action class,
 * along with employee lookup criteria, save-to-PS progress flags, backdoor settings and the form
 * key that ties it to a browser window. populate lets the parent bind request values, then turns
 * off value-finder result caching for the current form. reset runs before binding on each request:
 * it clears the command and method-to-call, takes the method name from methodToCallPath, and sets
 * both save-to-PS flags back to false. The remaining accessors mostly hold values;
 * getDocumentStepByDocId and getDocumentTypeCode compute their results from services.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;

import java.sql.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.ActionFormUtilMap;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

/*
 * HreDocumentForm class which extends KualiDocumentFormBase which receives data
 * from the screens and acts as a wrapper object between front end view and the action class.
 */
public class HreDocumentForm extends KualiDocumentFormBase {

    private static final long serialVersionUID = -4994686018554161712L;

    private String strutsFormKey;

    private String referencesToRefresh;

    private String lookupEmplId;

    /**
     * A primitive int, so when no value is bound it reads as 0 rather than null.
     */
    private int lookupEmplRecord;

    private Date lookupEffectiveDate;

    /**
     * Starts false and is set back to false by reset on each request, so it reads true only if
     * something set it during the current request.
     */
    private Boolean saveToPSValidationComplete = false;

    private Boolean saveToPSComplete = false;

    private Boolean foundOldDocument = false;

    private String oldDocumentInquiryUrl;

    private String psURL;

    private Boolean backdoorCleared = false;

    private String hreBackdoorId;

    private Boolean backdoorSet = false;

    private String hreDocFormKey;

    private List<DocumentStep> documentStepByDocId;

    /**
     * Kept on the form only through its getter and setter; nothing in this class reads it.
     */
    private HreDocument hreDocumentJustLoaded;

    /**
     * Populates the form and turns off caching of the value finder results
     * 
     * @see org.apache.struts.action.ActionForm#populate(javax.servlet.http.HttpServletRequest)
     */
    public void populate(HttpServletRequest request) {
        super.populate(request);
        // clears results at the end of every request
        ((ActionFormUtilMap) GlobalVariables.getKualiForm().getActionFormUtilMap()).setCacheValueFinderResults(false);
    }

    /**
     * Only request parameters registered as editable for the form are populated into the form.
     * 
     * @see org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase#shouldPropertyBePopulatedInForm(java.lang.String,
     *      javax.servlet.http.HttpServletRequest)
     */
    public boolean shouldPropertyBePopulatedInForm(String requestParameterName, HttpServletRequest request) {
        // Only passes the call to the parent, so which parameters get bound is decided entirely
        // there.
        return super.shouldPropertyBePopulatedInForm(requestParameterName, request);
    }

    /**
     * 
     * @see org.kuali.rice.kns.web.struts.form.KualiForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // The command is read before setCommand(null) below, because this request's own value is
        // needed.
        String command = request.getParameter("command");
        // Only "initiate" discards the document the form holds. Any other command, or no command,
        // keeps it.
        if ("initiate".equals(command)) {
            setDocument(null);
        }
        // Command and method-to-call are cleared so values from an earlier request are not reused.
        // If methodToCallPath is absent or empty, methodToCall stays null.
        setCommand(null);
        setMethodToCall(null);
        if (StringUtils.isNotEmpty(request.getParameter("methodToCallPath"))) {
            // Takes the text between the first "methodToCall." and the next dot. For example,
            // "methodToCall.save.anchor" gives "save". "methodToCall.save" has no closing dot, so
            // substringBetween returns null.
            setMethodToCall(StringUtils.substringBetween(request.getParameter("methodToCallPath"),
                    "methodToCall.", "."));
        }
        // Both save-to-PS flags go back to false on every reset, whatever the request's command.
        saveToPSValidationComplete = false;
        saveToPSComplete = false;
    }

    public String getHreDocFormKey() {
        return this.hreDocFormKey;
    }

    public void setHreDocFormKey(String docFormKey) {
        this.hreDocFormKey = docFormKey;
    }

    public String getStrutsFormKey() {
        return strutsFormKey;
    }

    public void setStrutsFormKey(String strutsFormKey) {
        this.strutsFormKey = strutsFormKey;
    }

    public String getReferencesToRefresh() {
        return referencesToRefresh;
    }

    public void setReferencesToRefresh(String referencesToRefresh) {
        this.referencesToRefresh = referencesToRefresh;
    }

    public String getLookupEmplId() {
        return lookupEmplId;
    }

    public void setLookupEmplId(String lookupEmplId) {
        this.lookupEmplId = lookupEmplId;
    }

    public Date getLookupEffectiveDate() {
        return lookupEffectiveDate;
    }

    public void setLookupEffectiveDate(Date lookupEffectiveDate) {
        this.lookupEffectiveDate = lookupEffectiveDate;
    }

    public int getLookupEmplRecord() {
        return lookupEmplRecord;
    }

    public void setLookupEmplRecord(int lookupEmplRecord) {
        this.lookupEmplRecord = lookupEmplRecord;
    }

    /**
     * This method gets the document type name
     * 
     * @return String documentTypeName
     */
    public String getDocumentTypeCode() {
        // Needs a document set on the form, since it uses getDocument().getClass(). The type name
        // comes from the data dictionary, keyed by the document's runtime class, not a declared
        // type.
        return KNSServiceLocator.getDataDictionaryService().getDocumentTypeNameByClass(getDocument().getClass());
    }

    public Boolean getSaveToPSValidationComplete() {
        return saveToPSValidationComplete;
    }

    public void setSaveToPSValidationComplete(Boolean saveToPSValidationComplete) {
        this.saveToPSValidationComplete = saveToPSValidationComplete;
    }

    public String getPsURL() {
        return psURL;
    }

    public void setPsURL(String psURL) {
        this.psURL = psURL;
    }

    public Boolean getBackdoorCleared() {
        return backdoorCleared;
    }

    public void setBackdoorCleared(Boolean backdoorCleared) {
        this.backdoorCleared = backdoorCleared;
    }

    public String getHreBackdoorId() {
        return hreBackdoorId;
    }

    public void setHreBackdoorId(String backdoorId) {
        this.hreBackdoorId = backdoorId;
    }

    public Boolean getBackdoorSet() {
        return backdoorSet;
    }

    public void setBackdoorSet(Boolean backdoorSet) {
        this.backdoorSet = backdoorSet;
    }

    public Boolean getSaveToPSComplete() {
        return saveToPSComplete;
    }

    public void setSaveToPSComplete(Boolean saveToPSComplete) {
        this.saveToPSComplete = saveToPSComplete;
    }

    public List<DocumentStep> getDocumentStepByDocId() {
        // Does not use the documentStepByDocId field. Each call asks the step table service for
        // the steps of the current getDocId(), so the result always reflects the service's data at
        // call time.
        return HredocServiceLocator.getStepTableService().getSteps(getDocId());
    }

    public Boolean getFoundOldDocument() {
        return foundOldDocument;
    }

    public void setFoundOldDocument(Boolean foundOldDocument) {
        this.foundOldDocument = foundOldDocument;
    }

    public String getOldDocumentInquiryUrl() {
        return oldDocumentInquiryUrl;
    }

    public void setOldDocumentInquiryUrl(String oldDocumentInquiryUrl) {
        this.oldDocumentInquiryUrl = oldDocumentInquiryUrl;
    }

    public HreDocument getHreDocumentJustLoaded() {
        return hreDocumentJustLoaded;
    }

    public void setHreDocumentJustLoaded(HreDocument hreDocumentJustLoaded) {
        this.hreDocumentJustLoaded = hreDocumentJustLoaded;
    }
}
