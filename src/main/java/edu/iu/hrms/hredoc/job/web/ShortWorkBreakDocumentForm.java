/*
 * Form for the short work break document; adds only a serial version id.
 */
package edu.iu.hrms.hredoc.job.web;

public class ShortWorkBreakDocumentForm extends EmployeeActivitiesForm {

    private static final long serialVersionUID = -3364491842405128917L;

}
