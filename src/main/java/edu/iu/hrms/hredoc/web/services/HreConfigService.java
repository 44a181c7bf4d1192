/*
 * Declares setup and verification steps, each of which may throw any Exception; only
 * setupConfigProperties receives the servlet context event.
 */
package edu.iu.hrms.hredoc.web.services;

import javax.servlet.ServletContextEvent;

public interface HreConfigService {
	public void configureLogging() throws Exception;
	public void setupIUWorkflowPlugin() throws Exception;
	public void verifyADS() throws Exception;
	public void verifyGDS() throws Exception;
	public void verifyDBConnection() throws Exception;
	public void setupMessageFetcher() throws Exception;
	public void setupConfigProperties(ServletContextEvent servletContextEvent) throws Exception;
}
