package edu.iu.hrms.hredoc.document.rule;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;
import java.util.Set;

import org.kuali.rice.kns.rules.TransactionalDocumentRuleBase;

public abstract class HreDocumentRule extends TransactionalDocumentRuleBase implements HredocFieldEditRule {
    @Override
    public boolean doPeopleSoftValidation() {
        return processCustomRouteDocumentBusinessRules(HreContext.getDocument());
    }

    /**
     * Returns null, not an empty set, so callers must check for null.
     */
    @Override
    public Set<String> getChangedFields() {
        return null;
    }

    /**
     * Also returns null rather than an empty set.
     */
    @Override
    public Set<String> getChangedFieldsForNotes() {
        return null;
    }

    /**
	 * Pads the front of the original list with empty admin posts so that it
	 * is as long as the current list.
	 * 
	 * @param originalAdminPostList
	 * @param currentAdminPostList
	 */
	protected void levelAdminPosts(List<AdministrativePost> originalAdminPostList,
			List<AdministrativePost> currentAdminPostList) {
		// Changes the original list, which must be modifiable. With original 2 and current 5,
		// three empty posts go in at index 0 and the old posts move to 3 and 4. An original list
		// that is as long or longer is left untouched.
		if (currentAdminPostList.size() > originalAdminPostList.size()) {
			int difference = currentAdminPostList.size() - originalAdminPostList.size();
			for (int i = 0; i < difference; i++) {
				originalAdminPostList.add(0, new AdministrativePost());
			}
		}
	}
}
