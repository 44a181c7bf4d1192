/*
 * Struts action base for HRE documents: it wraps the Kuali document actions with HRE-specific
 * steps, PeopleSoft save handling, administrative post row editing and change notes. Each request
 * passes through execute, which may swap in a session-stored form, block most actions once a
 * PeopleSoft save has begun, delegate to the Kuali base dispatch and then save the document and
 * refresh its steps. The current document, form, user and request are shared through HreContext,
 * so most handlers read the document from there rather than from the form. addChangeFieldsNotes is
 * called from save, route, approve and blanketApprove to record old and new field values as a
 * document note. Administrative post handlers keep the form's adminPosts and originalAdminPosts
 * lists aligned index for index.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.BlankAdministrativePost;
import edu.iu.hrms.hredoc.adminpost.web.AdminPostForm;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.rule.HredocFieldEditRule;
import edu.iu.hrms.hredoc.document.rule.RulePostProcessor;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.exceptions.UnauthorizedException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.rule.AdminPostValidation;
import edu.iu.hrms.hredoc.job.web.MassEmployeeDocumentForm;
import edu.iu.hrms.hredoc.user.HreUser;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.ricehelpers.DataDictionaryHelper;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.exception.ValidationException;
import org.kuali.rice.kns.rule.event.BlanketApproveDocumentEvent;
import org.kuali.rice.kns.rule.event.KualiDocumentEvent;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiDocumentActionBase;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

/**
 * This class is the base action class for the HRE Document.
 */
public class HreDocumentActionBase extends KualiDocumentActionBase {

