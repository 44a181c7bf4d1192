/*
 * Starts the full program context once for the class. It then calls every public static
 * no-argument getter on four service locators and fails on the first one that returns null, naming
 * it. A data source looked up by name and a count on a seeded table check what the no-argument
 * getters cannot.
 */
package edu.iu.hrms.hredoc.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kuali.rice.kew.service.KEWServiceLocator;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * Starts the program's own Spring context (SpringBeans.xml, the H2 database it creates) as the
 * initialization listener does, and asks every service locator for every bean it hands out.
 */
public class HredocLifeCycleTest {
    private static HredocLifeCycle lifeCycle = new HredocLifeCycle();

    @BeforeClass
    public static void start() throws Exception {
        lifeCycle.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        lifeCycle.stop();
    }

    @Test
    public void everyLocatedBeanExists() throws Exception {
        for (Class<?> locator : new Class<?>[] { HredocServiceLocator.class, KNSServiceLocator.class,
                KEWServiceLocator.class, KIMServiceLocator.class }) {
            // getMethods includes inherited public methods, so static getters a locator inherits
            // are called too.
            for (Method getter : locator.getMethods()) {
                if (Modifier.isStatic(getter.getModifiers()) && getter.getName().startsWith("get")
                        && getter.getParameterTypes().length == 0 && !getter.getName().equals("getInstance")) {
                    // The receiver is null because only static getters pass the filter.
                    assertNotNull(locator.getSimpleName() + "." + getter.getName(), getter.invoke(null));
                }
            }
        }
        assertNotNull(HredocServiceLocator.getDataSource(HredocServiceLocator.SUDS_DATA_SOURCE));
        assertEquals(7, HredocServiceLocator.getHreJdbcTemplate().queryForInt("select count(*) from HRE_AVAILABLE_HOURS"));
    }
}
