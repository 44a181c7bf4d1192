/*
 * Exercises the lookups, inquiries and drop-down value finders a user reaches from the start page,
 * through the Rice lookup action and the program's inquiry actions. Every lookup goes through
 * lookup(), which posts the given fields plus a methodToCall button to /kr/lookup.do, checks that
 * lookup.jsp rendered and returns the result rows. The Browser is kept in a field, so fieldValue
 * and error read the form and error map of whatever request came last and only make sense after a
 * lookup. Most tests loop over tables of class names and criteria, expecting hits from one search
 * and none from another. The value-list test calls the finders through ActionFormUtilMap, first
 * plain ones and then ones that read a document from HreContext.
 */
package edu.iu.hrms.hredoc.lookups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.document.keyvalue.StandardHoursFrequencyValueFinder;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.MaintainPayRateDocument;
import edu.iu.hrms.hredoc.job.web.JobInquiryForm;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.util.ActionFormUtilMap;
import org.kuali.rice.kns.util.ErrorMessage;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.MessageMap;
import org.kuali.rice.kns.web.struts.form.InquiryForm;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Column;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.kuali.rice.kns.web.ui.Row;

/**
 * The lookups and inquiries a user opens from the start page, one family per test: each lookup is
 * searched once for a hit list and once for a search its helper refuses or answers empty, and a
 * result's inquiry link is opened; the drop-down value lists give their options as a page reads them.
 */
@SuppressWarnings("unchecked")
public class LookupsTest extends StrutsTestSupport {
    /**
     * Joined with a package-relative class name; BO + "job.Job" posts
     * businessObjectClassName=edu.iu.hrms.hredoc.job.Job.
     */
    private static final String BO = "businessObjectClassName=edu.iu.hrms.hredoc.";
    /**
     * Created by the first lookup and reused, so each test's requests share one session; JUnit
     * makes a new instance for each test method, so every test starts with it null.
     */
    private Browser browser;

    /** the lookup screen's Search (methodToCall viewResults) with the given fields; the result rows */
    private List<ResultRow> search(String... parameters) throws Exception {
        return lookup("viewResults", parameters);
    }

    private List<ResultRow> lookup(String methodToCall, String... parameters) throws Exception {
        // Copied into an ArrayList because the list from Arrays.asList cannot grow.
        List<String> fields = new ArrayList<String>(Arrays.asList(parameters));
        // The parameter's name carries the method to call; x only fills its value.
        fields.add("methodToCall." + methodToCall + "=x");
        browser = browser != null ? browser : new Browser("hruser1");
        browser.post("/kr/lookup.do", fields.toArray(new String[fields.size()]));
        // Every lookup request, a refused search or clearValues included, must render lookup.jsp
        // again.
        assertEquals("/WEB-INF/jsp/lookup.jsp", browser.page());
        // Null when the action stored no results, as after clearValues.
        return browser.attribute("reqSearchResults");
    }

    /** the value of the lookup screen's field after the last request */
    private String fieldValue(String name) {
        // Walks every row and field of the lookup form; the first field whose property name
        // matches gives the value, and null means no field has that name.
        for (Row row : (List<Row>) ((LookupForm) browser.attribute("KualiForm")).getLookupable().getRows()) {
            for (Field field : (List<Field>) row.getFields()) {
                if (field.getPropertyName().equals(name)) {
                    return field.getPropertyValue();
                }
            }
        }
        return null;
    }

    /** the key of the first error on the property */
    private String error(String property) {
        // If the property has no message, get returns null and the chained call throws, failing
        // the test.
        return ((List<ErrorMessage>) ((MessageMap) browser.attribute("ErrorMap")).get(property)).get(0).getErrorKey();
    }