    /**
     * Used only by execute, to trace validation exceptions and log all other failures before they
     * are rethrown.
     */
    private static final Logger LOG = Logger.getLogger(HreDocumentActionBase.class);
    /**
     * @see org.kuali.rice.kns.web.struts.action.KualiDocumentActionBase#execute(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Kept outside the try so the finally block can clear methodToCall and refresh steps; it
        // is set to null on the please-wait branch so that cleanup is skipped.
        HreDocumentForm hreDocumentForm = null;
        // When true, the finally block skips field-state setup and warning generation; it is set
        // on the please-wait forward and on any exception other than ValidationException.
        boolean inException = false;
        try {
            // The mapping path without its leading and trailing slashes, for example "hreDoc" from
            // "/hreDoc", is exposed to the page as the request attribute "path".
            String path = StringUtils.strip(mapping.getPath(), "/");
            request.setAttribute("path", path);
            hreDocumentForm = (HreDocumentForm) form;

            // if the form's document number doesn't match its document, use the form stored in the user session
            if (hreDocumentForm.getDocument() != null
                    && !StringUtils.equals(hreDocumentForm.getDocNum(), hreDocumentForm.getDocument().getDocumentNumber())) {
                // The incoming methodToCall is kept because the stored form would otherwise carry
                // the method of an earlier request.
                String methodToCall = hreDocumentForm.getMethodToCall();
                HreDocumentForm tempForm = (HreDocumentForm) GlobalVariables.getUserSession().retrieveObject(
                        request.getParameter("docFormKey"));
                // If no form is stored under docFormKey, processing continues with the form Struts
                // supplied, even though its document number does not match.
                if (tempForm != null) {
                    form = tempForm;
                    hreDocumentForm = (HreDocumentForm) form;
                    hreDocumentForm.setMethodToCall(methodToCall);
                    // The context, request and session must all point at the swapped form, or
                    // later handlers and the JSP would see the stale one.
                    HreContext.setDocument((HreDocument) hreDocumentForm.getDocument());
                    HreContext.setHreForm(hreDocumentForm);
                    request.setAttribute("KualiForm", hreDocumentForm);
                    request.getSession().setAttribute("KualiForm", hreDocumentForm);
                }
            }

            // forward to please wait page if turned on
            if (Boolean.valueOf(ConfigContext.getCurrentContextConfig().getProperty("please.wait.page.on"))
                    && "docHandler".equals(hreDocumentForm.getMethodToCall())
                    && !StringUtils.contains(request.getQueryString(), "processingDone")) {
                // The full original URL is handed to the processing page; the check for
                // "processingDone" in the query string keeps the reissued request from looping
                // back here.
                request.setAttribute("url", request.getRequestURI() + "?" + request.getQueryString());
                HreContext.setRedirectHeaderSet(true);
                inException = true;
                hreDocumentForm = null;
                return mapping.findForward("processing");
            }

            // Also refreshes the form's saveToPSComplete flag and marks every field read-only when
            // a PeopleSoft save has begun.
            boolean saveToPSBegan = initializeSaveToPSFormState(hreDocumentForm, request);

            // Checking save to ps occured and methodToCall not allowed
            if (saveToPSBegan
                    && (!HredocConstants.ALLOW_ACTIONS_AFTER_SAVE_TO_PS.contains(hreDocumentForm.getMethodToCall()))
                    && (!HredocConstants.ALLOW_ACTIONS_AFTER_SAVE_TO_PS.contains(hreDocumentForm.getCommand()))) {

                // An action is allowed after the save has begun if either its methodToCall or its
                // command is in ALLOW_ACTIONS_AFTER_SAVE_TO_PS; otherwise the page is shown again
                // with this warning.
                GlobalVariables.getMessageList().add("warning.document.ps.save.begun", new String[] {});
                KNSServiceLocator.getDocumentHelperService().getDocumentAuthorizer(HreContext.getDocument());

                // A new ActionForward built from the "basic" forward is returned instead of the
                // configured instance itself.
                return new ActionForward(mapping.findForward("basic"));
            } else {
                // The original form argument is passed, which is the session-stored form when the
                // swap above took place.
                ActionForward actionForward = super.execute(mapping, form, request, response);

                // The PDF handlers write straight to the response and return null, so the document
                // is not saved again after them.
                if (!StringUtils.equals(hreDocumentForm.getMethodToCall(), "printCoverSheet")
                        && !StringUtils.equals(hreDocumentForm.getMethodToCall(), "convertToPDF")
                        && HreContext.getDocument() != null) {
                    HredocServiceLocator.getWorkflowDocumentService().save(HreContext.getDocument());
                }

                return actionForward;
            }
        } catch (Throwable t) {
            // Validation failures return to the page and still let the finally block set up field
            // state and warnings; every other Throwable is logged and wrapped in
            // HreRuntimeException.
            if (t instanceof ValidationException) {
                LOG.trace("caught validation exception", t);
                return mapping.findForward("basic");
            }
            LOG.error("caught exception processing request", t);
            inException = true;
            throw new HreRuntimeException(t);
        } finally {
            if (!inException) {
                // These calls run after the action so the rendered page reflects required,
                // read-only and changed fields for the document's current state.
                WebValidationHelper.setRequiredFieldsOnRequest(request);
                WebValidationHelper.setReadOnlyFieldsOnRequest(request);
                WebValidationHelper.compareChangeFields(request);

                // Generate warnings for any that were not added
                if (GlobalVariables.getMessageMap().isEmpty()) {
                    HredocFieldEditRule hredocFieldEditRule = DataDictionaryHelper.getHRMSDocumentRules();
                    hredocFieldEditRule.setWarnings();
                }
            }

            if (hreDocumentForm != null) {
                // methodToCall is cleared so a reused or session-stored form cannot replay the
                // last action.
                hreDocumentForm.setMethodToCall(null);
                if (hreDocumentForm.getDocument() != null) {
                    // The steps are loaded by the form document's number but set on the document
                    // held in HreContext.
                    HreContext.getDocument().setSteps(
                            HredocServiceLocator.getStepTableService().getSteps(
                                    hreDocumentForm.getDocument().getDocumentNumber()));
                }
            }
        }
    }

    /**
     * Returns true when the document has not yet been saved to PeopleSoft and its keys fail
     * verification, and false otherwise. On a conflict an enroute document is disapproved if the
     * user holds an approval or completion request, and an initiated or saved document is
     * cancelled if completion is requested or the current user is the initiator. Already cancelled
     * or disapproved documents are left alone, but true is still returned.
     */
    protected boolean isPSKeysConflicted(HreDocument doc) throws WorkflowException {
        boolean done = false;

        // Check that keys are still valid after a save occurs
        if (!HredocServiceLocator.getStepTableService().isDocumentSavedToPS(doc)
                && !HredocServiceLocator.getKeyVerificationService().checkKeys(doc)) {

            // Only the workflow document is changed here; callers react to the return value by
            // sending the user back to the main page.
            KualiWorkflowDocument wDocument = doc.getDocumentHeader().getWorkflowDocument();
            String annotation = "Document is automatically disapprove due to PS Keys conflict.";

            if (!wDocument.stateIsCanceled() && !wDocument.stateIsDisapproved()) {
                // Documents that are neither initiated nor saved are treated as enroute.
                if (!wDocument.stateIsInitiated() && !wDocument.stateIsSaved()) {
                    if (wDocument.isCompletionRequested() || wDocument.isApprovalRequested()) {
                        wDocument.disapprove(annotation);
                        GlobalVariables.getMessageList().add("error.document.activity.disapproved", new String[] {});
                    }
                } else {
                    // 	 If document enroute or it belongs to current user then cancel document
                    if (wDocument.isCompletionRequested()
                            || StringUtils.equals(wDocument.getInitiatorNetworkId(), HreContext.getHreUser()
                                    .getNetworkId())) {
                        wDocument.cancel(annotation);
                        GlobalVariables.getMessageList().add("error.document.activity.cancelled", new String[] {});
                    }
                }
            }

            done = true;
        }

        return done;
    }

