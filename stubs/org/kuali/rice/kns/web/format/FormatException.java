/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a value that cannot be parsed; carries the message key. */
package org.kuali.rice.kns.web.format;

public class FormatException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final String errorKey;
    private final String[] errorArgs;

    public FormatException(String message, String errorKey, String... errorArgs) {
        super(message);
        this.errorKey = errorKey;
        this.errorArgs = errorArgs;
    }

    public String getErrorKey() { return errorKey; }
    public String[] getErrorArgs() { return errorArgs; }
}
