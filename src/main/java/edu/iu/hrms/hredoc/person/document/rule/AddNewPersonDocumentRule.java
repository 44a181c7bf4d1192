/*
 * Adds nothing to PersonDocumentRule; every check and field set is inherited.
 */
package edu.iu.hrms.hredoc.person.document.rule;

public class AddNewPersonDocumentRule extends PersonDocumentRule {
	
}
