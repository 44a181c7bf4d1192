/*
 * Form for demotion documents; adds nothing to the employee activities form.
 */
package edu.iu.hrms.hredoc.job.web;

public class DemoteEmployeeDocumentForm extends EmployeeActivitiesForm {
    
	private static final long serialVersionUID = 8739938063472209571L;

	public DemoteEmployeeDocumentForm(){
    	
    }


}
