/*
 * Form for the add-new-person screen; every instance starts with a fresh AddNewPersonDocument.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.person.document.AddNewPersonDocument;

public class AddNewPersonDocumentForm extends PersonDocumentForm {

    private static final long serialVersionUID = -3163951384662288570L;

    public AddNewPersonDocumentForm() {
        super();
        setDocument( new AddNewPersonDocument() );
    }
}
