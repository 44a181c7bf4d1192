/*
 * Declares the e-Verify notification and a general mail-sending operation.
 */
package edu.iu.hrms.hredoc.notifications.service;

public interface HreNotificationService {
    void sendEverifyNotification();
    void sendMail(String toAddress, String fromAddress, String subject, String content);
}
