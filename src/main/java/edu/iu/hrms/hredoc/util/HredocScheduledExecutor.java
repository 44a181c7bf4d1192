/*
 * Empty type that the scheduling bean implements; it declares no methods.
 */
package edu.iu.hrms.hredoc.util;

public interface HredocScheduledExecutor {

}
