/*
 * Adds the create-position type to the required fields gathered by the shared position document
 * rule.
 */
package edu.iu.hrms.hredoc.position.document.rule;

import java.util.Set;

public class CreatePositionDocumentRule extends PositionDocumentRule {

	@Override
	public Set<String> getRequiredFields() {
		Set<String> requiredFields = super.getRequiredFields();
		requiredFields.add("document.position.createPositionType");
		return requiredFields;
	}
	
}
