package edu.iu.hrms.hredoc.log;

import org.apache.log4j.Logger;

/**
 * Holds the performance log category. HreDocRequestProcessor writes the entry and exit of each
 * timed action to LOG when the setting log.performance is true and the category logs at DEBUG.
 */
public class PerformLoggerAspect {

    public static final Logger LOG = Logger.getLogger(PerformLoggerAspect.class);
}
