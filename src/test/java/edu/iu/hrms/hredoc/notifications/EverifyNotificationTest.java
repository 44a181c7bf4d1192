/*
 * Checks that routing a funding change onto a grant account sends one notification mail, using the
 * mailer's log output instead of real mail. An anonymous log4j appender on the AuthenticatedMailer
 * logger collects each rendered message that contains "e-Verify". A Browser session then goes
 * through the job lookup and the steps of the funding document. The test checks the resulting form
 * and the collected messages.
 */
package edu.iu.hrms.hredoc.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.kuali.rice.kns.web.ui.ResultRow;

import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.web.StrutsTestSupport;
import edu.iu.uis.sit.util.mail.AuthenticatedMailer;

/**
 * Carol Clark's funding moved to the NSF grant account (an E-Verify account) and routed: the route
 * mails the e-Verify notification to the final approvers through the mailer (notifications.on; with
 * no SMTP host the mailer logs the message).
 */
public class EverifyNotificationTest extends StrutsTestSupport {

    @Test
    public void routingFundingOnAGrantMailsTheFinalApprovers() throws Exception {
        // Declared final so the anonymous appender can add to it. Only messages containing
        // "e-Verify" are kept, so other logging from the mailer does not change the expected count
        // of one.
        final List<String> mails = new ArrayList<String>();
        AppenderSkeleton mailer = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                if (event.getRenderedMessage().contains("e-Verify")) {
                    mails.add(event.getRenderedMessage());
                }
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        };
        // The appender is attached to the mailer class's own logger, so its log calls reach
        // append. The finally block must remove it, or it would keep collecting in later tests
        // that use the same logger.
        Logger.getLogger(AuthenticatedMailer.class).addAppender(mailer);
        try {
            Browser initiator = new Browser("hruser1").get("/kr/lookup.do?methodToCall=search&businessObjectClassName="
                    + "edu.iu.hrms.hredoc.job.Job&hreDocumentType=MaintainFundingDocument&employee.emplid=2000000003");
            List<ResultRow> rows = initiator.attribute("reqSearchResults");
            // The lookup row's action URLs are HTML. The first href value is cut out and its
            // escaped ampersands are restored before it is requested.
            initiator.get(StringUtils.substringBetween(rows.get(0).getActionUrls(), "href=\"", "\"").replace("&amp;", "&"));
            // The effective date is today's date in MM/dd/yyyy, so the test does not depend on a
            // fixed calendar day.
            initiator.press("stepOne", "document.job.effectiveDate=" + new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
            initiator.press("stepTwo", "document.job.actionReason=FND");
            initiator.press("route", "document.job.earnings[0].accountingLines[0].account.accountNumber=3456789");

            EmployeeActivitiesForm form = initiator.attribute("KualiForm");
            assertEquals("ENROUTE", form.getWorkflowDocument().getStatusDisplayValue());
            assertTrue(form.getEmployeeActivitiesDocument().getVerifyNeeded());
            // Exactly one matching message must have been logged during the route press. Any
            // second message containing "e-Verify" fails here.
            assertEquals(1, mails.size());
            assertTrue(mails.get(0), mails.get(0).contains("To: finalapprover1@localhost Subject: e-Verify Review: BL-CHEM"));
            assertTrue(mails.get(0), mails.get(0).contains("HRMS eDoc " + form.getDocument().getDocumentNumber() + " has been submitted"));
        } finally {
            Logger.getLogger(AuthenticatedMailer.class).removeAppender(mailer);
        }
    }
}