    @Test
    public void jobLookupStartsTheDocumentForAJob() throws Exception {
        // Employee 2000000004 has two jobs, so two rows; each has an action link, and its first
        // column links to the JobInquiry start URL for that employee.
        List<ResultRow> rows = search(BO + "job.Job", "hreDocumentType=MaintainPayRateDocument", "employee.emplid=2000000004");
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getActionUrls(), rows.get(0).getActionUrls().contains("href=\"/"));
        assertTrue(rows.get(0).getColumns().get(0).getPropertyURL().startsWith("../JobInquiry.do?methodToCall=start&lookupEmplId=2000000004"));
        // An unknown emplid gives an empty list, not null.
        assertTrue(search(BO + "job.Job", "hreDocumentType=MaintainPayRateDocument", "employee.emplid=2999999999").isEmpty());
        assertEquals(2, search(BO + "job.Job", "employee.emplid=2000000004", "includeHistory=Y").size()); // not H: the current rows
    }

    @Test
    public void personLookupNeedsAnIdAndKeepsItsHiddenFieldsOnClear() throws Exception {
        // The person lookup by university id finds one person, and its action URL initiates the
        // requested document type, with & written as &amp; in the HTML.
        List<ResultRow> rows = search(BO + "person.Person", "documentType=HireEmployeeDocument", "idType=university", "emplid=2000000005");
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getActionUrls().contains("/HireEmployeeDocument.do?methodToCall=docHandler&amp;command=initiate"));
        // An empty emplid is refused: no rows, and error.required on emplid.
        assertTrue(search(BO + "person.Person", "documentType=HireEmployeeDocument", "idType=university", "emplid=").isEmpty());
        assertEquals("error.required", error("emplid"));

        // clearValues stores no result rows, blanks the emplid field and keeps the hidden
        // hreDocFormKey value k1.
        assertEquals(null, lookup("clearValues", BO + "person.Person", "idType=university", "emplid=2000000005", "hreDocFormKey=k1"));
        assertEquals(null, fieldValue("emplid"));
        assertEquals("k1", fieldValue("hreDocFormKey"));
    }

    @Test
    public void positionFamilyLookups() throws Exception {
        // A nine-digit number is longer than the eight-digit position numbers; the lookup answers
        // hredoc.maxLength.exceeded with no rows.
        assertEquals(1, search(BO + "position.Position", "documentType=MaintainPositionDocument", "positionNumber=00200003").size());
        assertTrue(search(BO + "position.Position", "positionNumber=123456789").isEmpty());
        assertEquals("hredoc.maxLength.exceeded", error("positionNumber"));
        // Each entry is a class name and the field to search with NOSUCH; only SalaryPlan has a
        // third element, the document type posted with both of its searches.
        String[][] lookups = { { "position.Department", "departmentId" }, { "position.Jobcode", "jobcode" },
                { "position.SalaryPlan", "salaryPlanId", "documentType=CreatePositionDocument" }, { "position.JobFamily", "jobFamily" },
                { "position.ConsensusCode", "consensusCode" }, { "adminpost.AdministrativePost", "administrativePost" } };
        for (String[] lookup : lookups) {
            // Entries without a third element post x=, a parameter no lookup field is named after,
            // so every call has the same shape.
            String extra = lookup.length > 2 ? lookup[2] : "x=";
            // The search without criteria must find something, and the search with NOSUCH in the
            // named field must find nothing.
            assertFalse(lookup[0], search(BO + lookup[0], extra).isEmpty());
            assertTrue(lookup[0], search(BO + lookup[0], extra, lookup[1] + "=NOSUCH").isEmpty());
        }
    }

    @Test
    public void fundingLookups() throws Exception {
        // AdditionalPay is the only entry with a third element: it is searched within employee
        // 2000000001 and by earn code SUP, while the others are searched with no criterion.
        String[][] lookups = { { "job.funding.Account", "accountNumber" }, { "job.funding.SubAccount", "subAccountNumber" },
                { "job.funding.SubObject", "subObjectCode" }, { "job.funding.Project", "projectCode" }, { "job.funding.Org", "org" },
                { "job.funding.WorkArea", "descr" }, { "job.funding.Task", "description" }, { "job.funding.VoucherCode", "voucherCode" },
                { "additionalpay.AdditionalPay", "earnCode.earnCode", "job.employee.emplid=2000000001" } };
        for (String[] lookup : lookups) {
            String extra = lookup.length > 2 ? lookup[2] : "x=";
            // For the three-element entry the hit search posts earnCode.earnCode=SUP; for all
            // others it posts x= again.
            List<ResultRow> hits = search(BO + lookup[0], extra, lookup.length > 2 ? lookup[1] + "=SUP" : "x=");
            assertFalse(lookup[0], hits.isEmpty());
            assertTrue(lookup[0], search(BO + lookup[0], extra, lookup[1] + "=NOSUCH").isEmpty());
        }
    }

    @Test
    public void lockAndWorkflowLookups() throws Exception {
        // A lock for emplid 2000000098 on document 990001 by hruser1 goes through the lock
        // service, a person lock row for document 880001 is inserted directly, and a data row
        // makes 990001 findable by the workflow data lookup.
        HredocServiceLocator.getDocumentLockService().setPersonLock("2000000098", "990001", "hruser1");
        HredocServiceLocator.getHreJdbcTemplate().update("insert into HRE.HRE_PERSON_LOCK_T (DOCUMENT_ID, EMPLID, SUBJECT_TYPE) values (?, ?, ?)",
                new Object[] { "880001", "2000000098", "PE" });
        HredocServiceLocator.getHreJdbcTemplate().update("insert into HRE.HRE_DOCUMENT_DATA2_T (DOCUMENT_ID, DOCUMENT_TYPE, DOCUMENT_STATUS, VERSION) values (?, ?, ?, ?)",
                new Object[] { 990001L, "PM", "S", 1 });
        // The finally block deletes all three rows, by emplid or by document id, whether or not
        // the assertions pass.
        try {
            // the initiator as typed in lower case: the data dictionary's forceUppercase meets the search's UPPER(initiator_network_id)
            List<ResultRow> locks = search(BO + "document.lock.DocumentLock", "emplid=2000000098", "initiatorNetworkId=hruser1");
            assertEquals(1, locks.size());
            // An emplid with no lock gives empty results from both lock lookups.
            assertTrue(search(BO + "document.lock.DocumentLock", "emplid=2000000097").isEmpty());
            assertEquals(1, search(BO + "document.lock.HreSubjectLock", "emplid=2000000098").size());
            assertTrue(search(BO + "document.lock.HreSubjectLock", "emplid=2000000097").isEmpty());
            // The workflow data row's action link opens its maintenance document; a search with an
            // empty documentId is refused with error.required.
            List<ResultRow> data = search(BO + "workflow.WorkflowDocumentData", "documentId=990001");
            assertTrue(data.get(0).getActionUrls().contains("MaintainWorkflowDocumentDataDocument.do?methodToCall=docHandler"));
            assertTrue(search(BO + "workflow.WorkflowDocumentData", "documentId=").isEmpty());
            assertEquals("error.required", error("documentId"));
            // Routing for the final approver document type on campus BL has one match, and campus
            // XX has none.
            assertEquals(1, search(BO + "workflow.WorkgroupRouting", "documentType=MaintainFinalApproverDocument", "routingData.campus=BL").size());
            assertTrue(search(BO + "workflow.WorkgroupRouting", "routingData.campus=XX").isEmpty());
        } finally {
            HredocServiceLocator.getHreJdbcTemplate().update("delete from HRE.HRE_LOCK_TABLE_T where EMPLID = ?", new Object[] { "2000000098" });
            HredocServiceLocator.getHreJdbcTemplate().update("delete from HRE.HRE_PERSON_LOCK_T where EMPLID = ?", new Object[] { "2000000098" });
            HredocServiceLocator.getHreJdbcTemplate().update("delete from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", new Object[] { 990001L });
        }
    }

    @Test
    public void inquiriesOpenFromLookupResultsAndLinks() throws Exception {
        // Each entry is a class name followed by the criteria its search needs; a copy is made so
        // the BO prefix can replace the name without changing the table.
        String[][] lookups = { { "person.Person", "idType=university", "emplid=2000000001" }, { "position.Department" },
                { "position.Jobcode" }, { "position.SalaryPlan", "documentType=CreatePositionDocument" }, { "position.JobFamily" },
                { "position.ConsensusCode" }, { "adminpost.AdministrativePost" }, { "job.funding.Account" }, { "job.funding.SubAccount" },
                { "job.funding.Project" }, { "job.funding.Org" }, { "job.funding.WorkArea" }, { "job.funding.Task" },
                { "job.funding.VoucherCode" }, { "workflow.WorkgroupRouting" } };
        for (String[] lookup : lookups) {
            String[] parameters = lookup.clone();
            parameters[0] = BO + lookup[0];
            String href = null;
            // href keeps the first column URL that is not null; later columns are still visited
            // but no longer change it.
            for (Column column : search(parameters).get(0).getColumns()) {
                href = href != null ? href : column.getPropertyURL();
            }
            // The property URL is relative to /kr/; the inquiry must render inquiry.jsp with a
            // loaded business object and at least one field.
            InquiryForm inquiry = browser.get("/kr/" + href).attribute("KualiForm");
            assertEquals("/WEB-INF/jsp/inquiry.jsp", browser.page());
            assertNotNull(lookup[0] + " " + href, inquiry.getBusinessObject());
            assertFalse(lookup[0], inquiry.getFields().isEmpty());
        }
        // The job inquiry URL starts with ../, which substring(2) drops to leave a path from the
        // context root.
        String jobLink = search(BO + "job.Job", "hreDocumentType=MaintainJobDataDocument", "employee.emplid=2000000004").get(0).getColumns().get(0)
                .getPropertyURL();
        assertEquals("/WEB-INF/jsp/JobInquiry.jsp", browser.get(jobLink.substring(2)).page());
        assertNotNull(browser.attribute("earnings"));
        // concurrentJobs for the employee and position 00100003 lists that position first.
        browser.get("/JobInquiry.do?methodToCall=concurrentJobs&emplId=2000000004&positionNumber=00100003");
        assertEquals("00100003", ((JobInquiryForm) browser.attribute("KualiForm")).getConcurrentJobs().get(0).getPosition().getPositionNumber());
        // The additional pay row's inquiry link is in the fourth column, index 3.
        String payLink = search(BO + "additionalpay.AdditionalPay", "job.employee.emplid=2000000001", "earnCode.earnCode=SUP").get(0).getColumns()
                .get(3).getPropertyURL();
        assertEquals("/WEB-INF/jsp/AdditionalPayInquiry.jsp", browser.get(payLink.substring(2)).page());
        assertEquals("SUP", ((AdditionalPay) browser.attribute("AdditionalPay")).getEarnCode().getEarnCode());
        // Person and position inquiries are opened by URL with an effective date: the person is
        // checked by last name, the position by its first incumbent's emplid.
        browser.get("/PersonInquiry.do?methodToCall=start&lookupEmplId=2000000001&lookupEffectiveDate=01/01/2026");
        assertEquals("Adams", ((Person) browser.attribute("person")).getPrimaryName().getLastName());
        browser.get("/PositionInquiry.do?methodToCall=start&positionNumber=00100001&lookupEffectiveDate=01/01/2026");
        assertEquals("2000000001", ((Position) browser.attribute("position")).getIncumbents().get(0).getEmplid());
    }

    @Test
    public void valueListsGiveTheirOptions() throws Exception {
        String[] plain = { "adminpost.web.keyvalue.AdminPostAppointmentTypeOptions", "person.web.keyvalue.ForeignCountryOptions",
                "person.web.keyvalue.SuffixDropdown", "person.web.keyvalue.LocationOption", "person.web.keyvalue.USStatusOption",
                "person.web.keyvalue.GenderOption", "person.web.keyvalue.MaritalStatusOption", "person.web.keyvalue.EthnicGroupOption",
                "person.web.keyvalue.HomeStateOption", "person.web.keyvalue.PositionTypeOption", "person.web.keyvalue.MilitaryStatusOption",
                "user.IdTypeOption", "job.web.keyvalue.AccountExpirationOptions", "job.web.keyvalue.TaxLocationOption",
                "job.web.keyvalue.IncludeHistoryOption", "job.web.keyvalue.ChartOptions", "job.web.keyvalue.ContractMonthlyFrequencyOptions",
                "job.web.keyvalue.ContractYearOptions", "web.YesNoRadioButton", "document.lock.SubjectTypeValuesFinder",
                "document.lock.SubjectLockTableValuesFinder", "document.keyvalue.PayGroupsValuesFinder",
                "document.keyvalue.BusinessUnitValuesFinder", "document.keyvalue.BackgroundCheckValuesFinder",
                "document.keyvalue.CreatePositionTypeValuesFinder", "document.keyvalue.PositionTypeValuesFinder",
                "position.web.keyvalue.PositionStatusOptions", "job.web.keyvalue.ProrateValuesFinder" };
        // A user session is put in GlobalVariables before any finder runs, as a request would have
        // it.
        GlobalVariables.setUserSession(new UserSession("hruser1"));
        for (String finder : plain) {
            // ActionFormUtilMap.get with a finder's full class name returns that finder's options,
            // and each list must be non-empty.
            assertFalse(finder, ((List<?>) new ActionFormUtilMap().get("edu.iu.hrms.hredoc." + finder)).isEmpty());
        }
        java.sql.Date date = java.sql.Date.valueOf("2026-01-01");
        // The job finders read their document from HreContext, so a Maintain Pay Rate document is
        // set there with job and original job loaded for emplid 2000000002, record 0, and action
        // PAY.
        MaintainPayRateDocument document = new MaintainPayRateDocument();
        document.setJob(HredocServiceLocator.getJobDataAccessService().getJob("2000000002", 0, date));
        document.setOriginalJob(HredocServiceLocator.getJobDataAccessService().getJob("2000000002", 0, date));
        document.getJob().setEaAction("PAY");
        HreContext.setDocument(document);
        String[] ofJob = { "ActionReasonOptions", "EmployeeActivitiesActionOptions", "SalaryStepOption", "SalaryGradeOptions",
                "EarnCodeOptions", "ContractPayTypeOptions", "EmployeeClassOptions", "FundingTypeOptions" };
        for (String finder : ofJob) {
            assertFalse(finder, ((List<?>) new ActionFormUtilMap().get("edu.iu.hrms.hredoc.job.web.keyvalue." + finder)).isEmpty());
        }
        assertFalse(((List<?>) new ActionFormUtilMap().get(StandardHoursFrequencyValueFinder.class.getName())).isEmpty());
        // HreContext is cleared after the last finder so the document does not carry over to later
        // code on this thread.
        HreContext.clear();
    }
}
