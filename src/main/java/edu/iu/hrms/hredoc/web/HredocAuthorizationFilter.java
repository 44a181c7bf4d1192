/*
 * Servlet filter that lets a request through only once the remote user has been authorized, and
 * remembers that result in the session under "_AUTHORIZED". The session flag is checked first, so
 * the group lookup runs only until the flag is set. In the "dev" environment every user passes
 * without the flag being stored. Otherwise the user's principal ID must be in the
 * BL-UITS-HRE_USERS group, or an HreRuntimeException stops the request.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.exceptions.NotAuthorizedException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.config.ConfigContext;

public class HredocAuthorizationFilter implements Filter {

    private static final String AUTHORIZED_KEY = "_AUTHORIZED";

    public void destroy() {
        // nothing to do.
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        String networkId = HredocLoginFilter.getRemoteUser(((HttpServletRequest) request));

        // Short-circuits: once the session flag exists, isAuthorized and its group lookup are
        // skipped.
        if (!isAlreadyAuthorized(((HttpServletRequest) request))
                && !isAuthorized(networkId, (HttpServletRequest) request)) {
            throw new NotAuthorizedException("User " + networkId + "not authorized to access HRMS EDocs.");
        }

        chain.doFilter(request, response);
    }

    protected Boolean isAuthorized(String networkId, HttpServletRequest request) {
        // Returns true without setting the session flag, so this check runs again on every request
        // in that environment.
        if (StringUtils.equals(ConfigContext.getCurrentContextConfig().getProperty("environment"), "dev")) {
            return true;
        }
        List<String> hreInitiators = HredocServiceLocator.getHreUserGroupService().getGroupMembersByName(
                "BL-UITS-HRE_USERS");
        // Group members are compared as principal IDs, so the network ID is converted first. A
        // user not in the group gets an exception here rather than a false return.
        if (!hreInitiators.contains(HredocServiceLocator.getHreUserGroupService().convertPrincipalNameToId(networkId))) {
            throw new HreRuntimeException("User not authorized to Access Application");
        }

        setAlreadyAuthorized(request);
        // Reads back the flag that was just stored, so the result is true once
        // setAlreadyAuthorized has run.
        return isAlreadyAuthorized(request);
    }

    protected Boolean isAlreadyAuthorized(HttpServletRequest request) {
        return request.getSession().getAttribute(AUTHORIZED_KEY) != null;
    }

    protected void setAlreadyAuthorized(HttpServletRequest request) {
        request.getSession().setAttribute(AUTHORIZED_KEY, Boolean.TRUE);
    }

    public void init(FilterConfig config) throws ServletException {
        // nothing to do.
    }
}
