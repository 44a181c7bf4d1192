/*
 * Runs the application's background jobs on a scheduled pool with two core threads, which Spring
 * builds after properties are set and shuts down when the context closes. At startup the host's IP
 * address is compared with the ip.resource.service setting. When that setting is present and
 * differs, the lock conflict report and the one-time XML transform are not scheduled, while
 * workgroup caching depends only on its own flag. Each periodic job catches every Throwable so
 * that one failed run does not cancel its later runs.
 */
package edu.iu.hrms.hredoc.util;

import edu.emory.mathcs.backport.java.util.concurrent.Executors;
import edu.emory.mathcs.backport.java.util.concurrent.ScheduledThreadPoolExecutor;
import edu.emory.mathcs.backport.java.util.concurrent.ThreadFactory;
import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.transformXml.TransformXMLRunnable;

import java.net.InetAddress;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class HredocScheduledExecutorImpl  implements HredocScheduledExecutor,InitializingBean,DisposableBean{

	private static final Logger LOG = Logger.getLogger(HredocScheduledExecutorImpl.class);
	
	 /**
     * This is for executing jobs at regular intervals.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

	public void afterPropertiesSet() throws Exception {
		// All jobs share the two core threads, and HredocThreadFactory names them.
		scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2,new HredocThreadFactory());
		boolean populateResources = true;
		 // With a blank setting, every host schedules the report and the transform; a set value
		 // restricts them to the host whose address matches it exactly as text.
		 if(StringUtils.isNotBlank(ConfigContext.getCurrentContextConfig().getProperty("ip.resource.service"))){
	             InetAddress thisIp = InetAddress.getLocalHost ();
	             LOG.info("Comparing Resource Population IP Address "+ thisIp.getHostAddress() + " : Config IP "+ConfigContext.getCurrentContextConfig().getProperty("ip.resource.service"));
	             String resourceIp=ConfigContext.getCurrentContextConfig().getProperty("ip.resource.service");
	             if(StringUtils.equals(resourceIp, thisIp.getHostAddress())){
	                 	LOG.info("IP Address matches for resource population");
	             }else{
	                     LOG.info("IP Addresses do not match");
	                     populateResources = false;
	             } 
		}
		if(populateResources){
			scheduleEmailLockReport();
			scheduleTransformXMLRunnable();
		}
		scheduleWorkgroupCaching();
	}

	/**
	 * Stops the pool and its scheduled jobs when the application context closes.
	 */
	public void destroy() throws Exception {
		if (scheduledThreadPoolExecutor != null) {
			scheduledThreadPoolExecutor.shutdownNow();
		}
	}

	protected void scheduleTransformXMLRunnable() throws Exception {
		LOG.info("Adding Transform XML to the thread pool");
		// One-shot run five seconds after startup; it is not repeated.
		scheduledThreadPoolExecutor.schedule(new TransformXMLRunnable(), 5L, TimeUnit.SECONDS);
		LOG.info("Added TransformXML to the thread pool");

	}
	protected void scheduleWorkgroupCaching(){
        // Scheduled only when throttleWorkGroup is the text true, in any case; a missing property
        // parses as false.
        if (Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("throttleWorkGroup"))){
		LOG.info("Adding workgroup cacher to the thread pool");
		// First run after 15 seconds, then 120000 seconds (about 33 hours) between the end of one
		// run and the start of the next.
		scheduledThreadPoolExecutor.scheduleWithFixedDelay(new WorkgroupPersonCacher(), 15L,120000L,TimeUnit.SECONDS);
		LOG.info("Added workgroup cacher to the thread pool");
        }
}
	
	/**
     * Adds a scheduler that periodically sends the document lock conflict report.
     */
    protected void scheduleEmailLockReport() {
       if (Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("email.lock.report.enabled"))) {
    	    LOG.info("Adding Lock Report to thread pool");
            // The interval is read only when the report is enabled; a missing or non-numeric value
            // throws NumberFormatException out of afterPropertiesSet.
            long secondsDelay = Long.valueOf(ConfigContext.getCurrentContextConfig().getProperty("email.lock.report.time.interval"));
            // Run the lock email report at a fixed delay specified in the configuration file
            scheduledThreadPoolExecutor.scheduleWithFixedDelay(new EmailLockReport(), 15L, secondsDelay, TimeUnit.SECONDS);
            LOG.info("Added Lock Report to thread pool");
        }
}
	
	
	/**
	 * Refreshes the workgroup cache on each scheduled run.
	 */
	public static class WorkgroupPersonCacher implements Runnable {

		private static final Logger LOG = Logger.getLogger(WorkgroupPersonCacher.class);
		
		public void run() {
			
			// Catching everything matters here: under a fixed-delay schedule, a task that throws
			// is not run again.
			try {
				LOG.info("Calling workgroup cacher");
				HredocServiceLocator.getCacheWorkGroup().cacheWorkGroups();
				LOG.info("Completed call to workgroup cacher");
			} catch (Throwable t) {
				LOG.error("Caught Exception caching workgroups.", t);
			}
		}
	}	
	
	/**
	 * Sends the lock conflict report through the document lock service on each run, logging any
	 * failure instead of rethrowing it so the schedule continues.
	 */
	public static class EmailLockReport implements Runnable {

		private static final Logger LOG = Logger.getLogger(EmailLockReport.class);
		
		public void run() {
			
			try {
				LOG.info("Calling document lock conflict report");
				HredocServiceLocator.getDocumentLockService().sendLockConflictReport();
				LOG.info("Finished calling document lock conflict report.");
			} catch (Throwable t) {
				LOG.error("Caught Exception running email lock report.", t);
			}
		}
	}
	

    public static class HredocThreadFactory implements ThreadFactory {

        /**
         * Both counters are static, so every factory instance shares them.
         */
        private static int factorySequence = 0;
        private static int threadSequence = 0;
        
        private ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        
        public HredocThreadFactory() {
            factorySequence++;
        }
        
        public Thread newThread(Runnable runnable) {
            threadSequence++;
            Thread thread = defaultThreadFactory.newThread(runnable);
            // The factory count is read when the thread is created. For example, the third thread
            // made under a single factory is named /hredoc-pool-1-thread-3.
            thread.setName("/hredoc-pool-" + factorySequence + "-thread-" + threadSequence);
            return thread;
        }
        
    }
}
