/*
 * Struts form for the create-position document; it adds only its own serialVersionUID.
 */
package edu.iu.hrms.hredoc.position.web;

public class CreatePositionDocumentForm extends PositionDocumentForm {

	private static final long serialVersionUID = 7247879581572736028L;

}
