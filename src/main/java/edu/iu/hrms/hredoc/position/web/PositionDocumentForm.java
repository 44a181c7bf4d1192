/*
 * Struts form for the position document. It keeps the screen's display flags in the document's
 * PositionDisplayState instead of on the form, so the flags travel with the document. Permission
 * checks build a new PositionDocumentRule on each call. The form itself holds only the lookup
 * position number and the fromJobCodeLookup flag.
 */
package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.position.document.rule.PositionDocumentRule;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class PositionDocumentForm extends HreDocumentForm {

    private static final long serialVersionUID = 6503905616211242957L;
    private String lookupPositionNo;
    /**
     * Set by the jobcode lookup refresh and cleared by refreshDocument. It decides whether
     * refreshJobcode replaces the title with the jobcode description.
     */
    private boolean fromJobCodeLookup;

    public boolean isShowDataEntryTab() {
        return getDisplayState().isShowDataEntryTab();
    }

    public void setShowDataEntryTab(boolean showDataEntryTab) {
        getDisplayState().setShowDataEntryTab(showDataEntryTab);
    }

    public PositionDocument getPositionDocument() {
        return (PositionDocument) this.getDocument();
    }

    /**
     * When the request parameter command is "initiate", clears referencesToRefresh before the
     * superclass reset, so a new document does not start with a leftover refresh target.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        String command = request.getParameter("command");
        if ("initiate".equals(command)) {
            this.setReferencesToRefresh(null);
        }
        super.reset(mapping, request);
    }

    public boolean isShowPooledPositionSelector() {
        return getDisplayState().isShowPooledPositionSelector();
    }

    public void setShowPooledPositionSelector(boolean showPooledPositionSelector) {
        getDisplayState().setShowPooledPositionSelector(
                showPooledPositionSelector);
    }

    public boolean isShowEditDisplayProperty() {
        return getDisplayState().isShowEditDisplayProperty();
    }

    public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
        getDisplayState().setShowEditDisplayProperty(showEditDisplayProperty);
    }
    
    /**
     * Holds the position number typed into the position number lookup field
     */
    public String getLookupPositionNo() {
        return lookupPositionNo;
    }

    public void setLookupPositionNo(String lookupPositionNo) {
        this.lookupPositionNo = lookupPositionNo;
    }
    
    /**
     * Casts the form's document to PositionDocument. Any other document type throws a
     * ClassCastException here and in every flag accessor.
     */
    public PositionDisplayState getDisplayState() {
        return getPositionDocument().getDisplayState();
    }
    
    public boolean allowTitleAndHeadcount() {
        return getPositionDocumentRule().allowTitleAndHeadcount();
    }
    
    public boolean isAllowPosnStatusEdit() {
        return getPositionDocumentRule().allowPosnStatusEdit();
    }
    
    /**
     * Returns a new rule each time, so the form keeps no rule state between calls.
     */
    private PositionDocumentRule getPositionDocumentRule() {
        return new PositionDocumentRule();
    }
    
    public boolean isAllowJobcodeEdit() {
        return getPositionDocumentRule().allowJobcodeEdit();
    }

    public boolean isFromJobCodeLookup() {
        return fromJobCodeLookup;
    }

    public void setFromJobCodeLookup(boolean fromJobCodeLookup) {
        this.fromJobCodeLookup = fromJobCodeLookup;
    }
}
