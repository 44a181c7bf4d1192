package edu.iu.hrms.hredoc.web;

/**
 * This class is the form for our simple sample application
 * 
 */
public class OldApplicationDocumentHandlerForm extends HreDocumentForm {
}
