package edu.iu.hrms.hredoc.workflow.document.rule;

import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.document.rule.RulePostProcessor;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.document.AddNewFinalApproverDocument;
import edu.iu.hrms.hredoc.workflow.document.FinalApproverDocument;

import java.util.HashSet;
import java.util.Set;

import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * This class provides field-level validation and document-level validation for FinalApproverDocument
 * 
 * 
 */
public class FinalApproverDocumentRule extends HreDocumentRule implements RulePostProcessor {

    /**
     * This method is to perform any business+document rules necessary to validate a document
     * 
     * 
     * @see edu.iu.hrms.hredoc.document.rule.HreDocumentRule#processCustomRouteDocumentBusinessRules(org.kuali.rice.kns.document.Document)
     */
    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {

        // perform document related checks
        WorkgroupValidation.validateWorkgroup("document.workgroupRouting.workgroup", getFinalApproverDocument().getWorkgroupRouting().getWorkgroup());

        // Only an add asks the workgroup service whether the operation is allowed. Maintaining an
        // existing routing checks just the workgroup name.
        if (document instanceof AddNewFinalApproverDocument) {
            WorkgroupValidation.validateRoutingData("document.workgroupRouting.workgroup", getFinalApproverDocument().getWorkgroupRouting());
        }
        // Passes only if the global message map is empty, so an error already recorded earlier in
        // the same request also fails the route.
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /**
     * Hook for setting field level messages as warnings; nothing to do for this document.
     */
    public void setWarnings() {
    }

    /**
     * Method to hold content that occurs after all document business rules have passed
     */
    public void postProcessRules() {
    }

    /**
     * This method should be extended by FinalApproverDocument classes to define their own output only fields
     */
    public Set<String> getOutputOnlyFields() {
        // A new empty set on every call, so a caller can add to it without affecting others.
        Set<String> outputOnlyFields = new HashSet<String>();

        return outputOnlyFields;
    }

    /**
     * This method should be extended by FinalApproverDocument classes to define their own read only fields
     */
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        return readOnlyFields;
    }

    /**
     * This method should be extended by FinalApproverDocument classes to define their own required except route nodes
     */
    public Set<String> getRequiredFields() {
        Set<String> requiredFields = new HashSet<String>();

        // Field Validation
        // ------------------
        requiredFields.add("document.workgroupRouting.routingData.salAdminPlan");
        // These paths must match the form property paths. The workgroup path is also the key under
        // which the workgroup validation records its errors.
        requiredFields.add("document.workgroupRouting.routingData.positionType");
        requiredFields.add("document.workgroupRouting.routingData.documentType");
        requiredFields.add("document.workgroupRouting.routingData.location");
        requiredFields.add("document.workgroupRouting.workgroup");

        return requiredFields;
    }

    /**
     * This method will allow for any initialization that is required before processing happens from the rules engine
     */
    public void initialize() {
    }

    /**
     * Reads the document from HreContext, not the argument passed to the rule, so the two must be
     * the same object. Any other document type makes the cast throw ClassCastException.
     */
    protected FinalApproverDocument getFinalApproverDocument() {
        return (FinalApproverDocument) HreContext.getDocument();
    }

}
