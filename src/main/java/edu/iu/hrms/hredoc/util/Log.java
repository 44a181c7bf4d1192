package edu.iu.hrms.hredoc.util;

import java.io.FileNotFoundException;

import org.springframework.util.Log4jConfigurer;

/**
 * Logging set-up.
 */
public final class Log {

    private Log() {
    }

    /**
     * Configures log4j from a properties (or .xml) file. The location may be a "classpath:"
     * resource, a file URL or a file path.
     */
    public static void configureLog4j(String location) {
        try {
            Log4jConfigurer.initLogging(location);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("No log4j settings at " + location, e);
        }
    }
}
