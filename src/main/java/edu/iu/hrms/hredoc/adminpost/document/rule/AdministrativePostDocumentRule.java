/*
 * Business rules and field metadata for the administrative post document, read through the form
 * held in HreContext. The form must be an AdministrativePostDocumentForm, because every method
 * reaches the document and its admin posts through it. It decides which fields are read-only,
 * validates the admin posts on route, and works out which admin post fields changed. It reports
 * changes against the original posts, or against a freshly loaded copy of the document when the
 * notes need them.
 */
package edu.iu.hrms.hredoc.adminpost.document.rule;

import edu.iu.hrms.hredoc.adminpost.document.AdministrativePostDocument;
import edu.iu.hrms.hredoc.adminpost.web.AdministrativePostDocumentForm;
import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.job.document.rule.AdminPostValidation;
import edu.iu.hrms.hredoc.job.document.rule.AdminPostsReadOnlyRules;
import edu.iu.hrms.hredoc.util.HreBeanComparator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.HreBeanProperties;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;

public class AdministrativePostDocumentRule extends HreDocumentRule {

    public AdministrativePostDocumentRule() {
    }

    public Set<String> getOutputOnlyFields() {

        return new HashSet<String>();

    }

    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        // Per-post read-only rules apply only when the document has a job and the form has at
        // least one admin post; otherwise only the three employee fields below are locked.
        if (this.getAdministrativePostDocumentForm().getAdminPostDocument().getJob() != null && !this.getAdministrativePostDocumentForm().getAdminPosts().isEmpty()) {
            readOnlyFields.addAll(new AdminPostsReadOnlyRules().getReadOnlyFields(this.getAdministrativePostDocumentForm(), this.getAdministrativePostDocumentForm().getAdminPosts(), "document.job.employee.adminPosts"));
        }

        // The employee's name, preferred name and ID are always read-only on this document.
        readOnlyFields.add("document.job.employee.displayName");
        readOnlyFields.add("document.job.employee.displayPreferredName");
        readOnlyFields.add("document.job.employee.emplid");

        return readOnlyFields;

    }

    public void initialize() {

    }

    public Set<String> getRequiredFields() {

        return new HashSet<String>();
    }

    protected AdministrativePostDocumentForm getAdministrativePostDocumentForm() {
        // Throws ClassCastException if the current form is a different form type.
        return (AdministrativePostDocumentForm) HreContext.getHreForm();
    }

    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {
        // custom business rule checks on the admin posts
        new AdminPostValidation(this.getAdministrativePostDocumentForm().getAdminPosts(), this.getAdministrativePostDocumentForm().getEffectiveDate()).validateAdminPosts("document.job.employee.adminPosts");
        // Validation reports errors through the global message map, so routing fails if that map
        // holds any message, including ones added earlier in the same request.
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /**
     * @see edu.iu.hrms.hredoc.document.rule.HreDocumentRule#setWarnings()
     */
    @Override
    public void setWarnings() {

    }

    public Set<String> getComparisonFields() {
        // LinkedHashSet keeps the admin post property order, so the change set is reported in a
        // stable order.
        Set<String> comparisonFields = new LinkedHashSet<String>();
        comparisonFields.addAll(HreBeanProperties.getAdminPostProperties());
        return comparisonFields;
    }
    
    @Override
	public Set<String> getChangedFields() {

		Set<String> comparisonFields = this.getComparisonFields();
		Set<String> changedFields = new LinkedHashSet<String>();

		// The change set is computed only when there is a job and original posts to compare
		// against; otherwise the result is empty.
		if (getAdministrativePostDocumentForm().getAdminPostDocument().getJob() != null && !getAdministrativePostDocumentForm().getOriginalAdminPosts().isEmpty()) {
	        changedFields.addAll(HreBeanComparator.getChangeSet(getAdministrativePostDocumentForm().getOriginalAdminPosts(), getAdministrativePostDocumentForm().getAdminPosts(), comparisonFields, "document.job.employee.originalAdminPosts", "document.job.employee.adminPosts"));
	

		}

		return changedFields;

	}

	/**
	 * If the document's route status is not "I" and a just-loaded document is
	 * present, compares its admin posts with the form's admin posts.
	 * Otherwise getChangedFields() is returned when original admin posts exist.
	 * 
	 */
	@Override
	public Set<String> getChangedFieldsForNotes() {

		Set<String> changedFields = new LinkedHashSet<String>();

		if (!"I".equals(getAdministrativePostDocumentForm().getAdminPostDocument().getRouteHeader().getDocRouteStatus()) && getAdministrativePostDocumentForm().getHreDocumentJustLoaded() != null) {

			if (getAdministrativePostDocumentForm().getHreDocumentJustLoaded() != null) {

				// levelAdminPosts runs on both lists before the comparison, so getChangeSet
				// compares them as left by that call.
				this.levelAdminPosts(((AdministrativePostDocument) getAdministrativePostDocumentForm().getHreDocumentJustLoaded()).getJob().getEmployee().getAdminPosts(), getAdministrativePostDocumentForm().getAdminPosts());

				changedFields.addAll(HreBeanComparator.getChangeSet(((AdministrativePostDocument) getAdministrativePostDocumentForm().getHreDocumentJustLoaded()).getJob().getEmployee().getAdminPosts(), getAdministrativePostDocumentForm().getAdminPosts(), getComparisonFields(), "hreDocumentJustLoaded.job.employee.adminPosts", "document.job.employee.adminPosts"));

			}

		} else if (!getAdministrativePostDocumentForm().getOriginalAdminPosts().isEmpty()){

			// When neither branch applies (status "I" with no original posts), the empty set is
			// returned.
			changedFields = getChangedFields();
		}

		return changedFields;

	}

}
