/*
 * Drives application startup and shutdown from servlet context events. Startup first configures
 * Log4J from the default classpath file or from ALTERNATE_LOG4J_FILE, and publishes a constants
 * object as a context attribute. It then starts the lifecycle and runs a fixed series of
 * configuration and verification steps through the config service. Shutdown stops the lifecycle
 * instance that startup stored in the field, then shuts Log4J down, so contextInitialized must
 * have run first.
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.infrastructure.HredocLifeCycle;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.Log;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class will take care of starting and shutting down the HreDoc lifecycle through the ServletContextListener mechanism
 */
public class HredocInitializationListener implements ServletContextListener {
	private static final Logger LOG = Logger
			.getLogger(HredocInitializationListener.class);
	/**
	 * Created and started in contextInitialized and stopped in contextDestroyed; it stays null
	 * until startup reaches its creation.
	 */
	private HredocLifeCycle lifecycle;

	/** Allows the user to override the default configuration of Log4J.  Set this in your application startup script
	 ***   to force log4j to be configured properly
	 ***/
	public static String ALTERNATE_LOG4J_FILE = null;

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		try {
			lifecycle.stop();
			LogManager.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("Failed to stop to the HREDOC application lifecycle", e);
		}
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		configureInitialLogging();

		sce.getServletContext().setAttribute("HreConstants", new HredocConstants());

		try {
			LOG.info("Initializing Sample HREDOC Application...");

			lifecycle = new HredocLifeCycle();
			lifecycle.start();

			// These steps run after lifecycle.start() and in this order; any exception skips the
			// rest and is rethrown unchecked, so the container sees startup fail.
			HredocServiceLocator.getHreConfigService().configureLogging();
			HredocServiceLocator.getHreConfigService().setupIUWorkflowPlugin();
			HredocServiceLocator.getHreConfigService().verifyGDS();
			HredocServiceLocator.getHreConfigService().verifyADS();
			HredocServiceLocator.getHreConfigService().verifyDBConnection();
			HredocServiceLocator.getHreConfigService().setupMessageFetcher();
			HredocServiceLocator.getHreConfigService().setupConfigProperties(sce);
			LOG.info("\n\n\n\n\n\nHRMS E-Docs started\n\n\n\n\n\n\n");
		} catch (Exception e) {
			LOG.error("Failed to start HREDOC app lifecycle", e);
			throw new RuntimeException("Failed to start HREDOC app lifecycle", e);
		}
	}

	public void configureInitialLogging() {
		// A null, empty or whitespace-only value falls back to the classpath default file.
		if (StringUtils.isBlank(ALTERNATE_LOG4J_FILE)) {
			Log.configureLog4j("classpath:log4j_default.properties");
		} else {
			Log.configureLog4j(ALTERNATE_LOG4J_FILE);
		}
	}




}
