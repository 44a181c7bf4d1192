package edu.iu.hrms.hredoc.job.document.rule;

/**
 * This class provides a place to include custom document business rule logic.
 */
public class MassRenewContractDocumentRule extends MassDocumentRule {
    /**
     * Default options are always accepted; this check cannot fail.
     */
    public boolean validateDefaultOptions() {
        return true;
    }
}
