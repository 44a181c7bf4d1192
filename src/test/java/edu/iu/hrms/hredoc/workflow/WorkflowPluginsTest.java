package edu.iu.hrms.hredoc.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.infrastructure.HredocLifeCycle;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.service.KEWServiceLocator;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.workflow.service.KualiWorkflowDocument;

/**
 * The workflow plug-ins as the engine calls them, on documents of the seed employees of BL-UITS (Alice Adams) and
 * BL-CHEM (Carol Clark, David Davis), started by hruser1 and acted on through the document service.
 */
public class WorkflowPluginsTest {
    private static final String PS_SAVE_SETTING = "routing.dont.perform.ps.save.steps";
    private static HredocLifeCycle lifeCycle = new HredocLifeCycle();

    @BeforeClass
    public static void start() throws Exception {
        lifeCycle.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HreContext.clear();
        lifeCycle.stop();
    }

    /** FinalApprovalRouteModule asks the final approver group, FinalFYIRouteModule the fiscal and personnel approvers. */
    @Test
    public void routeModules() throws Exception {
        EmployeeActivitiesDocument doc = newDocument("MaintainPayRateDocument", "2000000001");
        // Alice's pay (BL-UITS) moves to a Chemistry account: BL-CHEM becomes a fiscal department of the document
        doc.getJob().getEarnings().get(0).getAccountingLines().get(0).setAccount(
                HredocServiceLocator.getAccountService().getAccount("2345678"));
        route(doc);
        approve("reviewer-uits", doc);
        assertTrue(workflowDocument("finalapprover1", doc).isApprovalRequested());
        assertEquals("Final Approval", workflowDocument("finalapprover1", doc).getNodeNames()[0]);

        approveAsFinalApprover(doc);
        KualiWorkflowDocument approver = workflowDocument("approver1", doc);
        assertTrue(approver.stateIsProcessed());
        assertTrue(approver.isAcknowledgeRequested());
        // personnel approver of BL-UITS (5002) and fiscal approver of BL-CHEM (5003), ids of EN_ORG_RESP_ID_T
        assertEquals(new HashSet<Long>(Arrays.asList(5002L, 5003L)), new HashSet<Long>(HredocServiceLocator.getHreJdbcTemplate()
                .queryForList("select RSP_ID from RICE_ACTN_RQST where DOC_HDR_ID = ? and RSP_DESC = 'Final Review' and PRNCPL_ID = ?",
                        Long.class, approver.getRouteHeaderId(), "3000000002")));
        approver.acknowledge("");
        assertTrue(workflowDocument("hruser1", doc).stateIsFinal());
    }

    /** Org review by the department's reviewer, personnel approval of terminations (role) and its delegate, campus acknowledgement. */
    @Test
    public void ruleAttributes() throws Exception {
        EmployeeActivitiesDocument carol = newDocument("TerminateEmployeeDocument", "2000000003");
        route(carol);
        assertTrue(workflowDocument("reviewer-chem", carol).isApprovalRequested());
        assertFalse(workflowDocument("reviewer-uits", carol).isApprovalRequested());
        approve("reviewer-chem", carol);
        // Carol's academic position in BL-CHEM: the personnel approver or the delegate of the department approves
        assertEquals("Fiscal Upaa Review", workflowDocument("approver1", carol).getNodeNames()[0]);
        assertTrue(workflowDocument("approver1", carol).isApprovalRequested());
        assertTrue(workflowDocument("reviewer-chem", carol).isApprovalRequested());
        approve("reviewer-chem", carol);
        assertFalse(workflowDocument("approver1", carol).isApprovalRequested());
        approveAsFinalApprover(carol);
        assertEquals(Collections.singletonList("Bloomington academic acknowledgement"), HredocServiceLocator.getHreJdbcTemplate()
                .queryForList("select RSP_DESC from RICE_ACTN_RQST where DOC_HDR_ID = ? and RSP_DESC like 'Bloomington%'", String.class,
                        carol.getDocumentHeader().getWorkflowDocument().getRouteHeaderId()));

        // David's hourly position in BL-CHEM: no delegate
        EmployeeActivitiesDocument david = newDocument("TerminateEmployeeDocument", "2000000004");
        route(david);
        approve("reviewer-chem", david);
        assertTrue(workflowDocument("approver1", david).isApprovalRequested());
        assertFalse(workflowDocument("reviewer-chem", david).isApprovalRequested());
    }

