/*
 * Ties the HREDOC Spring context to the host lifecycle: start builds the context through the
 * service locator before the base start runs, and stop closes it before the base stop runs, so an
 * exception while building the context ends start before the base start is reached.
 */
package edu.iu.hrms.hredoc.infrastructure;

import org.apache.log4j.Logger;
import org.kuali.rice.core.lifecycle.BaseLifecycle;

/**
 * Bean created to start and close the Spring container defined in SpringBeans.xml
 * 
 */
public class HredocLifeCycle extends BaseLifecycle implements Constants {
	private static final Logger LOG = Logger.getLogger(HredocLifeCycle.class);

	@Override
	public void start() throws Exception {
		LOG.info("-----Starting HredocLifeCycle------");
		HredocServiceLocator.getInstance().start();
		super.start();
	}

	@Override
	public void stop() throws Exception {
		LOG.info("-----Stopping HredocLifeCycle-----");
		HredocServiceLocator.getInstance().stop();
		super.stop();
	}
}
