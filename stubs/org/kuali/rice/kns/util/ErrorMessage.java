/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a message resource key with its parameters. */
package org.kuali.rice.kns.util;

import java.io.Serializable;
import java.util.Arrays;

public class ErrorMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String errorKey;
    private final String[] messageParameters;

    public ErrorMessage(String errorKey, String... messageParameters) {
        this.errorKey = errorKey;
        this.messageParameters = messageParameters == null ? new String[0] : messageParameters;
    }

    public String getErrorKey() { return errorKey; }
    public String[] getMessageParameters() { return messageParameters; }

    @Override
    public String toString() {
        return errorKey + Arrays.toString(messageParameters);
    }
}
