/*
 * Lets the superclass process the answer to a question prompt, then repairs the returned forward
 * path when the "hreDocFormKey" parameter is followed by a second "?". That second "?" becomes
 * "&", which leaves the path with a single query string.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.web.struts.action.QuestionPromptAction;

public class QuestionPromptActionOverride extends QuestionPromptAction {
    
	@Override
	public ActionForward processAnswer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ActionForward actionForward = super.processAnswer(mapping, form, request, response);
		// For example, "/doc.do?hreDocFormKey=42?methodToCall=x" gives docFormKeyPart "=42", begin
		// "/doc.do?hreDocFormKey" and after "methodToCall=x". These rebuild as
		// "/doc.do?hreDocFormKey=42&methodToCall=x".
		if (StringUtils.contains(actionForward.getPath(), "hreDocFormKey")) {
			String docFormKeyPart = StringUtils.substringBetween(actionForward.getPath(), "?hreDocFormKey", "?");
			String begin = StringUtils.substringBefore(actionForward.getPath(), docFormKeyPart);
			String after = StringUtils.substringAfter(actionForward.getPath(), docFormKeyPart + "?");
			actionForward.setPath(begin + docFormKeyPart + "&" + after);
		}
		return actionForward;
	}
	
}
