/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the question page (form QuestionPromptForm). start shows it;
   the page posts processAnswer with a button "methodToCall.processAnswer.button0" (yes) or "...button1" (no), or a
   buttonClicked parameter, and the reason. */
package org.kuali.rice.kns.web.struts.action;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.util.UrlFactory;
import org.kuali.rice.kns.web.struts.form.KualiForm;
import org.kuali.rice.kns.web.struts.form.QuestionPromptForm;

public class QuestionPromptAction extends KualiAction {

    /**
     * start only forwards to the page in this stub; Kuali Rice's action first looks up the
     * question bean named by questionType and puts that question's buttons on the form.
     */
    public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        return mapping.findForward("basic");
    }

    /** redirects to "<returnLocation>?methodToCall=<caller>&questionIndex=..&buttonClicked=..&reason=..&context=..&docFormKey=.." */
    public ActionForward processAnswer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        QuestionPromptForm questionForm = (QuestionPromptForm) form;
        String button = KualiForm.findMethodToCallButton(request);
        String buttonClicked = StringUtils.contains(button, ".button")
                ? StringUtils.substringBefore(StringUtils.substringAfter(button, ".button"), ".") : questionForm.getButtonClicked();
        Properties parameters = new Properties();
        parameters.put("methodToCall", StringUtils.defaultString(questionForm.getCaller()));
        parameters.put("questionIndex", StringUtils.defaultString(questionForm.getQuestionIndex()));
        parameters.put("buttonClicked", StringUtils.defaultString(buttonClicked));
        parameters.put("reason", StringUtils.defaultString(questionForm.getReason()));
        parameters.put("context", StringUtils.defaultString(questionForm.getContext()));
        parameters.put("docFormKey", StringUtils.defaultString(questionForm.getDocFormKey()));
        return new ActionForward(questionForm.getReturnLocation() + UrlFactory.parameterizeUrl("", parameters), true);
    }
}
