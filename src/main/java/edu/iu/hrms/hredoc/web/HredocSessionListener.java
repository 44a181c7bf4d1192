/*
 * Sets a timeout on each new HTTP session, counts live sessions for logging, and on session end
 * cleans up the user's cached documents. Cleanup reads the session's group key and walks the cache
 * keys stored under that group. It cancels the workflow document of each cached HreDocumentForm
 * whose document status is "I", then flushes the whole group.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.exception.WorkflowException;

public class HredocSessionListener implements HttpSessionListener {
	private static final Logger LOG = Logger.getLogger(HredocSessionListener.class);

	/**
	 * Shared across all events; changed only inside the synchronized blocks below, up on creation
	 * and down on destruction.
	 */
	private static int sessionCount=0;

	public void sessionCreated(HttpSessionEvent se) {
		HttpSession session = se.getSession();

		// The property is passed to setMaxInactiveInterval, so it is taken as seconds; a
		// non-numeric value makes parseInt throw.
		if (StringUtils.isNotBlank(ConfigContext.getCurrentContextConfig().getProperty("session.timeout"))){
			session.setMaxInactiveInterval(Integer.parseInt(ConfigContext.getCurrentContextConfig().getProperty("session.timeout")));
		}else{
			// Default of 45*60 = 2700 seconds, that is 45 minutes.
			session.setMaxInactiveInterval(45*60);
		}

		synchronized (this){
			++sessionCount;
		}
		String id = session.getId();
		Date now = new Date();
		String message= "New Session created on " + now  + "\nID: "
			+ id + "\nThere are now " + sessionCount + " live sessions in the application.";
		LOG.warn(message);
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSession session = se.getSession();

		destroyHreSession(session);
		String id = session.getId();
		synchronized (this){
			--sessionCount;
		}
		String message = "Session destroyed\n"
			+ "Value of destroyed session ID is " + id + "\nThere are now " + sessionCount + " live sessions in the application.";
		LOG.warn(message);
	}

	private void destroyHreSession(HttpSession session){
		String groupName = (String)session.getAttribute("_userSessionGroupKey");
		LOG.warn("Destroying session for user "+groupName);
		if (groupName!=null){
			HashSet<String> stDocs = (HashSet<String>)HredocServiceLocator.getCacheManagerService().getCacheMap().get(groupName);
			Iterator iter = stDocs.iterator();
			while(iter.hasNext()){
				Object o = iter.next();
				Map<String, Object> mp = (Map<String, Object>) HredocServiceLocator.getCacheManagerService().getCacheEntryNoClone((String)o);
				Object frm = mp.get("KualiForm");
				if(frm!=null){
					if (frm instanceof HreDocumentForm){
						HreDocumentForm form = (HreDocumentForm)frm;
						HreDocument doc = (HreDocument)form.getDocument();
						if (doc!=null){
							// A WorkflowException on cancel is only logged, so the loop still
							// reaches later keys and the final flush.
							if(StringUtils.equals(doc.getDocumentStatus(),"I")){
								try {
									doc.getDocumentHeader().getWorkflowDocument().cancel("Canceled by Edocs due to Session Timeout");
								} catch (WorkflowException e) {
									LOG.error("Failed on attempting to cancel document "+doc.getDocumentNumber());
								}
							}

						}
					}
				}
			}

			// Runs after the loop so every cached entry is checked before the group is removed.
			HredocServiceLocator.getCacheManagerService().flushGroup(groupName);
		}
	}
}
