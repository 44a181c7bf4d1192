package edu.iu.hrms.hredoc.job.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.kuali.rice.kns.util.ErrorMessage;
import org.springframework.jdbc.core.JdbcTemplate;

public class MassEmployeeDocumentsTest extends StrutsTestSupport {
    private static final String D = "document.";
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    static void dump(String what, Browser b) {
        MassEmployeeDocument doc = (MassEmployeeDocument) ((MassEmployeeDocumentForm) b.attribute("KualiForm")).getDocument();
        System.out.println("STEP " + what + " page=" + b.page() + " errors=" + b.attribute("ErrorMap") + " ex=" + b.attribute("error")
            + " status=" + doc.getDocumentHeader().getWorkflowDocument().getStatusDisplayValue());
        for (MassEmployeeActionResultBean r : doc.getJobs()) {
            System.out.println("   ROW " + r.getEmplId() + "-" + r.getEmplRecord() + " " + r.getName() + " inc=" + r.isInclude() + " rate=" + r.getCompRate() + " adj=" + r.getAdjustedCompRate() + " rsn=" + r.getActionReason() + " eff=" + r.getEffectiveDate() + " ind=" + r.getJobIndicator() + " err=" + r.isHasError() + " posn=" + r.getPositionNumber());
        }
    }

    @Test
    public void massMaintainPayRate() throws Exception {
        Browser initiator = new Browser("hruser1").get("/MassMaintainPayRateDocument.do?methodToCall=docHandler&command=initiate&docTypeName=MassMaintainPayRateDocument");
        initiator.press("search", D + "massSearchCriteria.businessUnit=IUBLA", D + "massSearchCriteria.department.departmentId=BL-CHEM",
                D + "massSearchCriteria.salaryPlan.salaryPlanId=HR", D + "massSearchCriteria.position.positionNumber=",
                D + "massSearchCriteria.voucherCode.voucherCode=", D + "massSearchCriteria.workArea.workAreaId=", D + "massSearchCriteria.emplId=");
        dump("search", initiator);
        System.out.println("POS " + HredocServiceLocator.getPositionDataAccessService().getPosition("00200002", new java.sql.Date(System.currentTimeMillis())));
        String docId = ((MassEmployeeDocumentForm) initiator.attribute("KualiForm")).getDocument().getDocumentNumber();
        initiator.press("route");
        dump("route-none", initiator);
        initiator.press("applyDefault", D + "jobs[0].include=true", D + "jobs[1].include=true", D + "defaultEffectiveDate=" + TODAY, D + "defaultActionReason=MER");
        dump("apply-none", initiator);
        initiator.press("applyDefault", D + "jobs[0].include=true", D + "jobs[1].include=true", D + "defaultEffectiveDate=" + TODAY, D + "defaultActionReason=MER", D + "defaultIncrRate=1.00");
        dump("apply", initiator);
        initiator.press("save", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("save", initiator);
        initiator.press("route", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("route", initiator);
        Browser rev = new Browser("reviewer-chem").get(open("MassMaintainPayRateDocument", docId));
        dump("rev-open", rev);
        rev.press("approve", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("rev-approve", rev);
        Browser fin = new Browser("finalapprover1").get(open("MassMaintainPayRateDocument", docId));
        dump("fin-open", fin);
        fin.press("saveToPeopleSoft", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("fin-save", fin);
        System.out.println("STEPS " + jdbc().queryForList("select STEP_NO, COMPONENT_NAME, EMPLID, EMPL_RCD, ROW_EFFDT, STATUS from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", docId));
        System.out.println("JOBT " + jdbc().queryForList("select EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, COMPRATE, JOB_INDICATOR from HRE.HRE_JOB_T where DOCUMENT_ID = ?", docId));
        System.out.println("LOCKS " + jdbc().queryForList("select * from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));
        jdbc().update("update HRE.HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", docId);
        fin.get(open("MassMaintainPayRateDocument", docId)).press("saveToPSComplete", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("fin-complete", fin);
        System.out.println("DATA2 " + jdbc().queryForList("select DOCUMENT_STATUS, SAVED_TO_PS_FLAG from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", Long.valueOf(docId)));
        System.out.println("LOCKS " + jdbc().queryForList("select * from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID = ?", docId));
    }

    @Test
    public void massTerminate() throws Exception {
        String T = "MassTerminateEmployeeDocument";
        Browser initiator = new Browser("hruser1").get("/" + T + ".do?methodToCall=docHandler&command=initiate&docTypeName=" + T);
        initiator.press("search", D + "massSearchCriteria.businessUnit=IUBLA", D + "massSearchCriteria.department.departmentId=BL-CHEM",
                D + "massSearchCriteria.salaryPlan.salaryPlanId=HR", D + "massSearchCriteria.position.positionNumber=",
                D + "massSearchCriteria.voucherCode.voucherCode=", D + "massSearchCriteria.workArea.workAreaId=", D + "massSearchCriteria.emplId=");
        dump("T search", initiator);
        String docId = ((MassEmployeeDocumentForm) initiator.attribute("KualiForm")).getDocument().getDocumentNumber();
        initiator.press("route");
        dump("T route-none", initiator);
        initiator.press("applyDefault", D + "jobs[0].include=true", D + "jobs[1].include=true", D + "defaultEffectiveDate=" + TODAY, D + "defaultActionReason=END");
        dump("T apply", initiator);
        initiator.press("route", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("T route", initiator);
        Browser rev = new Browser("reviewer-chem").get(open(T, docId));
        rev.press("approve", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("T rev-approve", rev);
        Browser fin = new Browser("finalapprover1").get(open(T, docId));
        dump("T fin-open", fin);
        fin.press("saveToPeopleSoft", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("T fin-save", fin);
        System.out.println("T STEPS " + jdbc().queryForList("select STEP_NO, COMPONENT_NAME, EMPLID, EMPL_RCD, ROW_EFFDT, DOCUMENT_TYPE, STATUS from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", docId));
        System.out.println("T JOBT " + jdbc().queryForList("select EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, JOB_INDICATOR from HRE.HRE_JOB_T where DOCUMENT_ID = ?", docId));
        jdbc().update("update HRE.HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", docId);
        fin.get(open(T, docId)).press("saveToPSComplete", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("T fin-complete", fin);
        System.out.println("T DATA2 " + jdbc().queryForList("select DOCUMENT_STATUS, SAVED_TO_PS_FLAG from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", Long.valueOf(docId)));
    }

    @Test
    public void massRenew() throws Exception {
        String T = "MassRenewContractDocument";
        Browser initiator = new Browser("hruser1").get("/" + T + ".do?methodToCall=docHandler&command=initiate&docTypeName=" + T);
        initiator.press("search", D + "massSearchCriteria.businessUnit=IUBLA", D + "massSearchCriteria.department.departmentId=BL-CHEM",
                D + "massSearchCriteria.salaryPlan.salaryPlanId=AC1", D + "massSearchCriteria.position.positionNumber=",
                D + "massSearchCriteria.standardHoursFrequency.standardHoursFrequency=WC",
                D + "massSearchCriteria.voucherCode.voucherCode=", D + "massSearchCriteria.workArea.workAreaId=", D + "massSearchCriteria.emplId=");
        dump("C search", initiator);
        String docId = ((MassEmployeeDocumentForm) initiator.attribute("KualiForm")).getDocument().getDocumentNumber();
        initiator.press("route");
        dump("C route-none", initiator);
        initiator.press("applyDefault", D + "jobs[0].include=true", D + "jobs[1].include=true", D + "defaultContractBeginDate=01/01/2027",
                D + "defaultContractEndDate=12/31/2027", D + "defaultCompRate=75000", D + "defaultStandardHours=40", D + "defaultContractPayType=12 Month");
        dump("C apply", initiator);
        initiator.press("route", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("C route", initiator);
        Browser rev = new Browser("reviewer-chem").get(open(T, docId));
        rev.press("approve", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("C rev-approve", rev);
        Browser fin = new Browser("finalapprover1").get(open(T, docId));
        dump("C fin-open", fin);
        fin.press("saveToPeopleSoft", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("C fin-save", fin);
        System.out.println("C STEPS " + jdbc().queryForList("select STEP_NO, COMPONENT_NAME, EMPLID, EMPL_RCD, ROW_EFFDT, DOCUMENT_TYPE, STATUS from HRE.HRE_DOCUMENT_STP_T where DOCUMENT_ID = ? order by STEP_NO", docId));
        System.out.println("C JOBT " + jdbc().queryForList("select EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, COMPRATE, JOB_INDICATOR from HRE.HRE_JOB_T where DOCUMENT_ID = ?", docId));
        System.out.println("C CONT " + jdbc().queryForList("select * from HRE.HRE_EA_CONTRACT_T where DOCUMENT_ID = ?", docId));
        jdbc().update("update HRE.HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", docId);
        fin.get(open(T, docId)).press("saveToPSComplete", D + "jobs[0].include=true", D + "jobs[1].include=true");
        dump("C fin-complete", fin);
        System.out.println("C DATA2 " + jdbc().queryForList("select DOCUMENT_STATUS, SAVED_TO_PS_FLAG from HRE.HRE_DOCUMENT_DATA2_T where DOCUMENT_ID = ?", Long.valueOf(docId)));
    }

    private static String open(String type, String docId) {
        return "/" + type + ".do?methodToCall=docHandler&command=displayDocSearchView&docId=" + docId;
    }

    private static JdbcTemplate jdbc() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }
}
