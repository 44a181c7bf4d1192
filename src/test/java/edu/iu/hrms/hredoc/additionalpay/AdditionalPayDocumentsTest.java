package edu.iu.hrms.hredoc.additionalpay;

import edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDocumentForm;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;

import java.util.Map;

import org.junit.Test;

public class AdditionalPayDocumentsTest extends StrutsTestSupport {
    private static final String A = "document.additionalPay.";

    @Test
    public void createAdditionalPay() throws Exception {
        Browser initiator = new Browser("hruser1").get("/CreateAdditionalPayDocument.do?methodToCall=docHandler&command=initiate"
                + "&docTypeName=CreateAdditionalPayDocument&lookupEmplId=2000000001&lookupEmplRecord=0&lookupEffectiveDate=01/01/2026");
        dump(initiator);
        initiator.press("earnCodeSelected", A + "earnCode.earnCode=SUP");
        dump(initiator);
        initiator.press("stepOne", A + "additionalPayReason=IRR", A + "effectiveDate=02/01/2026", A + "earningsEndDt=06/30/2026",
                A + "totalAmount=1000", A + "position.positionNumber=00100001");
        dump(initiator);
        initiator.press("addAccountingLine", "associatedEarningIndex=0");
        dump(initiator);
        initiator.press("route", A + "earnings[0].voucherCode.voucherCode=V100", A + "earnings[0].accountingLines[0].account.accountNumber=1234567", A + "earnings[0].accountingLines[0].percent=100");
        dump(initiator);
        String doc = ((AdditionalPayDocumentForm) initiator.attribute("KualiForm")).getDocument().getDocumentNumber();
        System.out.println("STATUS " + HredocServiceLocator.getHreJdbcTemplate().queryForList("select * from HRE_DOCUMENT_DATA2_T where DOCUMENT_ID=?", Long.valueOf(doc)));
        Browser r = new Browser("reviewer-uits").get("/CreateAdditionalPayDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + doc);
        dump(r);
        r.press("approve");
        dump(r);
        Browser f = new Browser("finalapprover1").get("/CreateAdditionalPayDocument.do?methodToCall=docHandler&command=displayDocSearchView&docId=" + doc);
        dump(f);
        f.press("saveToPeopleSoft");
        dump(f);
        System.out.println("STEPS " + HredocServiceLocator.getHreJdbcTemplate().queryForList("select * from HRE_DOCUMENT_STP_T where DOCUMENT_ID=?", doc));
        System.out.println("ADDL " + HredocServiceLocator.getHreJdbcTemplate().queryForList("select * from HRE_ADDL_PAY_T where DOCUMENT_ID=?", doc));
        HredocServiceLocator.getHreJdbcTemplate().update("update HRE_DOCUMENT_STP_T set STATUS = 'Y' where DOCUMENT_ID = ?", doc);
        f.press("saveToPSComplete");
        dump(f);
        System.out.println("STATUS " + HredocServiceLocator.getHreJdbcTemplate().queryForList("select DOCUMENT_STATUS from HRE_DOCUMENT_DATA2_T where DOCUMENT_ID=?", Long.valueOf(doc)));
        Browser i = new Browser("hruser1").get("/AdditionalPayInquiry.do?methodToCall=start&docId=" + doc);
        System.out.println("INQ " + i.page() + " " + i.attribute("AdditionalPay"));
    }

    @Test
    public void maintainAdditionalPay() throws Exception {
        Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName=edu.iu.hrms.hredoc.additionalpay.AdditionalPay"
                + "&documentType=MaintainAdditionalPayDocument&job.employee.emplid=2000000001&job.emplRecord=&earnCode.earnCode=SUP");
        System.out.println("LOOKUP " + initiator.page() + " " + initiator.attribute("reqSearchResults") + " err=" + initiator.attribute("ErrorMap"));
        java.util.List<org.kuali.rice.kns.web.ui.ResultRow> rows = initiator.attribute("reqSearchResults");
        String urls = rows.get(0).getActionUrls();
        System.out.println("URLS " + urls);
        String href = org.apache.commons.lang.StringUtils.substringBetween(urls, "href=\"", "\"").replace("&amp;", "&");
        href = href.substring(href.indexOf("/MaintainAdditionalPayDocument"));
        initiator.get(href);
        dump(initiator);
        initiator.press("calculatePayPerPeriod", A + "effectiveDate=07/01/2026", A + "totalAmount=1500");
        dump(initiator);
        initiator.press("route");
        dump(initiator);
    }

    static void dump(Browser b) {
        System.out.println("PAGE " + b.page() + " error=" + b.attribute("error"));
        Object e = b.attribute("error");
        if (e instanceof Throwable) ((Throwable) e).printStackTrace(System.out);
        Map<String, Object> errors = b.attribute("ErrorMap");
        System.out.println("ERRORS " + errors + " MSG " + org.kuali.rice.kns.util.GlobalVariables.getMessageList());
        AdditionalPayDocumentForm f = b.attribute("KualiForm");
        if (f != null && f.getDocument() != null) System.out.println("DOC " + f.getDocument().getDocumentNumber() + " step1=" + f.isStepOneComplete()
                + " ec=" + f.getAdditionalPay().getEarnCode().getEarnCode() + " earnings=" + f.getAdditionalPay().getEarnings().size());
    }
}
