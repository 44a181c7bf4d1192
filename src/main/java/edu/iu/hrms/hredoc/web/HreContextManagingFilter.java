/*
 * Resets the shared HreContext at the start of a request and binds the current HttpServletRequest
 * to it before the chain continues. A marker attribute on the request records that this has been
 * done. A later pass of the same request through this filter therefore leaves the context
 * untouched and only logs the URI.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.util.HreContext;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class HreContextManagingFilter implements Filter {

	private static final Logger LOG = Logger.getLogger(HreContextManagingFilter.class);
	private static final String FILTER_APPLIED = ".HreContextManagingFilter.Applied";
	
	@Override
    public void destroy() { }

	@Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		if (request.getAttribute(FILTER_APPLIED) == null) {
			// Clearing before setting means the context starts empty for this request rather than
			// carrying values set earlier.
			HreContext.clear();
			HreContext.setHttpServletRequest((HttpServletRequest) request);
			request.setAttribute(FILTER_APPLIED, new Object());
			chain.doFilter(request, response);
		} else {
			LOG.info("Filter already applied.  URI:" + ((HttpServletRequest) request).getRequestURI());
		}
    }
	
	@Override
    public void init(FilterConfig config) throws ServletException { }

}