    /**
     * Runs the normal Kuali load or create first, which sets HreContext's document through
     * loadDocument or createDocument, and then checks for a PeopleSoft key conflict when keys are
     * set.
     */
    @Override
    public ActionForward docHandler(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The base forward is returned only when no key conflict was found.
        ActionForward forward = super.docHandler(mapping, form, request, response);

        if (HreContext.getDocument().isPeoplesoftKeySet() && isPSKeysConflicted(HreContext.getDocument())) {
            return mapping.findForward("basic");
        }

        return forward;
    }

    /**
     * Initialize Save To Peoplesoft Certification State.
     * 
     * @param hreDocumentForm
     */
    protected boolean initializeSaveToPSFormState(HreDocumentForm hreDocumentForm, HttpServletRequest request) {
        // Initialized SavetoPS Complete
        if (hreDocumentForm.getDocument() != null) {
            // Refreshed on every call so that later steps, such as saveToPeopleSoft and
            // saveToPSComplete, read the current status.
            hreDocumentForm.setSaveToPSComplete(HredocServiceLocator.getStepTableService().isDocumentSavedToPS(
                    hreDocumentForm.getDocument()));

            if (HredocServiceLocator.getStepTableService().isSaveToPSBegan(hreDocumentForm.getDocument())) {
                // Every field is read-only once the save has begun, so the document cannot diverge
                // from what was sent to PeopleSoft.
                WebValidationHelper.markAllFieldsReadOnly(request);
                return true;
            }
        }

        return false;
    }

    /**
     * The Hredoc action forms send requests to this when the appropriate button is hit on the Returning User choice.
     * 
     * @param request
     * @param mapping
     * @param form
     * @return a new ActionForward
     */
    protected ActionForward returnToSender(HttpServletRequest request, ActionMapping mapping, KualiDocumentFormBase form) {
        // Only a "cancel" method adds the cancelled message; any other method still returns the
        // "basic" forward.
        if (form.getMethodToCall().equals("cancel")) {
            GlobalVariables.getMessageList().add("message.route.canceled", new String[] {});
        }

        return mapping.findForward("basic");
    }

    /**
     * Loads the existing document, publishes it on HreContext and snapshots it, then enforces
     * access. A user without authorization gets UnauthorizedException. A read-only authorized user
     * sees all fields read-only unless they hold an approval or completion request, or the
     * document is initiated and they are its initiator.
     */
    @Override
    protected void loadDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.loadDocument(kualiDocumentFormBase);

        HreDocumentForm hreDocumentForm = (HreDocumentForm) kualiDocumentFormBase;

        // set document that was just loaded on the context
        HreContext.setDocument((HreDocument) (hreDocumentForm).getDocument());

        // SerializationUtils.clone makes a deep copy by serialization, so later edits to the
        // form's document do not change this snapshot of the loaded state.
        hreDocumentForm.setHreDocumentJustLoaded((HreDocument) SerializationUtils.clone((hreDocumentForm).getDocument()));

        // The request comes from HreContext because this method receives no request parameter.
        initializeSaveToPSFormState(hreDocumentForm, HreContext.getHttpServletRequest());

        if (!HredocServiceLocator.getHredocAuthorizationService().isAuthorized(hreDocumentForm.getDocId(),
                GlobalVariables.getUserSession().getPrincipalName())) {
            throw new UnauthorizedException("User: " + GlobalVariables.getUserSession().getPrincipalName()
                    + " for Document Type: " + hreDocumentForm.getDocTypeName());
        }

