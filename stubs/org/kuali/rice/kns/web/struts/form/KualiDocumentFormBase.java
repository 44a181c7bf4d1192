/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base form of document screens. populate attaches a live
   workflow document for the current user when the document holds one for someone else (or none). documentActions
   holds the authorizer's flags (canSave, canRoute, ... -> "true") for the page's buttons. */
package org.kuali.rice.kns.web.struts.form;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

public abstract class KualiDocumentFormBase extends KualiForm {
    private static final long serialVersionUID = 1L;
    private Document document;
    private String docId;
    private String docNum;
    private String docTypeName;
    private String command;
    private Map<String, String> documentActions = new HashMap<String, String>();

    public Document getDocument() { return document; }

    public void setDocument(Document document) {
        this.document = document;
        if (document != null) {
            docNum = document.getDocumentNumber();
        }
    }

    /** the document number to open (request parameter docId) */
    public String getDocId() { return docId; }
    public void setDocId(String docId) { this.docId = docId; }
    /** the number of the form's document (the page posts it back) */
    public String getDocNum() { return docNum; }
    public void setDocNum(String docNum) { this.docNum = docNum; }
    public String getDocTypeName() { return docTypeName; }
    public void setDocTypeName(String docTypeName) { this.docTypeName = docTypeName; }
    /** docHandler command: "initiate", "displayDocSearchView", ... */
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public Map<String, String> getDocumentActions() { return documentActions; }
    public void setDocumentActions(Map<String, String> documentActions) { this.documentActions = documentActions; }

    public KualiWorkflowDocument getWorkflowDocument() {
        return document == null ? null : document.getDocumentHeader().getWorkflowDocument();
    }

    public String getInitiatorNetworkId() {
        return getWorkflowDocument() == null ? null : getWorkflowDocument().getInitiatorNetworkId();
    }

    @Override
    public void populate(HttpServletRequest request) {
        super.populate(request);
        KualiWorkflowDocument workflowDocument = getWorkflowDocument();
        if (document != null && StringUtils.isNumeric(document.getDocumentNumber()) && GlobalVariables.getUserSession() != null
                && (workflowDocument == null || !GlobalVariables.getUserSession().getPrincipalName().equals(
                        workflowDocument.getUserNetworkId()))) {
            try {
                document.getDocumentHeader().setWorkflowDocument(KNSServiceLocator.getWorkflowDocumentService()
                        .loadWorkflowDocument(Long.valueOf(document.getDocumentNumber()), GlobalVariables.getUserSession()
                                .getPrincipalName()));
            } catch (WorkflowException e) {
                throw new IllegalStateException("Cannot open workflow document " + document.getDocumentNumber(), e);
            }
        }
    }
}
