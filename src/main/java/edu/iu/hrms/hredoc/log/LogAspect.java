/*
 * Wraps methods of types one to three package levels below hredoc with debug entry and exit
 * messages, logged under the target object's class; return values pass through unchanged.
 */
package edu.iu.hrms.hredoc.log;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LogAspect {
      
	   @Pointcut("execution(* edu.iu.hrms.hredoc.*.*.*.*(..)) || execution(* edu.iu.hrms.hredoc.*.*.*(..)) || execution(* edu.iu.hrms.hredoc.*.*.*.*.*(..))")
       public void service() {
       }
       
       
	   @Around("edu.iu.hrms.hredoc.log.LogAspect.service()")
	   public Object doBasicLogging(ProceedingJoinPoint pjp) throws  Throwable {
         
		  Class cls = pjp.getTarget().getClass();
          if(cls != null){
	         Logger LOG = Logger.getLogger(cls);
	         LOG.debug("Entering method: "+pjp.getSignature().getName());
	         // An exception from proceed skips the exit message and propagates to the caller.
	         Object ob = pjp.proceed(pjp.getArgs());
	         LOG.debug("Exiting method: "+pjp.getSignature().getName());
	         return ob;
          }else{
        	  return pjp.proceed(pjp.getArgs());
          }
	   }
}
