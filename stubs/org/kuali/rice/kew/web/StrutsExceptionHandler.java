/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the workflow web layer's Struts exception handler (the project's subclass does the work). */
package org.kuali.rice.kew.web;

import org.apache.struts.action.ExceptionHandler;

public class StrutsExceptionHandler extends ExceptionHandler {
}
