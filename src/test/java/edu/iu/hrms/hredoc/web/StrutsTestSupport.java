package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.infrastructure.HredocLifeCycle;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the program's screens in a test as the servlet container runs them from WEB-INF/web.xml: the listeners
 * (HredocInitializationListener starts the program's Spring context through HredocLifeCycle), the filters in
 * web.xml order and the Struts ActionServlet over struts-config.xml, all on a mock servlet context over
 * src/main/webapp. A test class extends it: the program starts before its first test and stops after its last (the
 * in-memory database is emptied then). A {@link Browser} is one signed-in user; it posts requests by path and
 * parameters, keeps its session, and tells the page (forward) or redirect that a request ended in.
 */
public abstract class StrutsTestSupport {
    private static final String WEB_XML = "WEB-INF/web.xml";
    private static MockServletContext servletContext;
    private static List<EventListener> listeners;
    private static List<Filter> filters;
    private static Servlet actionServlet;

    @BeforeClass
    public static void startProgram() throws Exception {
        servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        Element webApp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/" + WEB_XML))
                .getDocumentElement();
        listeners = new ArrayList<EventListener>();
        for (String className : texts(webApp, "listener-class")) {
            listeners.add((EventListener) Class.forName(className).newInstance());
        }
        for (EventListener listener : listeners) {
            if (listener instanceof ServletContextListener) {
                ((ServletContextListener) listener).contextInitialized(new ServletContextEvent(servletContext));
            }
        }
        Map<String, Filter> filtersByName = new LinkedHashMap<String, Filter>();
        NodeList filterElements = webApp.getElementsByTagName("filter");
        for (int i = 0; i < filterElements.getLength(); i++) {
            Element filter = (Element) filterElements.item(i);
            String name = texts(filter, "filter-name").get(0);
            filtersByName.put(name, (Filter) Class.forName(texts(filter, "filter-class").get(0)).newInstance());
            filtersByName.get(name).init(new MockFilterConfig(servletContext, name));
        }
        filters = new ArrayList<Filter>();
        NodeList mappings = webApp.getElementsByTagName("filter-mapping");
        for (int i = 0; i < mappings.getLength(); i++) {
            filters.add(filtersByName.get(texts((Element) mappings.item(i), "filter-name").get(0)));
        }
        Element servlet = (Element) webApp.getElementsByTagName("servlet").item(0);
        MockServletConfig servletConfig = new MockServletConfig(servletContext, texts(servlet, "servlet-name").get(0));
        List<String> names = texts(servlet, "param-name"), values = texts(servlet, "param-value");
        for (int i = 0; i < names.size(); i++) {
            servletConfig.addInitParameter(names.get(i), values.get(i));
        }
        actionServlet = (Servlet) Class.forName(texts(servlet, "servlet-class").get(0)).newInstance();
        actionServlet.init(servletConfig);
    }

    @AfterClass
    public static void stopProgram() throws Exception {
        actionServlet.destroy();
        for (Filter filter : filters) {
            filter.destroy();
        }
        // the listener's contextDestroyed would also shut log4j down for the test classes that follow
        new HredocLifeCycle().stop();
    }

    /**
     * Plays PeopleSoft after a save to PeopleSoft: a super user marks every step of the document done ('Y') on the
     * document-operations screen (/DocumentOperations.do: lookup, updateStep, saveStep with an annotation).
     */
    protected static void markStepsDone(String documentId) throws Exception {
        Browser superUser = new Browser("superuser1").post("/DocumentOperations.do", "methodToCall.lookup=x", "lookupDocumentId=" + documentId);
        List<DocumentStep> steps = HredocServiceLocator.getStepTableService().getSteps(documentId);
        for (int i = 0; i < steps.size(); i++) {
            DocumentStep step = steps.get(i);
            String row = "targetDocumentSteps[" + i + "].";
            superUser.post("/DocumentOperations.do", "methodToCall.updateStep=x", "lookupDocumentId=" + documentId, "stepIndex=" + i,
                    row + "documentId=" + documentId, row + "step=" + step.getStep(), row + "effectiveDate="
                            + KNSServiceLocator.getDateTimeService().toDateString(step.getEffectiveDate()), row + "emplid=" + step.getEmplid(),
                    row + "emplRecord=" + step.getEmplRecord(), row + "documentType=" + step.getDocumentType(),
                    row + "component=" + step.getComponent(), row + "status=Y", row + "timestamp=" + step.getTimestamp(),
                    row + "operatorNetworkId=superuser1");
            superUser.post("/DocumentOperations.do", "methodToCall.saveStep=x", "annotation=Entered in PeopleSoft");
        }
    }

    /**
     * Today plus the months and days, formatted with the pattern, whose letters are SimpleDateFormat's and whose digits
     * and slashes stay as written: date("MM/dd/yyyy", 0, 60) is sixty days from today, date("01/01/yyyy", 12, 0) the
     * first of next year (seed rows the rules compare with today are dated from SYSDATE the same way).
     */
    protected static String date(String pattern, int months, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, months);
        date.add(Calendar.DATE, days);
        return new SimpleDateFormat(pattern).format(date.getTime());
    }

    private static List<String> texts(Element parent, String tag) {
        List<String> texts = new ArrayList<String>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent().trim());
        }
        return texts;
    }

    /** One user at one browser: signed in through the sign-in filter (test mode), with one session for all requests. */
    public static class Browser {
        private final MockHttpSession session = new MockHttpSession(servletContext);
        /** the last request and its response */
        public MockHttpServletRequest request;
        public MockHttpServletResponse response;

        public Browser(String networkId) throws Exception {
            for (EventListener listener : listeners) {
                if (listener instanceof HttpSessionListener) {
                    ((HttpSessionListener) listener).sessionCreated(new HttpSessionEvent(session));
                }
            }
            post("/index.do", "hredocSignInReturn=/index.do", "hredocSignInNetworkId=" + networkId);
        }

        /** a GET of the path with its query string (e.g. a link of a page), parameters decoded */
        public Browser get(String url) throws Exception {
            List<String> parameters = new ArrayList<String>();
            for (String pair : StringUtils.split(StringUtils.substringAfter(url, "?"), '&')) {
                parameters.add(URLDecoder.decode(pair, "UTF-8"));
            }
            return send("GET", StringUtils.substringBefore(url, "?"), parameters.toArray(new String[parameters.size()]));
        }

        /** a POST of the path (e.g. "/MaintainPayRateDocument.do") with "name=value" parameters */
        public Browser post(String path, String... nameValues) throws Exception {
            return send("POST", path, nameValues);
        }

        /**
         * Presses a button (methodToCall) on the document page that the last request showed, with the given fields:
         * posts to that page's mapping with its hreDocFormKey and docNum, as documentHeader.jspf does.
         */
        public Browser press(String button, String... nameValues) throws Exception {
            List<String> parameters = new ArrayList<String>(Arrays.asList(nameValues));
            parameters.add("hreDocFormKey=" + formKey());
            parameters.add("docNum=" + ((KualiDocumentFormBase) attribute("KualiForm")).getDocNum());
            parameters.add("methodToCall." + button + "=x");
            return post("/" + attribute("path") + ".do", parameters.toArray(new String[parameters.size()]));
        }

        private Browser send(String method, String path, String... nameValues) throws Exception {
            request = new MockHttpServletRequest(servletContext, method, path);
            request.setServletPath(path);
            request.setSession(session);
            for (String nameValue : nameValues) {
                request.addParameter(StringUtils.substringBefore(nameValue, "="), StringUtils.substringAfter(nameValue, "="));
            }
            response = new MockHttpServletResponse();
            new MockFilterChain(actionServlet, filters.toArray(new Filter[filters.size()])).doFilter(request, response);
            return this;
        }

        /** the page the last request was forwarded to, else the location it was redirected to */
        public String page() {
            return response.getForwardedUrl() != null ? response.getForwardedUrl() : response.getRedirectedUrl();
        }

        /** an attribute of the last request, e.g. "KualiForm", "ErrorMap", "error" (the error pages' exception) */
        @SuppressWarnings("unchecked")
        public <T> T attribute(String name) {
            return (T) request.getAttribute(name);
        }

        /** the key of the form the last request used; a document page posts it back as hreDocFormKey */
        public String formKey() {
            return attribute("hreDocFormKey");
        }
    }
}
