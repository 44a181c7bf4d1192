/*
 * Form for the create action; it adds nothing to AdditionalPayDocumentForm.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

public class CreateAdditionalPayDocumentForm extends AdditionalPayDocumentForm {

   private static final long serialVersionUID = 3584930933688623318L;

}
