package edu.iu.hrms.hredoc.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

import edu.iu.hrms.hredoc.infrastructure.HredocLifeCycle;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.MaintainFundingDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.uis.sit.util.mail.AuthenticatedMailer;

/**
 * Carol Clark's job funded on the NSF grant account (an E-Verify account) in a routed maintain
 * funding document: the e-Verify notification goes to the final approvers through the mailer
 * (notifications.on, no SMTP host: the mailer logs it).
 */
public class EverifyNotificationTest {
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

    @Test
    public void routedFundingDocumentMailsTheFinalApprovers() throws Exception {
        final List<String> mails = new ArrayList<String>();
        AppenderSkeleton mailLog = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                mails.add(event.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getLogger(AuthenticatedMailer.class).addAppender(mailLog);
        try {
            GlobalVariables.setUserSession(new UserSession("hruser1"));
            MaintainFundingDocument document = (MaintainFundingDocument) KNSServiceLocator.getDocumentService().getNewDocument("MaintainFundingDocument");
            Job job = HredocServiceLocator.getJobDataAccessService().getJob("2000000003", 0, new Date(System.currentTimeMillis()));
            document.setOriginalJob((Job) SerializationUtils.clone(job));
            job.getEarnings().get(0).getAccountingLines().get(0).setAccount(HredocServiceLocator.getAccountService().getAccount("3456789"));
            document.setJob(job);
            assertTrue(HredocServiceLocator.getJobDataAccessService().isEVerifyAcct("3456789"));
            HredocServiceLocator.getWorkflowDocumentService().save(document);
            document.getDocumentHeader().getWorkflowDocument().routeDocument("");

            HredocServiceLocator.getHreNotificationService().sendEverifyNotification();

            assertEquals(1, mails.size());
            assertTrue(mails.get(0), mails.get(0).contains("To: finalapprover1@localhost Subject: e-Verify Review: BL-CHEM"));
            assertTrue(mails.get(0), mails.get(0).contains("HRMS eDoc " + document.getDocumentNumber() + " has been submitted"));
        } finally {
            Logger.getLogger(AuthenticatedMailer.class).removeAppender(mailLog);
        }
    }
}
