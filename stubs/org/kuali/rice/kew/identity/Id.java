/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the id of a workflow recipient. */
package org.kuali.rice.kew.identity;

import java.io.Serializable;

public interface Id extends Serializable {
}
