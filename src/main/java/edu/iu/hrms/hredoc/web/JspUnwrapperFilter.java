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
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.upload.MultipartRequestWrapper;
import org.kuali.rice.core.config.ConfigContext;

/**
 * A filter to "unwrap" the servlet request after the rest of the
 * filter chain has run.
 *
 */
public class JspUnwrapperFilter implements Filter {
	private static final Logger LOG = Logger.getLogger(JspUnwrapperFilter.class);

    public void destroy() {
    }

    /**
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
        	applyRedirectHeader(request, response);
        	if (HreContext.getHttpServletRequest() != null) {
                request = HreContext.getHttpServletRequest();
            }
            chain.doFilter(request, response);

        } finally {
            try {
                if (request instanceof HreFormSessionRequest) {
                    ((HreFormSessionRequest) request).rollback();
                    request = ((HreFormSessionRequest) request).getRequest();
                }
                if (request instanceof MultipartRequestWrapper) {
                	request = ((MultipartRequestWrapper) request).getRequest();
                }
            } catch (Throwable t) {
                LOG.error("Caught exception unwrapping request", t);
            }
        }
    }

    /**
     * 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        // no initialization logic needed
    }
    
    /**
     * If 'session.timeout' is present in config file, the page will be refreshed and redirected to SessionInvalidateAction.do
     * after 75% of 'session.timeout' has passed (the timeout less 25% of it).
     * 
     * @param request
     * @param response
     */
    protected void applyRedirectHeader(ServletRequest request, ServletResponse response) {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        
        if(!HreContext.getRedirectHeaderSet() && StringUtils.isNotBlank(ConfigContext.getCurrentContextConfig().getProperty("session.timeout"))){
        	HreContext.setRedirectHeaderSet(true);
            if(!StringUtils.contains(httpRequest.getRequestURI(), "/SessionInvalidateAction")){
            	Integer sessionExpiredTime = Integer.parseInt(ConfigContext.getCurrentContextConfig().getProperty("session.timeout"));
            	
            	// Only set the refresh header when the session timeout is positive.
            	if (sessionExpiredTime > 0) {
                	Integer pageRedirectTime = sessionExpiredTime - (int) (sessionExpiredTime * 0.25);            	
                	httpResponse.setHeader("Refresh", pageRedirectTime  + ";URL=" +  ConfigContext.getCurrentContextConfig().getProperty("application.url") 
        				+ "/SessionInvalidateAction.do?methodToCall=invalidateUserCache");
            	}
            }
        }
    }
}
