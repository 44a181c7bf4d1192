package edu.iu.hrms.hredoc.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates that a method should be cached in some caching mechanism.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface CacheResult {

    /**
     * This attribute contains the number of seconds to wait before refreshing a cache value. Defaults to -1.
     */
    int secondsRefreshPeriod() default -1;
}
