package edu.iu.hrms.hredoc.web;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;

/**
 * Filter to check if a user has access to certain pages of this application
 * based on config properties
 * 
 */
public class HredocAdministrationFilter implements Filter {

    private static final Logger LOG = Logger.getLogger(HredocAdministrationFilter.class);

    public static final String IP_LIST_PARAM = "restricted.ip.list";

    public static final String ENV_LIST_PARAM = "restricted.env.list";

    private static final String ERROR_FORWARD_PATH = "/WEB-INF/jsp/unauthorized.jsp";

    private static final String CURRENT_ENV = "environment";

    private static final List<String> RESTRICTED_REQUEST_URI = new ArrayList<String>();

    static {
        // Matched as a whole path segment, so "/app/en" and "/app/en/page.do" are restricted,
        // while "/app/entry.do" and "/app/environment" are not.
        RESTRICTED_REQUEST_URI.add("/en");
    }

    private List<String> restrictedEnvironments = new ArrayList<String>();

    private String restrictedParamValue;

    private boolean isTesting;

    public void destroy() {
        // nothing to do.
    }

    /**
     * In test mode rejects requests without the expected load test parameter,
     * and forwards requests for restricted URIs to the error page when the
     * current environment is restricted.
     * 
     * @param req
     * @param res
     * @param chain
     * @throws IOException
     * @throws ServletException
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
            ServletException {
        HttpServletRequest request = (HttpServletRequest) req;

        // The test gate applies only when test mode is on and a parameter value is configured. The
        // request parameter must then match that value exactly.
        if (isTesting && StringUtils.isNotEmpty(restrictedParamValue)) {
            if (!StringUtils.equals(request.getParameter("LoadTestEnabledParam"), restrictedParamValue)) {
                throw new RuntimeException("You are not authorized to view this application.!");
            }
        }
        if (isRestrictedURI(request)) {
            // The environment is read from the config on every request, while the restricted list
            // is fixed at init.
            String currentEnv = ConfigContext.getCurrentContextConfig().getProperty(CURRENT_ENV);
            if (restrictedEnvironments.contains(currentEnv)) {
                unauthorizedAccessAttempted(req, res);
                // Returning here skips the rest of the filter chain, so the request only reaches
                // the error page.
                return;
            }
        }

        chain.doFilter(req, res);
    }

    protected boolean isRestrictedURI(HttpServletRequest request) {
        for (String restrictedUri : RESTRICTED_REQUEST_URI) {
            if (StringUtils.contains(request.getRequestURI() + "/", restrictedUri + "/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards to error page 'unauthorized.jsp' and prints Logger.error
     * message
     * 
     * @param req
     * @param res
     */
    protected void unauthorizedAccessAttempted(ServletRequest req, ServletResponse res) throws IOException,
            ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        LOG.error("******************************************************************");
        LOG.error("Unauthorized access from " + request.getRemoteHost() + " by "
                + HredocLoginFilter.HreCASFilter.getRemoteUser(request));
        LOG.error("******************************************************************");
        req.getRequestDispatcher(ERROR_FORWARD_PATH).forward(request, res);
    }

    /**
     * Reads the test mode settings and the list of Environments to be
     * restricted from viewing some untrusted pages.
     * 
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig config) throws ServletException {
        ConfigContext.getCurrentContextConfig().getProperty(CURRENT_ENV);
        isTesting = Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("test.mode"));
        // restrictedParamValue stays null outside test mode, and that keeps the test gate in
        // doFilter off.
        if (isTesting && StringUtils.isNotEmpty(ConfigContext.getCurrentContextConfig().getProperty("test.param.value"))) {
            restrictedParamValue = ConfigContext.getCurrentContextConfig().getProperty("test.param.value");
        }
        String restrictedEnvsParamValue = ConfigContext.getCurrentContextConfig().getProperty(ENV_LIST_PARAM);
        // A missing or blank environment list makes init fail, so the filter is never put into
        // service.
        if (StringUtils.isBlank(restrictedEnvsParamValue)) {
            throw new ServletException("Config Property " + ENV_LIST_PARAM + " is missing.");
        }
        // Split on commas and strip whitespace from each entry. For example, "prd, stg" yields
        // "stg". The resulting list is fixed-size.
        restrictedEnvironments = Arrays.asList(StringUtils.stripAll(restrictedEnvsParamValue.split(",")));
    }
}
