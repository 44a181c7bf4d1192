package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * this session wrapper allows us to put struts form objects into a session
 * cache. This cache is tied to a docFormKey which itself is tied to an
 * individual browser window
 * 
 * The standard JSESSION ID cookie ... (AKA the session id) will still be the
 * session Id for all of the above. Thus if a user is logged out from one
 * window, ALL windows will be remotely logged out. This is expected because
 * there is only ONE session for all tabs.
 * 
 * 
 */
public class HreFormSession implements HttpSession {

    /**
     * internal delegate objects
     */
    private HttpSession session;

    /**
     * Decides whether the current request carries a docFormKey. Every form map access depends on
     * that answer.
     */
    private HreFormSessionRequest request;

    private static final Logger LOG = Logger.getLogger(HreFormSession.class);

    /*
     * the last object that was placed in the form map
     */
    public static Object LAST_PLACED_OBJECT;

    /**
     * initialize internal delegate objects
     * 
     * @param session
     * @param request
     */
    public HreFormSession(HttpSession session, HreFormSessionRequest request) {
        this.session = session;
        this.request = request;
    }

    /**
     * delegates to `session`
     * 
     * @return long
     * @see javax.servlet.http.HttpSession#getCreationTime()
     */
    public long getCreationTime() {
        return session.getCreationTime();
    }

    /**
     * delegates to `session`
     * 
     * @return String
     * @see javax.servlet.http.HttpSession#getId()
     */
    public String getId() {
        return session.getId();
    }

    /**
     * delegates to `session`
     * 
     * @return long
     * @see javax.servlet.http.HttpSession#getLastAccessedTime()
     */
    public long getLastAccessedTime() {
        return session.getLastAccessedTime();
    }

    /**
     * delegates to `session`
     * 
     * @return int
     * @see javax.servlet.http.HttpSession#getMaxInactiveInterval()
     */
    public int getMaxInactiveInterval() {
        return session.getMaxInactiveInterval();
    }

    /**
     * delegates to `session`
     * 
     * @return ServletContext
     * @see javax.servlet.http.HttpSession#getServletContext()
     */
    public ServletContext getServletContext() {
        return session.getServletContext();
    }

    /**
     * delegates to `session`
     * 
     * @return HttpSessionContext
     * @see javax.servlet.http.HttpSession#getSessionContext()
     */
    @SuppressWarnings("deprecation")
    public HttpSessionContext getSessionContext() {
        return session.getSessionContext();
    }

    /**
     * delegates to `session`
     * 
     * @return boolean
     * @see javax.servlet.http.HttpSession#isNew()
     */
    public boolean isNew() {
        return session.isNew();
    }

    /**
     * delegates to `session`
     * 
     * @param name
     * @see javax.servlet.http.HttpSession#removeAttribute(java.lang.String)
     */
    public void removeAttribute(String name) {
        if (StringUtils.equals(name, "KualiForm") && request.isDocFormKeyRequest()) {
            getFormMap().remove(name);
        }
        session.removeAttribute(name);
    }

    /**
     * delegates to `session`
     * 
     * @param name
     * @see javax.servlet.http.HttpSession#removeValue(java.lang.String)
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public void removeValue(String name) {
        removeAttribute(name);
    }

    /**
     * delegates to `session`
     * 
     * @param interval
     * @see javax.servlet.http.HttpSession#setMaxInactiveInterval(int)
     */
    public void setMaxInactiveInterval(int interval) {
        session.setMaxInactiveInterval(interval);
    }

    /**
     * 
     * @see HttpSession#getAttribute(String)
     * @param name
     */
    public Object getAttribute(String name) {
        // inner cache is first level of priority
        Object object = getObjectFromFormMap(name);
        // Falls back to the real session when the form map has nothing. For any name other than
        // KualiForm, or on a request without a form key, that is always the case.
        if (object == null) {
            object = this.session.getAttribute(name);
            // A document form found in the regular session got there without going through the
            // form map, so fetching it fails rather than handing it back.
            if (object instanceof HreDocumentForm) {
                if (!(object instanceof IndexForm)) {
                    throw new RuntimeException("Attempting to fetch KualiForm from regular session");
                } else {
                    // for index form we will reload a blank idex form every
                    // time it is requested
                    return null;
                }
            }
        }
        return object;
    }

    /**
     * @see HttpSession#getAttributeNames()
     */
    public Enumeration getAttributeNames() {
        Enumeration attributeNames = session.getAttributeNames();
        // This check is required because getFormMap throws on a request without a form key.
        if (request.isDocFormKeyRequest()) {
            // merge a copy of the form map keys with the session attribute
            // names, so the form map itself is left untouched
            Set<String> strutsMapEnumerations = new HashSet<String>(getFormMap().keySet());
            strutsMapEnumerations.addAll(Collections.list(attributeNames));
            attributeNames = Collections.enumeration(strutsMapEnumerations);
        }
        return attributeNames;
    }

    /**
     * delegates to `session`
     * 
     * @see javax.servlet.http.HttpSession#getValue(java.lang.String)
     * @param name
     */
    public Object getValue(String name) {
        // Unlike getAttribute, this returns a document form found in the regular session as is.
        Object object = getObjectFromFormMap(name);
        if (object == null) {
            return session.getValue(name);
        }
        return object;
    }

