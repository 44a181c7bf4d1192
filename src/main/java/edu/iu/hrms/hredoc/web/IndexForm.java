package edu.iu.hrms.hredoc.web;

/**
 * This class is the form for our simple sample application
 * 
 */
public class IndexForm extends HreDocumentForm {
	private static final long serialVersionUID = -3151242481568114271L;

}
