package edu.iu.hrms.hredoc.cache;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * This aop aspect class intercepts calls to methods annotated with the @CacheResult attribute. The intercepting class
 * will then get the result from cache if available or execute the intercepted method and then store the result in cache.
 */
@Aspect
public class CacheAspect {

    private static final Logger LOG = Logger.getLogger(CacheAspect.class);

    @Around("@annotation(edu.iu.hrms.hredoc.cache.CacheResult)")
    public Object accessCache(ProceedingJoinPoint pjp) throws Throwable {
        CacheManagementService cache = HredocServiceLocator.getCacheManagerService();
        // The key is built only from the argument values, the target's class and the method name.
        // Parameter types are not passed in.
        String key = cache.generateKeys(pjp.getArgs(), pjp.getTarget().getClass(), pjp.getSignature().getName());
        Object entry = cache.getCacheEntry(key);
        // A null result is never stored, so a method that returns null runs again on every call.
        if (entry != null) {
            return entry;
        }
        try {
            entry = pjp.proceed(pjp.getArgs());
            if (entry != null) {
                // Store the result in cache.
                cache.putItemInCache(key, entry, pjp.getSignature().getClass().getName());
            }
        } catch (Throwable t) {
            // The pending update for this key is cancelled before rethrowing, so nothing is cached
            // and the caller sees the original throwable.
            HredocServiceLocator.getCacheManagerService().cancelUpdate(key);
            throw t;
        }
        return entry;

    }
}
