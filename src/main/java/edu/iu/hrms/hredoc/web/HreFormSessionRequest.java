package edu.iu.hrms.hredoc.web;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.upload.MultipartRequestHandler;

/**
 * Wraps a request so that getSession returns an HreFormSession, and so that hreDocFormKey always
 * has a value, generating one when the request brings none.
 */
public class HreFormSessionRequest extends HttpServletRequestWrapper {

    /**
     * internal session mimicking object that will trap session sets and gets to
     * the struts form level
     */
    private HreFormSession hreSession;

    private HttpServletRequest request;

    private MultipartRequestHandler multipartRequestHandler;

    // guards against generating the form key twice
    private boolean setFormKey = false;

    /**
     * HreFormSession requires access to this object so we dont want to pass
     * this to the super method
     */
    public HreFormSessionRequest(HttpServletRequest request, MultipartRequestHandler multipartRequestHandler) {
        super(request);
        this.request = request;
        // getSession() on the wrapped request creates a servlet session if none exists, so
        // wrapping a request always leaves one behind.
        hreSession = new HreFormSession(request.getSession(), this);
        this.multipartRequestHandler = multipartRequestHandler;
    }

    /**
     * creates and persists a formkey to uniquely identify a struts form
     * request
     * 
     * @see javax.servlet.http.HttpServletRequest#getParameter(java.lang.String)
     * 
     *      checks to see if the param is the form request key and generates a
     *      key if it is not already set. Force sets the request/form key if it
     *      is not in the request attributes or parameters
     */
    public String getParameter(String name) {
        if (isDocFormKeyParamName(name)) {
            // An attribute takes precedence over the parameter, so once a key is generated or
            // copied, later calls return that same value.
            if (super.getAttribute(name) != null) {
                return (String) super.getAttribute(name);
            } else if (super.getParameter("hreDocFormKey") == null) {
                // setFormKey is per request wrapper. A second generation within the same request
                // throws instead of producing a different key.
                if (setFormKey) {
                    throw new RuntimeException("Dude, you are trying to set the key 2x's in a single thread");
                }
                // get a key for the form!
                String randEntry = UUID.randomUUID().toString();
                // Stored as an attribute so that isDocFormKeyRequest and later getParameter calls
                // see this key.
                setAttribute("hreDocFormKey", randEntry);
                setFormKey = true;
                return randEntry;
            } else {
                // A key posted by the page is copied into the request attributes only when
                // non-empty. An empty parameter is returned as is, and it still counts as a form
                // key request.
                String value = super.getParameter("hreDocFormKey");
                // it is from the struts form page
                if (StringUtils.isNotEmpty(value)) {
                    this.request.setAttribute("hreDocFormKey", value);
                }
            }
        }
        return super.getParameter(name);
    }

    public boolean isDocFormKeyParamName(String name) {
        return StringUtils.equals(name, "hreDocFormKey");
    }

    /**
     * only set and disable the ability to set the param once
     */
    public void primeThePump() {
        // Forces the key to be read or generated before anything else asks for it.
        this.getParameter("hreDocFormKey");
    }

    public String getDocFormKey() {
        // Because of this check, getDocFormKey only returns an existing key and never generates
        // one.
        if (!isDocFormKeyRequest()) {
            throw new RuntimeException("This is not a docform key request!!!!");
        }
        return this.getParameter("hreDocFormKey");
    }

    /**
     * checks for the key both as a request parameter and as a request
     * attribute
     * 
     * @return
     */
    public boolean isDocFormKeyRequest() {
        // Reads the unwrapped request so the check does not go through getParameter, which would
        // generate a key.
        return this.getRequest().getParameter("hreDocFormKey") != null
                || this.getAttribute("hreDocFormKey") != null;
    }

    /**
     * @see javax.servlet.http.HttpServletRequestWrapper#getSession()
     */
    public HttpSession getSession() {
        return hreSession;
    }

    /**
     * 
     * @see javax.servlet.http.HttpServletRequestWrapper#getRequest()
     */
    @Override
    public HttpServletRequest getRequest() {
        return this.request;
    }

    /**
     * Returns a copy of the parameters of this request with the docFormKey and
     * the uploaded file elements added.
     * 
     * @return a <code>java.util.Map</code> of the parameters of this request
     */
    @Override
    public Map getParameterMap() {
        // The map is copied because the servlet parameter map is immutable.
        Map requestMap = super.getParameterMap();
        Map modRequestParamMap = new HashMap();
        modRequestParamMap.putAll(requestMap);
        if (isDocFormKeyRequest()) {
            modRequestParamMap.remove("hreDocFormKey");
            // The key goes in as a single String, although the other parameter values in the map
            // are String arrays.
            modRequestParamMap.put("hreDocFormKey", this.getDocFormKey());
        }
        // for multipart form requests we must add the new files given!
        if (multipartRequestHandler != null && multipartRequestHandler.getFileElements() != null) {
            // Uploaded files are added under their field names and replace any plain parameter
            // with the same name.
            for (Iterator iterator = multipartRequestHandler.getFileElements().entrySet().iterator(); iterator.hasNext();) {
                Map.Entry fileElement = (Map.Entry) iterator.next();
                modRequestParamMap.put(fileElement.getKey(), fileElement.getValue());
            }
        }
        return modRequestParamMap;
    }

    @Override
    public String[] getParameterValues(String name) {
        // this will return null if the param is not in the request
        if (!isDocFormKeyParamName(name)) {
            return super.getParameterValues(name);
        }
        // the logic to generate the key will only be tripped if no param there
        // with the value
        String[] requestValues = super.getParameterValues(name);
        // The existing key is appended to the request values. For example, a request posting "k1"
        // yields ["k1", "k1"]. A request with no key makes getDocFormKey throw.
        List<String> paramValues = requestValues == null ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(requestValues));
        if (StringUtils.isNotBlank(this.getDocFormKey())) {
            paramValues.add(this.getDocFormKey());
        }
        return (String[]) paramValues.toArray(new String[paramValues.size()]);
    }

    public MultipartRequestHandler getMultipartRequestHandler() {
        return multipartRequestHandler;
    }

    public void rollback() {
        if (multipartRequestHandler != null && multipartRequestHandler.getFileElements() != null) {
            // Rollback is only called when the handler holds file elements.
            multipartRequestHandler.rollback();
        }
    }
}
