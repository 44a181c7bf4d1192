/*
 * Wraps the rest of the filter chain so that any Throwable thrown downstream is caught and not
 * passed on. The filter logs it, renders its stack trace to a string, puts both the throwable and
 * the trace on the request as "error" and "stacktrace", and forwards to the error JSP.
 */
package edu.iu.hrms.hredoc.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ErrorFilter implements Filter {

	private static final Logger LOG = Logger.getLogger(ErrorFilter.class);
	
	@Override
    public void destroy() { }
	
	@Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
		} catch (Throwable t) {
			// The error is logged before the forward, so it is recorded even if forwarding itself
			// fails, for instance when the response is already committed.
			LOG.error("Uncaught Throwable", t);
			StringWriter stringWriter = new StringWriter();
			t.printStackTrace(new PrintWriter(stringWriter));
			((HttpServletRequest) request).setAttribute("error", t);
			((HttpServletRequest) request).setAttribute("stacktrace", stringWriter.toString());
			((HttpServletRequest) request).getRequestDispatcher("/WEB-INF/jsp/error.jsp").forward(request, response);
			IOUtils.closeQuietly(stringWriter);
		}
    }
	
	@Override
    public void init(FilterConfig config) throws ServletException { }
	
}