    /** Search values stored at save; searches by employee and by department; old application documents through the generator. */
    @Test
    public void searchableAttributes() throws Exception {
        EmployeeActivitiesDocument alice = newDocument("MaintainPayRateDocument", "2000000001");
        EmployeeActivitiesDocument carol = newDocument("MaintainPayRateDocument", "2000000003");
        List<Long> byEmployee = search("universityId", "2000000001");
        assertTrue(byEmployee.contains(id(alice)));
        assertFalse(byEmployee.contains(id(carol)));
        for (Long id : byEmployee) {
            assertEquals("2000000001", routingData(id).getEmplid());
        }
        List<Long> byDepartment = search("departmentId", "BL-CHEM");
        assertTrue(byDepartment.contains(id(carol)));
        assertFalse(byDepartment.contains(id(alice)));
        for (Long id : byDepartment) {
            RoutingData data = routingData(id);
            assertTrue(data.getDepartmentIds().contains("BL-CHEM") || data.getFiscalDepartmentIds().contains("BL-CHEM")
                    || data.getUpaaDepartmentIds().contains("BL-CHEM"));
        }
        // Bob Brown's pay rate change of the old application (type HREDOC.HREEA.HRE-MR, seed document 900)
        assertTrue(search("universityId", "2000000002").contains(900L));
    }

    private static EmployeeActivitiesDocument newDocument(String type, String emplid) throws Exception {
        GlobalVariables.setUserSession(new UserSession("hruser1"));
        EmployeeActivitiesDocument doc = (EmployeeActivitiesDocument) KNSServiceLocator.getDocumentService().getNewDocument(type);
        Job job = HredocServiceLocator.getJobDataAccessService().getJob(emplid, 0, new Date(System.currentTimeMillis()));
        doc.setJob(job);
        doc.setOriginalJob((Job) SerializationUtils.clone(job));
        KNSServiceLocator.getDocumentService().saveDocument(doc);
        return doc;
    }

    /** routes as the document's page would: its rule reads the document and its form (of the mapping) from HreContext */
    private static void route(HreDocument doc) throws Exception {
        HreDocumentForm form = (HreDocumentForm) Class.forName("edu.iu.hrms.hredoc.job.web." + doc.getClass().getSimpleName() + "Form")
                .newInstance();
        form.setDocument(doc);
        HreContext.setHreForm(form);
        HreContext.setDocument(doc);
        KNSServiceLocator.getDocumentService().routeDocument(doc, "");
    }

    private static void approve(String user, HreDocument doc) throws Exception {
        GlobalVariables.setUserSession(new UserSession(user));
        KNSServiceLocator.getDocumentService().approveDocument(
                KNSServiceLocator.getDocumentService().getByDocumentHeaderId(doc.getDocumentNumber()), "");
    }

    /** the final approver approves once the document is in PeopleSoft (the PeopleSoft save is not part of these plug-ins) */
    private static void approveAsFinalApprover(HreDocument doc) throws Exception {
        ConfigContext.getCurrentContextConfig().overrideProperty(PS_SAVE_SETTING, "true");
        try {
            approve("finalapprover1", doc);
        } finally {
            ConfigContext.getCurrentContextConfig().overrideProperty(PS_SAVE_SETTING, "false");
        }
    }

    private static KualiWorkflowDocument workflowDocument(String user, HreDocument doc) throws Exception {
        return KNSServiceLocator.getWorkflowDocumentService().loadWorkflowDocument(id(doc), user);
    }

    private static Long id(HreDocument doc) {
        return Long.valueOf(doc.getDocumentNumber());
    }

    private static List<Long> search(String key, String value) throws Exception {
        return KEWServiceLocator.getWorkflowEngine().searchDocuments("MaintainPayRateDocument", Collections.singletonMap(key, value));
    }

    private static RoutingData routingData(Long id) {
        return ((HreDocument) HredocServiceLocator.getWorkflowDocumentService().getDocument(id)).getRoutingData();
    }
}
