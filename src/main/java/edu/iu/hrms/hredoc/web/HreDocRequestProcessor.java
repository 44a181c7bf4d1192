package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.log.LogPerformanceMethod;
import edu.iu.hrms.hredoc.log.PerformLoggerAspect;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.CommonsMultipartRequestHandler;
import org.apache.struts.upload.MultipartRequestWrapper;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiRequestProcessor;

public class HreDocRequestProcessor extends KualiRequestProcessor {
	
	private static final Logger LOG = Logger.getLogger(LogPerformanceMethod.class);
	
	/**
	 * Unwrap the HreFormSessionRequest before forwarding.
	 */
	@Override
    protected void doForward( String uri, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Forwards the underlying request, not the HreFormSessionRequest wrapper made in
		// processMultipart.
		if (request instanceof HreFormSessionRequest) {
			request = ((HreFormSessionRequest) request).getRequest();
		}
		super.doForward(uri, request, response);
    }

	/**
	 * Override to set the user session in GlobalVariables before processing
	 */
	@Override
	public void process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		String id = "";
		try {
			UserSession userSession = null;
			// A new UserSession built from the principal name is only placed in GlobalVariables,
			// not in the HTTP session. The id stays "" in the error message when a session already
			// existed.
			if ( !isUserSessionEstablished(request) ) {
				id = KIMServiceLocator.getAuthenticationService().getPrincipalName(request);
				userSession = new UserSession(id);
			}else{
				userSession = (UserSession) request.getSession().getAttribute("UserSession");
			}
			GlobalVariables.setUserSession(userSession);
		} catch (Exception e) {
			throw new RuntimeException("Invalid User: " + id, e);
		}

		super.process(request, response);
	}
	
    private boolean isUserSessionEstablished(HttpServletRequest request) {
    	return request.getSession().getAttribute("UserSession") != null;
    }

    /**
	 * Prime the HreFormSessionRequest for session scoped mappings before the form is processed.
	 */
	 @Override
     protected ActionForm processActionForm(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping) {
		// Struts calls processMultipart before this, so the request is already wrapped. Priming
		// happens only for session-scoped mappings.
		if (request instanceof HreFormSessionRequest && StringUtils.equals(mapping.getScope(), "session")) {
			HreFormSessionRequest hreFormSessionRequest = (HreFormSessionRequest) request;
			hreFormSessionRequest.primeThePump();
		}
		
        return super.processActionForm(request, response, mapping);
    }
	 
	/**
	 * Every request is wrapped, multipart or not. Parsing happens only for multipart requests, and
	 * a parse failure rolls back the handler before being rethrown.
	 */
	@Override
	protected HttpServletRequest processMultipart(HttpServletRequest request) {
		request = super.processMultipart(request);
		CommonsMultipartRequestHandler commonsMultipartRequestHandler = new CommonsMultipartRequestHandler();
		if (request instanceof MultipartRequestWrapper) {
			try {
				commonsMultipartRequestHandler.handleRequest(request);
			} catch (ServletException servletException) {
				commonsMultipartRequestHandler.rollback();
				throw new RuntimeException(servletException);
			}
		}
		request = new HreFormSessionRequest(request, commonsMultipartRequestHandler);
		// Updates HreContext so later code sees the wrapper, not the request the context filter
		// stored.
		HreContext.setHttpServletRequest(request);
		return request;
	}
	
	/**
	 * Check to see if the application is available for this user before executing the action and directed the
	 * returned action forward to the appropriate URI if the application is down and the user is not a super user.
	 * Optional logging of the methods that are being called.
	 */
	@Override
	protected ActionForward processActionPerform(HttpServletRequest request, HttpServletResponse response, Action action, ActionForm form, ActionMapping mapping) throws IOException, ServletException {
		// The availability check comes before any action runs, and super users always get past it.
		if (!HredocServiceLocator.getAvailableHoursService().isAvailable() && !HreContext.getHreUser().isSuperUser()) {
			return mapping.findForward("unavailable");
		}
		
		// Timing runs only with debug logging on, "log.performance" set to true, and an
		// HreDocumentForm.
		if (LOG.isDebugEnabled() && Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("log.performance"))) {
			if(form instanceof HreDocumentForm) {
				HreDocumentForm hf = (HreDocumentForm) form;
				String method = hf.getMethodToCall();
				long before = System.currentTimeMillis();
				if(PerformLoggerAspect.LOG.isDebugEnabled()) {
					PerformLoggerAspect.LOG.debug("Entering method: "+method);
				}
				ActionForward act = super.processActionPerform(request, response, action, form, mapping);
				if(PerformLoggerAspect.LOG.isDebugEnabled()) {
					PerformLoggerAspect.LOG.debug("Exiting method: "+method);
				}
				long after = System.currentTimeMillis();
				long msIgnore = 0l;
				if(StringUtils.isNotBlank(ConfigContext.getCurrentContextConfig().getProperty("log.performance.time.ignore"))) {
					// Threshold in milliseconds; unset means 0. A non-numeric value throws
					// NumberFormatException after the action has already run.
					msIgnore = Long.parseLong(ConfigContext.getCurrentContextConfig().getProperty("log.performance.time.ignore"));
				}
				// Strictly greater: with a threshold of 500, a 500 ms call is not logged but 501
				// ms is.
				if ((after - before) > msIgnore) {
					String msg = getMessageString(action.getClass().getName(), method, (after - before));
					LOG.debug(msg);
				}
				return act;
			}
		}
		
		return super.processActionPerform(request, response, action, form, mapping);
	}
	
	/**
	 * Call the superclass, put the path and the message map on the request and store the
	 * document form in the HreContext. When there are errors, reapply the required,
	 * read-only and changed fields to the request.
	 */
	@Override
    protected void processPopulate(HttpServletRequest request, HttpServletResponse response, ActionForm form, ActionMapping mapping) throws ServletException {
	    super.processPopulate(request, response, form, mapping);
	    
	    // Slashes are stripped at both ends, e.g. "/hreDoc" becomes "hreDoc".
	    String path = StringUtils.strip(mapping.getPath(), "/");
	    request.setAttribute("path", path);
	    request.setAttribute("ErrorMap", GlobalVariables.getMessageMap());
	    // This would allow us to get the document with a static call
	    if (form instanceof HreDocumentForm) {
	    	HreDocumentForm hreDocumentForm = (HreDocumentForm) form;
	    	HreContext.setDocument((HreDocument) hreDocumentForm.getDocument());
	    	HreContext.setHreForm(hreDocumentForm);
	    }
	    // Required, read-only and changed fields are only put back on the request when population
	    // produced errors.
	    if (!GlobalVariables.getMessageMap().isEmpty()) {
	    	// There were errors when loading the web form
	    	WebValidationHelper.setRequiredFieldsOnRequest(request);
	    	WebValidationHelper.setReadOnlyFieldsOnRequest(request);
	    	WebValidationHelper.compareChangeFields(request);
	    }
    }
	
	private String getMessageString(String clazz, String method, long timeMS) {
		String msg = "----- REQUEST ------ Total Time in Class: " + clazz + " Method: " + method;
		msg += " Time: " + timeMS + " ms";
		return msg;
	}
	
}
