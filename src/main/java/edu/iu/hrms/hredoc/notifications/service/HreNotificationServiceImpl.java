/*
 * Emails the final approvers of the document in the current HreContext when it needs e-Verify
 * processing. sendEverifyNotification builds subject and body from the document, asks
 * getEmailAddressesForFinalApprovers for a comma-joined recipient list, and hands both to sendMail
 * when the notifications.on property parses as true. sendMail authenticates with configured mail
 * credentials and sends one message per address. All settings come from the current Rice
 * ConfigContext.
 */
package edu.iu.hrms.hredoc.notifications.service;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;
import edu.iu.uis.sit.util.mail.AuthenticatedMailer;

import java.util.List;

import javax.mail.MessagingException;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kim.bo.group.dto.GroupMembershipInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;

import uk.ltd.getahead.dwr.util.Logger;

public class HreNotificationServiceImpl implements HreNotificationService {

    private static final Logger LOG = Logger.getLogger(HreNotificationServiceImpl.class);
    
    public void sendEverifyNotification(){
        // The context document must be an EmployeeActivitiesDocument; any other type fails the
        // cast with ClassCastException.
        EmployeeActivitiesDocument emplDoc = (EmployeeActivitiesDocument) HreContext.getDocument();
        
        String subject = "e-Verify Review: " + emplDoc.getJob().getPosition().getDepartment().getDepartmentId();
        String content = "HRMS eDoc " + emplDoc.getDocumentNumber() + " has been submitted for approval." + " The employee affected by this eDoc " + "(emplid: " + emplDoc.getJob().getEmployee().getEmplid() + ") will need to be processed through e-Verify as soon as a copy " + "of the Form I-9 is received from the department.";
          
        // Recipients are resolved before the on/off check, so the workgroup lookup runs, and can
        // throw, even when notifications are off.
        String emailAddresses = getEmailAddressesForFinalApprovers(emplDoc);
        
        // If notifications are turned off, no-op
        if(!Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("notifications.on"))){
            LOG.info("Email notification is off");
            return;
        }
        else{
            sendMail(emailAddresses, "notifications@mail.example", subject, content);
        }
    }
    
    public void sendMail(String toAddress, String fromAddress, String subject, String content){
        // Subject may be blank; a blank recipient list, sender or body only logs an error and
        // sends nothing, without throwing.
        if(StringUtils.isBlank(toAddress) || StringUtils.isBlank(fromAddress) || StringUtils.isBlank(content)){
            LOG.error("Invalid content when attempting to send mail");
        }
        else{
            String user = ConfigContext.getCurrentContextConfig().getProperty("user_mail");
            String pwd = ConfigContext.getCurrentContextConfig().getProperty("user_pwd");
            LOG.info("User " + user);
            // One mailer is built per call and reused for every address in the list.
            AuthenticatedMailer ml = new AuthenticatedMailer(fromAddress, user, pwd);
            
            // split drops empty tokens, so "a@x,b@y," sends two messages. A
            // MessagingException is logged for its address, and later addresses are still sent.
            for(String addr : StringUtils.split(toAddress, ',')){
                try {
                    ml.sendMessage(addr, subject, content);
                } catch (MessagingException e) {
                    LOG.error("Error when sending notification to " + addr, e);
                }
            }
        }
    }
    
    @SuppressWarnings("unchecked")
    private String getEmailAddressesForFinalApprovers(EmployeeActivitiesDocument emplDoc){
        //If test.email.notification property is set, return that
        if(StringUtils.isNotBlank(ConfigContext.getCurrentContextConfig().getProperty("test.email.notification"))){
            return ConfigContext.getCurrentContextConfig().getProperty("test.email.notification");
        }
        
        // Each address is followed by a comma, so two members yield two addresses and a trailing
        // comma, which sendMail's split ignores.
        StringBuffer sb = new StringBuffer();
        
        WorkgroupRouting workgroupRouting = null;
        try {
            //Get members of the document's approval workgroup
            workgroupRouting = HredocServiceLocator.getWorkgroupService().getWorkgroup(emplDoc.getRoutingData(), "A");
            // Every member of the workgroup is treated as a final approver; an empty group yields
            // an empty string, which sendMail rejects as blank.
            List<GroupMembershipInfo> finalApprovers = (List)KIMServiceLocator.getGroupService().getGroupMembersOfGroup(workgroupRouting.getWorkgroup());
            for(GroupMembershipInfo user : finalApprovers){
                sb.append(HredocServiceLocator.getHreUserGroupService().getEmailAddressFromPrincipalId(user.getMemberId()) + ",");
            }
        } catch (WorkflowException e) {
            // A WorkflowException becomes an unchecked RuntimeException naming the document
            // number, so sendEverifyNotification stops before any mail is sent.
            throw new RuntimeException("Error getting approval workgroup for " + emplDoc.getDocumentNumber());
        }
        
        return sb.toString();
    }
}
