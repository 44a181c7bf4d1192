/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the question page's form (questionText, questionType
   "reason" = yes/no with a reason box, "confirm" = yes/no). */
package org.kuali.rice.kns.web.struts.form;

public class QuestionPromptForm extends KualiForm {
    private static final long serialVersionUID = 1L;
    private String questionIndex;
    private String questionText;
    private String questionType;
    private String returnLocation;
    private String caller;
    private String context;
    private String reason;
    private String buttonClicked;
    private String docFormKey;

    public String getQuestionIndex() { return questionIndex; }
    public void setQuestionIndex(String questionIndex) { this.questionIndex = questionIndex; }
    public String getQuestionText() { return questionText; }
    public void setQuestionText(String questionText) { this.questionText = questionText; }
    public String getQuestionType() { return questionType; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
    /** the calling action's path */
    public String getReturnLocation() { return returnLocation; }
    public void setReturnLocation(String returnLocation) { this.returnLocation = returnLocation; }
    /** the method of the calling action that receives the answer */
    public String getCaller() { return caller; }
    public void setCaller(String caller) { this.caller = caller; }
    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    /** "0" yes, "1" no */
    public String getButtonClicked() { return buttonClicked; }
    public void setButtonClicked(String buttonClicked) { this.buttonClicked = buttonClicked; }
    public String getDocFormKey() { return docFormKey; }
    public void setDocFormKey(String docFormKey) { this.docFormKey = docFormKey; }
}
