/*
 * Hire document form; the hire action checks for this type before changing primary-job permission.
 */
package edu.iu.hrms.hredoc.job.web;

public class HireEmployeeDocumentForm extends EmployeeActivitiesForm {
	private static final long serialVersionUID = 1103408161529574006L;
    
    public HireEmployeeDocumentForm(){
    	
    }

}
