/* Stand-in for Kuali Rice 1.0 (no registry serves it): thrown for XML that cannot be read. */
package org.kuali.rice.core.exception;

public class InvalidXmlException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
