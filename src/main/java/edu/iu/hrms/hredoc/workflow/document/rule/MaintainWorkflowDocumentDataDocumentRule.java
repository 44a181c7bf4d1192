package edu.iu.hrms.hredoc.workflow.document.rule;

import java.util.HashSet;
import java.util.Set;

/**
 * Business rule(s) applicable to WorkflowDocumentData.
 * 
 * 
 */
public class MaintainWorkflowDocumentDataDocumentRule extends edu.iu.hrms.hredoc.document.rule.HreDocumentRule {

    /**
     * This method should be extended by WorkflowDocumentData classes to define their own output only fields
     */
    public Set<String> getOutputOnlyFields() {
        // A new empty set on every call. Like the read-only set, it marks no fields.
        Set<String> outputOnlyFields = new HashSet<String>();

        return outputOnlyFields;
    }

    /**
     * This method should be extended by WorkflowDocumentData classes to define their own read only fields
     */
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        return readOnlyFields;
    }

    /**
     * This method should be extended by WorkflowDocumentData classes to define their own required except route nodes
     */
    public Set<String> getRequiredFields() {
        // Nothing is required, so no target data, step or lock field is enforced by this class.
        Set<String> requiredFields = new HashSet<String>();
        return requiredFields;
    }

    /**
     * This method should provide initialization code for the rule class.
     * 
     * 
     * @see edu.iu.hrms.hredoc.document.rule.HreDocumentRule#initialize()
     */
    public void initialize() {

    }

    /**
     * Hook for setting field level messages as warnings; nothing to do for this document.
     * 
     * 
     * @see edu.iu.hrms.hredoc.document.rule.HreDocumentRule#setWarnings()
     */
    public void setWarnings() {
    }

}
