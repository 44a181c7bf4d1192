/*
 * Stand-in for the CAS sign-in: the university's CAS sign-in server can't be had here and is not
 * rebuilt. HreCASFilter below is a plain stand-in for the CAS client. When the settings put the
 * program in test mode (test.mode=true) it lets a user sign in by network id on a one-field page;
 * otherwise only a user the servlet container already signed in (request.getRemoteUser()) gets in.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kim.service.KIMServiceLocator;

/**
 * Sign-in filter; runs before the administration and authorization filters. Every request that
 * passes on carries the signed-in network id as request.getRemoteUser(), and HreContext holds that
 * request, so the user session is built for that user.
 */
public class HredocLoginFilter implements Filter {

    private static final Logger LOG = Logger.getLogger(HredocLoginFilter.class);

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        String networkId = HreCASFilter.signIn(request, (HttpServletResponse) res);
        if (networkId == null) {
            // the sign-in page, a redirect or a refusal has been sent
            return;
        }
        HttpServletRequest signedIn = new RemoteUserRequest(request, networkId);
        HreContext.setHttpServletRequest(signedIn);
        chain.doFilter(signedIn, res);
    }

    /** The network id of the signed-in user, or null. */
    public static String getRemoteUser(HttpServletRequest request) {
        return HreCASFilter.getRemoteUser(request);
    }

    /** True when the settings put the program in test mode (test.mode). */
    public static boolean getTestMode() {
        return Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty(HredocConstants.ConfigSettings.TEST_MODE));
    }

    /** The request as the signed-in user sees it. */
    private static class RemoteUserRequest extends HttpServletRequestWrapper {
        private final String networkId;

        RemoteUserRequest(HttpServletRequest request, String networkId) {
            super(request);
            this.networkId = networkId;
        }

        @Override
        public String getRemoteUser() {
            return networkId;
        }
    }

    /**
     * Stand-in for the CAS client: keeps the signed-in network id in the session and, in test
     * mode, signs users in by network id.
     */
    public static class HreCASFilter {

        private static final String USER_ATTRIBUTE = "edu.iu.hrms.hredoc.web.HredocLoginFilter.user";
        private static final String NETWORK_ID_PARAMETER = "hredocSignInNetworkId";
        private static final String RETURN_PARAMETER = "hredocSignInReturn";

        /** The network id signed in on this request's session, else the container's user, or null. */
        public static String getRemoteUser(HttpServletRequest request) {
            HttpSession session = request.getSession(false);
            String networkId = session == null ? null : (String) session.getAttribute(USER_ATTRIBUTE);
            return networkId != null ? networkId : request.getRemoteUser();
        }

        /**
         * Returns the signed-in network id, or answers the request itself (sign-in page, redirect
         * after signing in, or refusal) and returns null.
         */
        static String signIn(HttpServletRequest request, HttpServletResponse response) throws IOException {
            String networkId = getRemoteUser(request);
            if (networkId != null) {
                if (!networkId.equals(request.getSession().getAttribute(USER_ATTRIBUTE))) {
                    request.getSession().setAttribute(USER_ATTRIBUTE, networkId);
                }
                return networkId;
            }
            if (!getTestMode()) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN,
                        "Signing in needs the university CAS server, which this installation does not have.");
                return null;
            }
            String entered = StringUtils.trimToNull(request.getParameter(NETWORK_ID_PARAMETER));
            if (entered != null && KIMServiceLocator.getIdentityManagementService().getPrincipalByPrincipalName(entered) != null) {
                request.getSession().setAttribute(USER_ATTRIBUTE, entered);
                LOG.info("Signed in (test mode): " + entered);
                String target = request.getParameter(RETURN_PARAMETER);
                response.sendRedirect(StringUtils.startsWith(target, "/") ? target : request.getContextPath() + "/");
                return null;
            }
            String target = request.getRequestURI() + (request.getQueryString() == null ? "" : "?" + request.getQueryString());
            if (entered != null) {
                target = request.getParameter(RETURN_PARAMETER);
            }
            writeSignInPage(response, request.getRequestURI(), target, entered);
            return null;
        }

        private static void writeSignInPage(HttpServletResponse response, String action, String target, String unknownId) throws IOException {
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<html><head><title>HR e-Docs sign in</title></head><body>");
            out.println("<h2>HR e-Docs sign in (test mode)</h2>");
            if (unknownId != null) {
                out.println("<p style=\"color:red\">Unknown network id: " + StringEscapeUtils.escapeHtml(unknownId) + "</p>");
            }
            out.println("<form method=\"post\" action=\"" + StringEscapeUtils.escapeHtml(action) + "\">");
            out.println("<input type=\"hidden\" name=\"" + RETURN_PARAMETER + "\" value=\"" + StringEscapeUtils.escapeHtml(StringUtils.defaultString(target)) + "\"/>");
            out.println("Network id: <input type=\"text\" name=\"" + NETWORK_ID_PARAMETER + "\"/> <input type=\"submit\" value=\"Sign in\"/>");
            out.println("</form></body></html>");
            out.flush();
        }
    }
}
