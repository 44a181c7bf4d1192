/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the document content handed to route modules (the project's modules read the document themselves). */
package org.kuali.rice.kew.dto;

import java.io.Serializable;

public class DocumentContentDTO implements Serializable {
    private static final long serialVersionUID = 1L;
}
