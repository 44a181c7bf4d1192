package edu.iu.hrms.hredoc.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is for marking places where existing Rice code has been
 * overridden.
 * 
 */
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.SOURCE)
public @interface RiceUpgrade {
}
