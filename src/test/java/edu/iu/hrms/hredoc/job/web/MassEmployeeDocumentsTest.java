package edu.iu.hrms.hredoc.job.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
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

    @Test
    public void massMaintainPayRate() throws Exception {
        Browser initiator = new Browser("hruser1").get("/MassMaintainPayRateDocument.do?methodToCall=docHandler&command=initiate&docTypeName=MassMaintainPayRateDocument");
        System.out.println("PAGE " + initiator.page() + " " + initiator.attribute("ErrorMap") + " " + initiator.attribute("error"));
        initiator.press("search", D + "massSearchCriteria.businessUnit=IUBLA", D + "massSearchCriteria.department.departmentId=BL-CHEM",
                D + "massSearchCriteria.salaryPlan.salaryPlanId=HR", D + "massSearchCriteria.position.positionNumber=",
                D + "massSearchCriteria.voucherCode.voucherCode=", D + "massSearchCriteria.workArea.workAreaId=", D + "massSearchCriteria.emplId=");
        System.out.println("PAGE " + initiator.page() + " " + initiator.attribute("ErrorMap") + " " + initiator.attribute("error"));
        MassEmployeeDocument doc = (MassEmployeeDocument) ((MassEmployeeDocumentForm) initiator.attribute("KualiForm")).getDocument();
        System.out.println("JOBS " + doc.getJobs().size());
    }
}