    /**
     * delegates to `session`
     * 
     * @return String[]
     * @see javax.servlet.http.HttpSession#getValueNames()
     */
    @SuppressWarnings("deprecation")
    public String[] getValueNames() {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and addAll
        // on it would throw UnsupportedOperationException.
        List<String> valueNames = new ArrayList<String>(Arrays.asList(this.session.getValueNames()));
        if (request.isDocFormKeyRequest()) {
            valueNames.addAll(getFormMap().keySet());
        }
        return valueNames.toArray(new String[valueNames.size()]);

    }

    /**
     * delegates to `session`
     * 
     * @see javax.servlet.http.HttpSession#invalidate()
     */
    public void invalidate() {
        session.invalidate();
    }

    /**
     * @see javax.servlet.http.HttpSession#putValue(java.lang.String,
     *      java.lang.Object)
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public void putValue(String name, Object value) {
        // putObjectInFormMap either returns true or throws, so any failure surfaces from inside
        // that call.
        if (!putObjectInFormMap(name, value)) {
            throw new RuntimeException("did put in session");
        }
    }

    /**
     * @see javax.servlet.http.HttpSession#setAttribute(java.lang.String,
     *      java.lang.Object)
     */
    public void setAttribute(String name, Object value) {
        if (!putObjectInFormMap(name, value)) {
            throw new RuntimeException("did put in session");
        }
    }

    /**
     * puts an object under its name in the formMap. Only struts forms of this
     * application can be put into the form map. Other objects are put directly
     * into the session; forms that can't go into the form map are rejected.
     * 
     * @param name
     * @param value
     */
    protected boolean putObjectInFormMap(String name, Object value) {
        boolean placedObject = false;
        // A value goes to the form map only if it is an HreDocumentForm, a user session exists,
        // and the request has a form key. A null value removes the attribute; anything else takes
        // the else branch.
        if (isObjectApplicableForSession(value)) {
            getFormMap().put(name, value);
            // remember the last object placed in the form map
            HreFormSession.LAST_PLACED_OBJECT = value;
            placedObject = true;
        } else if (value == null) {
            removeAttribute(name);
            placedObject = true;
        } else {
            // Only non-null values that are not applicable land here.
            LOG.warn("HREFormSession storing object " + value.getClass().getName() + " in normal session");
            // form objects must never end up in the regular session
            if (StringUtils.equals(name, "KualiForm") || value instanceof HreDocumentForm) {
                throw new RuntimeException("You can't do this dog!!!!!");
            }
            // Objects that are not forms are stored in the real session, which is shared by every
            // window of the user.
            this.session.setAttribute(name, value);
            placedObject = true;
        }
        return placedObject;
    }

    /**
     * returns the struts form session map for the current user and docFormKey
     * - generates the MAP if it does not exist
     * 
     * @return
     */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> getFormMap() {
        // Precondition for every form map access. Callers check isDocFormKeyRequest first or
        // accept this exception.
        if (!request.isDocFormKeyRequest()) {
            throw new HreRuntimeException("Attempting to get custom struts form session map without a proper form key "
                    + "on the request.  This is probably programmer error");
        }

        // one cached map per user and docFormKey, created on first use
        synchronized (HreFormSession.class) {
            Map<String, Object> userFormSessionMap = (Map<String, Object>) HredocServiceLocator.getCacheManagerService()
                    .getCacheEntryNoClone(getCacheKeyForCurrentUser());
            if (userFormSessionMap == null) {
                // The map is synchronized because several requests with the same user and key can
                // reach it at the same time.
                userFormSessionMap = Collections.synchronizedMap(new HashMap<String, Object>());
                HredocServiceLocator.getCacheManagerService().putItemInCacheNoClone(getCacheKeyForCurrentUser(),
                        userFormSessionMap, getCacheGroupsForCurrentUser());
            }
            return userFormSessionMap;
        }
    }

    /**
     * sees if the object from the struts is here and returns it
     * 
     * @param name
     * @return
     */
    protected Object getObjectFromFormMap(String name) {
        // only the KualiForm key is looked up in the form map
        if (!StringUtils.equals(name, "KualiForm")) {
            return null;
        }
        if (request.isDocFormKeyRequest()) {
            Map<String, Object> formMap = getFormMap();
            return formMap.get(name);
        }
        return null;
    }

    protected String getCacheKeyForCurrentUser() {
        // Network id and form key joined by "=". For example, user "abc" with key "1234" gives
        // "abc=1234". getDocFormKey throws when the request has no key.
        return HreContext.getHreUser().getNetworkId() + "=" + this.request.getDocFormKey();
    }

    /**
     * cache groups currently will be only one - the user.
     * 
     * @return
     */
    protected String[] getCacheGroupsForCurrentUser() {
        // for invalidating all caches tied to a session
        session.setAttribute("_userSessionGroupKey", (String) HreContext.getHreUser().getNetworkId());
        // The single group is the network id, the same value the cache key starts with, so all of
        // one user's form maps fall in one group.
        return new String[] {(String) HreContext.getHreUser().getNetworkId()};
    }

    /**
     * Requires both a Kuali user session and a form key on the request. Without either, even a
     * document form is refused by putObjectInFormMap.
     */
    protected boolean isObjectApplicableForSession(Object object) {
        // only struts forms of this application can be locked into the cache
        return object instanceof HreDocumentForm && GlobalVariables.getUserSession() != null
                && request.isDocFormKeyRequest();
    }
}
