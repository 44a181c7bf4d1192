/*
 * Struts exception handler that chooses a forward from the kind of wrapped cause. For a
 * concurrent-edit cause or any other error, it stores the error in the "error" request attribute
 * and forwards to the configured exception path. Only the last case also adds the full stack
 * trace. An unauthorized exception two levels down goes to the "unauthorized" forward instead.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.exceptions.HreConcurrentException;
import edu.iu.hrms.hredoc.exceptions.UnauthorizedException;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ExceptionConfig;
import org.kuali.rice.kew.web.StrutsExceptionHandler;

public class HreStrutsExceptionHandler extends StrutsExceptionHandler {

    public ActionForward execute(Exception exception, ExceptionConfig exceptionConfig, ActionMapping mapping,
            ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException {
        // Only the direct cause is stored, with no stack trace. The instanceof test also covers a
        // null cause.
        if (exception.getCause() instanceof HreConcurrentException) {
            request.setAttribute("error", exception.getCause());
        } else if (exception.getCause() != null && exception.getCause().getCause() instanceof UnauthorizedException) {
            request.setAttribute("error", exception.getCause());
            return mapping.findForward("unauthorized");
        } else {
            // The stack trace is printed into a string so the error page can show it from the
            // "stacktrace" attribute.
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            request.setAttribute("error", exception);
            request.setAttribute("stacktrace", stringWriter.toString());
        }
        return new ActionForward(exceptionConfig.getPath());

    }
}
