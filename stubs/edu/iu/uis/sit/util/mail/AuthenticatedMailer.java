/*
 * Stand-in for the university mail jar (not on any registry): sends one message through javax.mail
 * to the SMTP host named by the setting mail.smtp.host, signing in with the given account. With no
 * host set (as here) the message is written to the log instead of being sent.
 */
package edu.iu.uis.sit.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;

public class AuthenticatedMailer {
    private static final Logger LOG = Logger.getLogger(AuthenticatedMailer.class);

    private final String fromAddress;
    private final String userName;
    private final String password;
    private boolean htmlMessage = true;

    public AuthenticatedMailer(String fromAddress, String userName, String password) {
        this.fromAddress = fromAddress;
        this.userName = userName;
        this.password = password;
    }

    /** true (the default): the body is sent as HTML; false: as plain text. */
    public void setHtmlMessage(boolean htmlMessage) {
        this.htmlMessage = htmlMessage;
    }

    /** Sends one message to toAddress (one address, or several separated by commas). */
    public void sendMessage(String toAddress, String subject, String body) throws MessagingException {
        String host = ConfigContext.getCurrentContextConfig().getProperty("mail.smtp.host");
        if (StringUtils.isBlank(host)) {
            LOG.info("No mail.smtp.host set, message not sent. From: " + fromAddress + " To: " + toAddress
                    + " Subject: " + subject + "\n" + body);
            return;
        }
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", host);
        Authenticator authenticator = null;
        if (StringUtils.isNotBlank(userName)) {
            props.setProperty("mail.smtp.auth", "true");
            authenticator = new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(userName, password);
                }
            };
        }
        MimeMessage message = new MimeMessage(Session.getInstance(props, authenticator));
        message.setFrom(new InternetAddress(fromAddress));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddress));
        message.setSubject(subject);
        message.setSentDate(new Date());
        if (htmlMessage) {
            message.setContent(body, "text/html; charset=UTF-8");
        } else {
            message.setText(body, "UTF-8");
        }
        Transport.send(message);
    }
}
