/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base action of document screens. After every dispatched
   method the authorizer's flags are put on the form (documentActions). route, approve and blanketApprove first call
   promptBeforeValidation (a non-null forward stops them, with errors in the MessageMap as a ValidationException, as failed
   rules do). disapprove and cancel ask on the question page (QUESTION_PATH) and act when it comes back with
   buttonClicked=0 (and a reason, for disapprove). Messages: message.saved, message.route.successful,
   message.route.approved, message.route.disapproved, message.route.canceled. A request with a command and no method to
   call (such as the document search's links) calls docHandler. */
package org.kuali.rice.kns.web.struts.action;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.exception.ValidationException;
import org.kuali.rice.kns.service.DocumentService;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.UrlFactory;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class KualiDocumentActionBase extends KualiAction {
    public static final String QUESTION_PATH = "/kr/questionPrompt.do";
    public static final String DISAPPROVE_QUESTION = "DocDisapprove";
    public static final String CANCEL_QUESTION = "DocCancel";

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        KualiDocumentFormBase documentForm = (KualiDocumentFormBase) form;
        if (StringUtils.isBlank(documentForm.getMethodToCall()) && StringUtils.isBlank(request.getParameter("methodToCall"))
                && StringUtils.isNotBlank(request.getParameter("command"))) {
            documentForm.setMethodToCall("docHandler");
        }
        ActionForward forward = super.execute(mapping, form, request, response);
        Document document = documentForm.getDocument();
        if (forward != null && document != null && document.getDocumentHeader().getWorkflowDocument() != null) {
            Map<String, String> flags = new HashMap<String, String>();
            for (String flag : KNSServiceLocator.getDocumentHelperService().getDocumentAuthorizer(document).getDocumentActions(
                    document, GlobalVariables.getUserSession().getPerson(), new HashSet<String>())) {
                flags.put(flag, "true");
            }
            documentForm.setDocumentActions(flags);
        }
        return forward;
    }

    /** command=initiate (or no docId) creates a document of docTypeName (default: this mapping's path), else loads docId */
    public ActionForward docHandler(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        KualiDocumentFormBase documentForm = (KualiDocumentFormBase) form;
        if ("initiate".equals(documentForm.getCommand()) || StringUtils.isBlank(documentForm.getDocId())) {
            if (StringUtils.isBlank(documentForm.getDocTypeName())) {
                documentForm.setDocTypeName(StringUtils.strip(mapping.getPath(), "/"));
            }
            createDocument(documentForm);
        } else {
            try {
                loadDocument(documentForm);
            } catch (Exception e) {
                throw new RuntimeException("Document " + documentForm.getDocId() + " could not be opened", e);
            }
        }
        return mapping.findForward("basic");
    }

    protected DocumentService getDocumentService() {
        return KNSServiceLocator.getDocumentService();
    }

    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        Document document = getDocumentService().getNewDocument(kualiDocumentFormBase.getDocTypeName());
        kualiDocumentFormBase.setDocument(document);
        kualiDocumentFormBase.setDocId(document.getDocumentNumber());
    }

    protected void loadDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        Document document = getDocumentService().getByDocumentHeaderId(kualiDocumentFormBase.getDocId());
        if (document == null) {
            throw new IllegalArgumentException("No document " + kualiDocumentFormBase.getDocId());
        }
        kualiDocumentFormBase.setDocument(document);
        kualiDocumentFormBase.setDocTypeName(document.getDocumentHeader().getWorkflowDocument().getDocumentType());
    }

    /** checks before the rules; a non-null forward ends the action */
    public ActionForward promptBeforeValidation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return null;
    }

    /** promptBeforeValidation; a stop that left errors in the MessageMap fails the action as failed rules do */
    private ActionForward checkBeforeValidation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward forward = promptBeforeValidation(mapping, form, request, response);
        if (forward != null && !GlobalVariables.getMessageMap().isEmpty()) {
            throw new ValidationException("The document has errors");
        }
        return forward;
    }

    private static Document document(ActionForm form) {
        return ((KualiDocumentFormBase) form).getDocument();
    }

    public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        getDocumentService().saveDocument(document(form));
        GlobalVariables.getMessageList().add("message.saved");
        return mapping.findForward("basic");
    }

    public ActionForward route(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ActionForward preRules = checkBeforeValidation(mapping, form, request, response);
        if (preRules != null) {
            return preRules;
        }
        getDocumentService().routeDocument(document(form), "");
        GlobalVariables.getMessageList().add("message.route.successful");
        return mapping.findForward("basic");
    }

    public ActionForward approve(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        ActionForward preRules = checkBeforeValidation(mapping, form, request, response);
        if (preRules != null) {
            return preRules;
        }
        getDocumentService().approveDocument(document(form), "");
        GlobalVariables.getMessageList().add("message.route.approved");
        return mapping.findForward("basic");
    }

    public ActionForward blanketApprove(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward preRules = checkBeforeValidation(mapping, form, request, response);
        if (preRules != null) {
            return preRules;
        }
        getDocumentService().blanketApproveDocument(document(form), "");
        GlobalVariables.getMessageList().add("message.route.approved");
        return mapping.findForward("basic");
    }

    public ActionForward acknowledge(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        getDocumentService().acknowledgeDocument(document(form), "");
        return mapping.findForward("basic");
    }

    /** asks for a reason, then DocumentService.disapproveDocument(document, reason) */
    public ActionForward disapprove(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String text = "Please enter the reason for disapproval.";
        if (!DISAPPROVE_QUESTION.equals(request.getParameter("questionIndex"))) {
            return performQuestionWithInput(mapping, form, request, response, DISAPPROVE_QUESTION, text, "reason", "disapprove", "");
        }
        if (!"0".equals(request.getParameter("buttonClicked"))) {
            return mapping.findForward("basic");
        }
        String reason = request.getParameter("reason");
        if (StringUtils.isBlank(reason)) {
            return performQuestionWithInput(mapping, form, request, response, DISAPPROVE_QUESTION, "A reason is required. " + text,
                    "reason", "disapprove", "");
        }
        getDocumentService().disapproveDocument(document(form), reason);
        GlobalVariables.getMessageList().add("message.route.disapproved");
        return mapping.findForward("basic");
    }

    /** asks for confirmation, then cancels */
    public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        if (!CANCEL_QUESTION.equals(request.getParameter("questionIndex"))) {
            return performQuestionWithInput(mapping, form, request, response, CANCEL_QUESTION,
                    "Are you sure you want to cancel this document?", "confirm", "cancel", "");
        }
        if ("0".equals(request.getParameter("buttonClicked"))) {
            getDocumentService().cancelDocument(document(form), "");
            GlobalVariables.getMessageList().add("message.route.canceled");
        }
        return mapping.findForward("basic");
    }

    /** leaves the document: to the returnLocation parameter, else the application's start page */
    public ActionForward close(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // This stub redirects at once without saving or asking anything, unlike Rice, whose close
        // can first ask whether to save an editable document.
        return new ActionForward(StringUtils.defaultIfEmpty(request.getParameter("returnLocation"), "/"), true);
    }

    /**
     * Redirects to the question page with
     * "returnLocation=<this action's path>&caller=<method called with the answer>&context=..&docFormKey=..&questionIndex=..
     * &questionText=..&questionType=.."; QuestionPromptAction.processAnswer calls back
     * "<returnLocation>?methodToCall=<caller>&questionIndex=..&buttonClicked=..&reason=..&context=..&docFormKey=..".
     */
    protected ActionForward performQuestionWithInput(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response, String questionId, String questionText, String questionType, String caller,
            String context) throws Exception {
        Properties parameters = new Properties();
        parameters.put("methodToCall", "start");
        parameters.put("questionIndex", questionId);
        parameters.put("questionText", questionText);
        parameters.put("questionType", questionType);
        parameters.put("caller", caller);
        parameters.put("context", StringUtils.defaultString(context));
        parameters.put("docFormKey", GlobalVariables.getUserSession().addObject(form));
        return new ActionForward(UrlFactory.parameterizeUrl(QUESTION_PATH + "?returnLocation=" + mapping.getPath() + ".do",
                parameters), true);
    }
}