        if (HredocServiceLocator.getHredocAuthorizationService().isReadOnlyAuthorized(hreDocumentForm.getDocId(),
                GlobalVariables.getUserSession().getPrincipalName())) {
            KualiWorkflowDocument workflowDocument = hreDocumentForm.getWorkflowDocument();
            // if initiated allow if user is owner of document
            if (!workflowDocument.isApprovalRequested()
                    && !workflowDocument.isCompletionRequested()
                    && !(workflowDocument.stateIsInitiated() && StringUtils.equals(workflowDocument.getInitiatorNetworkId(),
                            HreContext.getHreUser().getNetworkId()))) {
                WebValidationHelper.markAllFieldsReadOnly(HreContext.getHttpServletRequest());
            }
        }
    }

    /**
     * Starts a new document, publishes it on HreContext, saves it unless configuration turns that
     * off, and clears cleanup data stored under its document number.
     */
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        // set this to null, so Kuali doesn't load an existing doc if already loaded
        HreDocumentForm hreDocumentForm = (HreDocumentForm) kualiDocumentFormBase;
        // Clearing the document ensures the base class creates a fresh one.
        hreDocumentForm.setDocument(null);

        super.createDocument(kualiDocumentFormBase);

        HreContext.setDocument((HreDocument) kualiDocumentFormBase.getDocument());

        // Boolean.valueOf returns false for a missing property, so the document is saved on create
        // unless "no.save.document.on.create" is explicitly "true".
        if (!Boolean.valueOf(ConfigContext.getCurrentContextConfig().getProperty("no.save.document.on.create"))) {
            HredocServiceLocator.getWorkflowDocumentService().save(kualiDocumentFormBase.getDocument());
        }

        // Runs after the save, so the new document number is already assigned when its leftover
        // data is deleted.
        HredocServiceLocator.getDocumentDataCleanupService().deleteAll(
                hreDocumentForm.getDocument().getDocumentNumber());
    }

    /**
     * Opens the document as a standard PDF.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward convertToPDF(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Reads the document from HreContext, not from the form argument.
        String docId = HreContext.getDocument().getDocumentNumber();

        // The false flag asks for the full document PDF; printCoverSheet passes true for the cover
        // sheet.
        ByteArrayOutputStream bao = HredocServiceLocator.getTransformDocumentService().generatePDF(docId, false);
        response.setContentType("application/pdf");
        response.getOutputStream().write(bao.toByteArray());
        // Returning null tells Struts the response has already been written, and execute skips its
        // post-action save for this method.
        return null;
    }

    /**
     * Opens a Coversheet of the document as a PDF.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward printCoverSheet(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String docId = HreContext.getDocument().getDocumentNumber();

        // Same flow as convertToPDF, except that the true flag requests the cover sheet.
        ByteArrayOutputStream bao = HredocServiceLocator.getTransformDocumentService().generatePDF(docId, true);
        response.setContentType("application/pdf");
        response.getOutputStream().write(bao.toByteArray());
        return null;
    }

    /**
     * Required fields checking incorporated to the rule in addition to the base rule.
     */
    @Override
    public ActionForward promptBeforeValidation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HredocFieldEditRule hredocFieldEditRule = DataDictionaryHelper.getHRMSDocumentRules();

        // If validation fails, call post process rules and return to page
        if (!WebValidationHelper.validateRequiredWebInput(form)) {

            if (hredocFieldEditRule instanceof RulePostProcessor) {
                ((RulePostProcessor) hredocFieldEditRule).postProcessRules();
            }
            return mapping.findForward("basic");
        }

        return super.promptBeforeValidation(mapping, form, request, response);
    }

    /**
     * AdminPost delete button is clicked.
     */
    public ActionForward deleteAdminPost(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        AdminPostForm eaForm = (AdminPostForm) form;
        // Removing from adminPosts before touching originalAdminPosts is safe because both lists
        // are indexed by the same associated index.
        eaForm.getAdminPosts().remove(eaForm.getAssociatedAdminPostIndex());

        if (eaForm.getOriginalAdminPosts().get(eaForm.getAssociatedAdminPostIndex()) instanceof BlankAdministrativePost) {
            eaForm.getOriginalAdminPosts().remove(eaForm.getAssociatedAdminPostIndex());
        } else {
            AdministrativePost newAdminPost = (AdministrativePost) SerializationUtils.clone((Serializable) eaForm.getOriginalAdminPosts()
                    .get(eaForm.getAssociatedAdminPostIndex()));
            ((AdministrativePost) eaForm.getOriginalAdminPosts().get(eaForm.getAssociatedAdminPostIndex())).setShow(false);
            eaForm.getAdminPosts().add(eaForm.getAssociatedAdminPostIndex(), newAdminPost);
        }

        return mapping.findForward("basic");
    }

    /**
     * AdminPost New Row Add is clicked.
     */
    public ActionForward addNewAdminPost(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AdminPostForm eaForm = (AdminPostForm) form;

        AdministrativePost adminPost = eaForm.getNewAdminPost();
        AdminPostValidation adminPostValidation = new AdminPostValidation(eaForm.getAdminPosts(), eaForm.getEffectiveDate());
        adminPostValidation.validateAdminPost(adminPost, "newAdminPost");
        // An index of -1 compares the new post against every existing row when checking for
        // duplicates.
        adminPostValidation.validateForDuplicateAdminPosts(adminPost, "newAdminPost", -1);

        // Any message in the map stops the add, not only messages from these two checks.
        if (!GlobalVariables.getMessageMap().isEmpty()) {
            return mapping.findForward("basic");
        }

        // set description
        adminPost.setAdministrativePostDescription(HredocServiceLocator.getAdministrativePostService()
                .getAdministrativePost(adminPost.getAdministrativePost(), null).getAdministrativePostDescription());
        eaForm.getAdminPosts().add(0, adminPost);
        eaForm.getOriginalAdminPosts().add(0, new BlankAdministrativePost());
        eaForm.setNewAdminPost(new AdministrativePost());
        eaForm.setAdminPostEditIndex(null);

        return mapping.findForward("basic");
    }

    /**
     * AdminPost Edit button is clicked.
     */
    public ActionForward editAdminPost(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AdminPostForm eaForm = (AdminPostForm) form;
        eaForm.setAdminPostEditIndex(eaForm.getAssociatedAdminPostIndex());

        List<AdministrativePost> adminPosts = eaForm.getAdminPosts();

        // Clone was messing up person, so need to copy.
        eaForm.setEditAdminPost((AdministrativePost) SerializationUtils.clone(adminPosts.get(eaForm.getAdminPostEditIndex()
                .intValue())));
        // The copy's person is replaced with the list entry's own person object rather than the
        // serialized copy.
        eaForm.getEditAdminPost().setPerson(adminPosts.get(eaForm.getAdminPostEditIndex()).getPerson());

        return mapping.findForward("basic");
    }

    /**
     * AdminPost Save button is clicked.
     */
    public ActionForward saveAdminPost(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AdminPostForm eaForm = (AdminPostForm) form;
        // Unboxes the Integer edit index that editAdminPost stored.
        int editIndex = eaForm.getAdminPostEditIndex();

        List<AdministrativePost> adminPosts = eaForm.getAdminPosts();
        AdministrativePost editAdminPost = eaForm.getEditAdminPost();
        editAdminPost.setAdministrativePostDescription(HredocServiceLocator.getAdministrativePostService()
                .getAdministrativePost(editAdminPost.getAdministrativePost(), null).getAdministrativePostDescription());
        AdminPostValidation adminPostValidation = new AdminPostValidation(adminPosts, eaForm.getEffectiveDate());
        adminPostValidation.validateAdminPost(editAdminPost, "editAdminPost");
        adminPostValidation.validateForDuplicateAdminPosts(editAdminPost, "editAdminPost", editIndex);

        if (!GlobalVariables.getMessageMap().isEmpty()) {
            return mapping.findForward("basic");
        }

        adminPosts.remove(editIndex);
        adminPosts.add(editIndex, editAdminPost);
        ((AdministrativePost) eaForm.getOriginalAdminPosts().get(editIndex)).setShow(true);
        eaForm.setAdminPostEditIndex(null);

        return mapping.findForward("basic");
    }

    /**
     * AdminPost CancelEdit button is clicked.
     */
    public ActionForward cancelEditAdminPost(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        AdminPostForm eaForm = (AdminPostForm) form;
        eaForm.setAdminPostEditIndex(null);

        return mapping.findForward("basic");
    }

    /**
     * SaveToPeoplesoft button is clicked.
     */
    public ActionForward saveToPeopleSoft(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Checking for rules run before save
        ActionForward preRulesForward = promptBeforeValidation(mapping, form, request, response);
        // Follows the promptBeforeValidation rule that a non-null forward means stop.
        if (preRulesForward != null) {
            return preRulesForward;
        }

        HreDocumentForm hreDocumentForm = (HreDocumentForm) form;
        HreDocument document = (HreDocument) hreDocumentForm.getDocument();

        HredocFieldEditRule hredocFieldEditRule = DataDictionaryHelper.getHRMSDocumentRules();

        if (document.isPeoplesoftKeySet() && isPSKeysConflicted(document)) {
            return mapping.findForward("basic");
        }

        // Checking for doSaveToPS rules run before save
        if (!hredocFieldEditRule.doPeopleSoftValidation() || hreDocumentForm.getSaveToPSComplete()) {
            return mapping.findForward("basic");
        }

        boolean saveToPSBegun = HredocServiceLocator.getStepTableService().isSaveToPSBegan(document);
        // Checking if process is already began
        if (!saveToPSBegun) {
            // Cleanup runs before the step table is written, so only data from this save attempt
            // remains under the document number.
            HredocServiceLocator.getDocumentDataCleanupService().deleteAll(
                    hreDocumentForm.getDocument().getDocumentNumber());
            HredocServiceLocator.getStepTableService().saveToStepTable(document);

            HredocServiceLocator.getWorkflowDocumentService().save(document);
            // This save also adds the change-field note and refreshes the loaded-document
            // snapshot.
            save(mapping, form, request, response);
        }

        hreDocumentForm.setSaveToPSValidationComplete(true);
        String url = ConfigContext.getCurrentContextConfig().getProperty("ps.url");
        // For example, a configured "...?doc=XXX&amp;m=1" with document 1234 becomes
        // "...?doc=1234&m=1"; every XXX is replaced and every &amp; is unescaped.
        url = StringUtils.replace(url, "XXX", document.getDocumentNumber());
        url = StringUtils.replace(url, "&amp;", "&");
        hreDocumentForm.setPsURL(url);

        return mapping.findForward("basic");
    }

    /**
     * Blanket Approval button is clicked.
     */
    public ActionForward blanketApprove(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward preRulesForward = promptBeforeValidation(mapping, form, request, response);
        if (preRulesForward != null) {
            return preRulesForward;
        }

        HreDocument document = HreContext.getDocument();
        // Flags in HreContext that a blanket approval is under way, for code that reads the
        // context later in this request.
        HreContext.setTakingBlanketApprove();

        // The document should be saved before blanketApprove is done
        addChangeFieldsNotes(form, document);
        KualiDocumentEvent event = new BlanketApproveDocumentEvent(document);
        // Business rules are validated for a BlanketApproveDocumentEvent before anything is saved.
        document.validateBusinessRules(event);
        document.prepareForSave(event);
        document.populateDocumentForRouting();

        // set the document title on the workflow document before the save
        String documentTitle = document.getDocumentTitle();
        // The workflow title is set only when the document title is not blank, and before the
        // save, so the save carries it.
        if (StringUtils.isNotBlank(documentTitle)) {
            document.getDocumentHeader().getWorkflowDocument().setTitle(documentTitle);
        }
        HredocServiceLocator.getWorkflowDocumentService().save(document);

        KualiWorkflowDocument workflowDocument = document.getDocumentHeader().getWorkflowDocument();

        // With the defaults below this branch always runs and blanket approves to level 3;
        // subclasses can override either method to approve without a level.
        if (userBlanketApproveRouteLevel()) {
            // To Level
            workflowDocument.blanketApprove("", getBlanketApprovalRouteLevel());
        } else {
            // To Node
            workflowDocument.blanketApprove("");

        }

        // The check keeps the approved message from appearing twice when the workflow layer has
        // already added it.
        if (!GlobalVariables.getMessageList().contains("message.route.approved")) {
            GlobalVariables.getMessageList().add("message.route.approved", new String[] {});
        }

        return mapping.findForward("basic");
    }

    @Override
    public ActionForward route(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The note is added after the base route has run.
        ActionForward actionForward = super.route(mapping, form, request, response);
        addChangeFieldsNotes(form, HreContext.getDocument());

        if (!GlobalVariables.getMessageList().contains("message.route.successful")) {
            GlobalVariables.getMessageList().add("message.route.successful", new String[] {});
        }
        return actionForward;
    }

    @Override
    public ActionForward approve(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The base forward is dropped; the page always returns to the "basic" forward.
        super.approve(mapping, form, request, response);

        addChangeFieldsNotes(form, HreContext.getDocument());

        if (!GlobalVariables.getMessageList().contains("message.route.approved")) {
            GlobalVariables.getMessageList().add("message.route.approved", new String[] {});
        }

        return mapping.findForward("basic");
    }

    @Override
    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The note is added before the base save, so the save persists it with the document.
        addChangeFieldsNotes(form, HreContext.getDocument());
        ActionForward actionForward = super.save(mapping, form, request, response);

        // Only HreDocumentForm instances get a fresh snapshot, so the next comparison starts from
        // the state just saved; mass employee forms are skipped.
        if (!(form instanceof MassEmployeeDocumentForm)) {
            ((HreDocumentForm) form).setHreDocumentJustLoaded((HreDocument) SerializationUtils.clone(((HreDocumentForm) form)
                    .getDocument()));
        }

        return actionForward;
    }

    @Override
    public ActionForward disapprove(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HreDocumentForm hreDocumentForm = (HreDocumentForm) form;
        // save document; this also calls populateDocumentForRouting
        HredocServiceLocator.getWorkflowDocumentService().save(HreContext.getDocument());

        if (StringUtils.isNotEmpty(request.getParameter("methodToCallAttribute"))) {
            // The attribute is set only when the request already carries the parameter, which
            // steers the base disapprove to treat the action as disapprove.
            request.setAttribute("methodToCallAttribute", "methodToCall.disapprove.x");
        }

        ActionForward actionForward = super.disapprove(mapping, form, request, response);

        if (actionForward.getRedirect()) {
            String beginPath = StringUtils.substringBefore(actionForward.getPath(), "returnLocation=");
            String afterPath = StringUtils.substringAfter(
                    StringUtils.substringAfter(actionForward.getPath(), "returnLocation="), "&");
            String currentUrl = StringUtils.substringBetween(actionForward.getPath(), "returnLocation=", "&");
            actionForward.setPath(beginPath + "returnLocation" + "=" + currentUrl + "?" + "hreDocFormKey" + "="
                    + hreDocumentForm.getHreDocFormKey() + "&" + afterPath);
            return actionForward;
        } else {
            return actionForward;
        }
    }

    /**
     * Same sequence as disapprove: save first, delegate to the base cancel, then add the form key
     * to the return location of a redirect.
     */
    @Override
    public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HreDocumentForm hreDocumentForm = (HreDocumentForm) form;
        // save document; this also calls populateDocumentForRouting
        HredocServiceLocator.getWorkflowDocumentService().save(HreContext.getDocument());

        ActionForward actionForward = super.cancel(mapping, form, request, response);

        // The rewrite uses the same substring split as disapprove, so the path must contain
        // "returnLocation=" followed later by "&".
        if (actionForward.getRedirect()) {
            String beginPath = StringUtils.substringBefore(actionForward.getPath(), "returnLocation=");
            String afterPath = StringUtils.substringAfter(
                    StringUtils.substringAfter(actionForward.getPath(), "returnLocation="), "&");
            String currentUrl = StringUtils.substringBetween(actionForward.getPath(), "returnLocation=", "&");
            actionForward.setPath(beginPath + "returnLocation" + "=" + currentUrl + "?" + "hreDocFormKey" + "="
                    + hreDocumentForm.getHreDocFormKey() + "&" + afterPath);
            return actionForward;
        } else {
            return actionForward;
        }
    }

    /**
     * performs a question with input on the question using the question id and question text
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @param questionId
     *            the question id
     * @param questionText
     *            the question text
     * @return
     * @throws Exception
     */
    @Override
    protected ActionForward performQuestionWithInput(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, String questionId, String questionText, String questionType, String caller,
            String context) throws Exception {
        return super.performQuestionWithInput(mapping, form, request, response, questionId, questionText, questionType,
                caller, context);

    }

    /**
     * Builds a note from the changed fields (old/new value pairs) and adds it to the document.
     */
    private String addChangeFieldsNotes(ActionForm form, HreDocument document) {
        String changesNote = new String();

        // Abort notes addition if there are errors
        if (GlobalVariables.getMessageMap().getErrorCount() > 0) {
            // A single error in the message map stops the note, so notes are recorded only for
            // changes that pass validation.
            return changesNote;
        }

        Set<String> changeFields = new LinkedHashSet<String>();
        changeFields = DataDictionaryHelper.getHRMSDocumentRules().getChangedFieldsForNotes();

        if (changeFields == null) {
            return "";
        }

        String newProperty = "";
        String oldProperty;
        Iterator<String> iterator = changeFields.iterator();

        while (iterator.hasNext()) {
            oldProperty = iterator.next();
            boolean newPropertyTaken = false;

            try {
                WebValidationHelper.DataDictionaryAttributeHolder dataDictionaryAttributeHolder = WebValidationHelper
                        .getFirstDataDictionaryAttributeInNestedProperty(form, oldProperty);
                String propertyLabel = KNSServiceLocator.getDataDictionaryService().getAttributeLabel(
                        dataDictionaryAttributeHolder.getAttributeClass(),
                        dataDictionaryAttributeHolder.getAttributeName());

                String oldPropertyValue = BeanUtils.getProperty(form, oldProperty);
                if (oldPropertyValue == null) {
                    oldPropertyValue = "";
                }

                changesNote += propertyLabel + ".  Old value: '" + oldPropertyValue + "' ";

                // Taking the paired property here keeps the iterator on pair boundaries for the
                // next loop pass.
                newProperty = iterator.next();
                newPropertyTaken = true;
                String newPropertyValue = BeanUtils.getProperty(form, newProperty);
                if (newPropertyValue == null) {
                    newPropertyValue = "";
                }
                changesNote += "New value: '" + newPropertyValue + "' <br>";

            } catch (Exception e) {
                // skip the paired new property
                if (!newPropertyTaken && iterator.hasNext()) {
                    newProperty = iterator.next();
                }
                continue;
            }
        }

        if (StringUtils.isNotBlank(changesNote)) {
            try {
                // Create Note here
                Note note = KNSServiceLocator.getDocumentService().createNoteFromDocument(document, changesNote);
                KNSServiceLocator.getDocumentService().addNoteToDocument(document, note);
                // The note is tied to the document number and authored by the current session
                // principal before it is saved.
                note.setRemoteObjectIdentifier(document.getDocumentNumber());

                String principalId = GlobalVariables.getUserSession().getPrincipalId();
                note.setAuthorUniversalIdentifier(principalId);
                KNSServiceLocator.getDocumentService().prepareWorkflowDocument(document);

                // Notes longer than 4000 characters are cut. The warning is 57 characters long, so
                // 3941 characters of the text are kept, and with the separating space the note is
                // 3999 characters.
                if (note.getNoteText().length() > 4000) {
                    String warnMsg = "Warning: Had to truncate message due to Size Requirements";
                    note.setNoteText(warnMsg + " "
                            + note.getNoteText().substring(0, 4000 - warnMsg.length() - 2));
                }
                KNSServiceLocator.getNoteService().save(note);

                // The document is saved after the note so both are stored together.
                KNSServiceLocator.getDocumentService().saveDocument(document);

            } catch (Exception e) {
                // ignore error adding change note since it may not be
                // relevant
            }
        }

        return changesNote;
    }

    /**
     * The route level used by blanketApprove while userBlanketApproveRouteLevel returns true;
     * subclasses may override it.
     */
    protected Integer getBlanketApprovalRouteLevel() {
        return 3;
    }

    /**
     * Always true here, so blanketApprove takes the route-level branch unless a subclass overrides
     * this method.
     */
    protected Boolean userBlanketApproveRouteLevel() {
        return Boolean.valueOf(true);
    }

    /**
     * Approves (or blanket approves) the document once the save to PeopleSoft is complete; otherwise saves it
     * and adds a warning.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward saveToPSComplete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Only a final approver may call this method; anyone else gets HreRuntimeException. A
        // completed PeopleSoft save leads to a blanket approval for blanket approvers and a normal
        // approval for everyone else. An incomplete save only saves the workflow document and adds
        // a warning.
        HreDocumentForm hreDocumentForm = (HreDocumentForm) form;
        HreDocument document = HreContext.getDocument();
        HreUser user = HreContext.getHreUser();

        if (!user.isHreFinalApproverForDocument(document)) {
            throw new HreRuntimeException("Non Final Approver Attempted Save To PS.");
        }

        KualiWorkflowDocument workflowDocument = document.getDocumentHeader().getWorkflowDocument();

        // The flag was refreshed by initializeSaveToPSFormState earlier in execute, so it reflects
        // the step table as of this request.
        if (hreDocumentForm.getSaveToPSComplete()) {
            if (user.isBlanketApprover()) {
                workflowDocument.blanketApprove("Blanket Approve Issued After Save to People Soft Completed.");
            } else {
                workflowDocument.approve("Approve Issued After Save to People Soft Completed.");
            }
        } else {
            workflowDocument.saveDocument("Save Issued After Incomplete Save to People Soft.");
            GlobalVariables.getMessageList().add("warning.document.ps.save.begun.final.pressed", new String[] {});
        }

        return mapping.findForward("basic");
    }

    

}
