/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): per-thread request state: the user session, the error map
   (never null), the message list and the current Struts form. */
package org.kuali.rice.kns.util;

import org.kuali.rice.kns.UserSession;
import org.kuali.rice.kns.web.struts.form.KualiForm;

public class GlobalVariables {
    private static final ThreadLocal<UserSession> USER_SESSION = new ThreadLocal<UserSession>();
    private static final ThreadLocal<MessageMap> MESSAGE_MAP = new ThreadLocal<MessageMap>();
    private static final ThreadLocal<MessageList> MESSAGE_LIST = new ThreadLocal<MessageList>();
    private static final ThreadLocal<KualiForm> KUALI_FORM = new ThreadLocal<KualiForm>();

    public static UserSession getUserSession() {
        return USER_SESSION.get();
    }

    public static void setUserSession(UserSession userSession) {
        USER_SESSION.set(userSession);
    }

    public static MessageMap getMessageMap() {
        if (MESSAGE_MAP.get() == null) {
            MESSAGE_MAP.set(new MessageMap());
        }
        return MESSAGE_MAP.get();
    }

    public static void setMessageMap(MessageMap messageMap) {
        MESSAGE_MAP.set(messageMap);
    }

    /** the MessageMap under its older name */
    public static MessageMap getErrorMap() {
        return getMessageMap();
    }

    public static MessageList getMessageList() {
        if (MESSAGE_LIST.get() == null) {
            MESSAGE_LIST.set(new MessageList());
        }
        return MESSAGE_LIST.get();
    }

    public static void setMessageList(MessageList messageList) {
        MESSAGE_LIST.set(messageList);
    }

    public static KualiForm getKualiForm() {
        return KUALI_FORM.get();
    }

    public static void setKualiForm(KualiForm form) {
        KUALI_FORM.set(form);
    }

    public static void clear() {
        USER_SESSION.remove();
        MESSAGE_MAP.remove();
        MESSAGE_LIST.remove();
        KUALI_FORM.remove();
    }
}
