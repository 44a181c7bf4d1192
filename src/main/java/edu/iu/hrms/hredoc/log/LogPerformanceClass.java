/*
 * Marker annotation for types, with no elements, kept at runtime so it can be read reflectively.
 */
package edu.iu.hrms.hredoc.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogPerformanceClass {

}
