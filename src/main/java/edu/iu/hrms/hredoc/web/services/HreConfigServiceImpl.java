package edu.iu.hrms.hredoc.web.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.log.LogPerformanceMethod;
import edu.iu.hrms.hredoc.log.PerformLoggerAspect;
import edu.iu.hrms.hredoc.user.service.HreUserGroupService;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.servlet.ServletContextEvent;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.service.WorkflowInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The start-up steps run by HredocInitializationListener through the "configService" bean.
 */
public class HreConfigServiceImpl implements HreConfigService {

    private static final Logger LOG = Logger.getLogger(HreConfigServiceImpl.class);

    /** Setting: a log4j file that replaces the default one (optional). */
    public static final String LOG4J_LOCATION = "log4j.config.location";

    /** Servlet context attribute holding the settings (key to value) for the pages. */
    public static final String CONFIG_PROPERTIES_ATTRIBUTE = "ConfigProperties";

    private static final String SETTINGS_FILE = "hredoc-config.properties";

    private static final String USERS_GROUP = "BL-UITS-HRE_USERS";

    /** The directory groups whose membership the program checks. */
    private static final String[] GROUPS = { USERS_GROUP, "BL-UITS-HRE_SUPER_USERS", "BL-UITS-HRE_BLANKET_APPROVERS" };

    private static String property(String key) {
        return ConfigContext.getCurrentContextConfig().getProperty(key);
    }

    /**
     * Loads the log4j file the settings name, if any, and opens the performance categories at
     * DEBUG when log.performance is on (the request processor logs timings only then).
     */
    public void configureLogging() throws Exception {
        String location = property(LOG4J_LOCATION);
        if (StringUtils.isNotBlank(location)) {
            Log.configureLog4j(location);
            LOG.info("log4j configured from " + location);
        }
        if (Boolean.parseBoolean(property(HredocConstants.ConfigSettings.LOG_PERFORMANCE))) {
            Logger.getLogger(LogPerformanceMethod.class).setLevel(Level.DEBUG);
            PerformLoggerAspect.LOG.setLevel(Level.DEBUG);
        }
    }

    /**
     * The program's workflow parts (route modules, attributes, post-processing, plugin listener)
     * run in this application beside the workflow engine, not as a separately loaded plugin; the
     * engine starts the listener itself. This checks that the engine knows every document type the
     * program starts and logs those it does not.
     */
    public void setupIUWorkflowPlugin() throws Exception {
        WorkflowInfo workflowInfo = new WorkflowInfo();
        List<String> unknown = new ArrayList<String>();
        for (String documentTypeName : new TreeSet<String>(HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.values())) {
            Object documentType = null;
            try {
                documentType = workflowInfo.getDocType(documentTypeName);
            } catch (Exception e) {
                LOG.debug("Document type " + documentTypeName + " not found", e);
            }
            if (documentType == null) {
                unknown.add(documentTypeName);
            }
        }
        if (unknown.isEmpty()) {
            LOG.info("Workflow knows all document types of the program");
        } else {
            LOG.error("Workflow has no document type " + unknown + "; these documents cannot be started");
        }
    }

    /** The person directory must hold a principal and a person for every member of the users group. */
    public void verifyGDS() throws Exception {
        List<String> members = HredocServiceLocator.getHreUserGroupService().getGroupMembersByName(USERS_GROUP);
        if (members == null) {
            members = Collections.emptyList();
        }
        List<String> missing = new ArrayList<String>();
        for (String principalId : members) {
            if (KIMServiceLocator.getIdentityManagementService().getPrincipal(principalId) == null
                    || KIMServiceLocator.getPersonService().getPerson(principalId) == null) {
                missing.add(principalId);
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("The person directory has no entry for " + missing + " of group " + USERS_GROUP);
        }
        LOG.info("Person directory answers for the " + members.size() + " members of " + USERS_GROUP);
    }

    /** The group directory must hold the groups the program checks membership of. */
    public void verifyADS() throws Exception {
        HreUserGroupService groupService = HredocServiceLocator.getHreUserGroupService();
        List<String> missing = new ArrayList<String>();
        for (String group : GROUPS) {
            if (groupService.getGroupInfo(group) == null) {
                missing.add(group);
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("The group directory has no group " + missing);
        }
        LOG.info("Group directory holds the groups of the program");
    }

    /** Runs a query on each data source the program uses; a failure stops the start. */
    public void verifyDBConnection() throws Exception {
        List<DataSource> dataSources = new ArrayList<DataSource>();
        for (DataSource dataSource : new DataSource[] { HredocServiceLocator.getDataSource(),
                HredocServiceLocator.getDataSource(HredocServiceLocator.SUDS_DATA_SOURCE),
                HredocServiceLocator.getHreJdbcTemplate().getDataSource(),
                HredocServiceLocator.getTkJdbcTemplate().getDataSource() }) {
            if (!dataSources.contains(dataSource)) {
                dataSources.add(dataSource);
            }
        }
        for (DataSource dataSource : dataSources) {
            new JdbcTemplate(dataSource).queryForObject("select 1 from dual", Integer.class);
        }
        LOG.info("Database connection verified (" + dataSources.size() + " data source(s))");
    }

    /**
     * Workflow messages (status changes, post-processing) are delivered in process, in the same
     * call, by the workflow engine; no message is ever queued, so there is none to fetch.
     */
    public void setupMessageFetcher() throws Exception {
        LOG.info("Workflow messages are delivered in process; no queued messages to fetch");
    }

    /**
     * Puts the settings into the servlet context as a map under "ConfigProperties", for the pages
     * (e.g. ${ConfigProperties['application.url']}).
     */
    public void setupConfigProperties(ServletContextEvent servletContextEvent) throws Exception {
        Properties keys = new Properties();
        InputStream in = getClass().getClassLoader().getResourceAsStream(SETTINGS_FILE);
        if (in != null) {
            try {
                keys.load(in);
            } finally {
                in.close();
            }
        }
        Map<String, String> settings = new HashMap<String, String>();
        for (String key : keys.stringPropertyNames()) {
            settings.put(key, property(key));
        }
        servletContextEvent.getServletContext().setAttribute(CONFIG_PROPERTIES_ATTRIBUTE, Collections.unmodifiableMap(settings));
        LOG.info("Settings: environment=" + property("environment") + ", test.mode=" + property(HredocConstants.ConfigSettings.TEST_MODE));
    }
}
