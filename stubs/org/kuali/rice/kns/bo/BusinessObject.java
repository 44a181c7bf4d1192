/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): marker of lookup, inquiry and data-dictionary classes. */
package org.kuali.rice.kns.bo;

import java.io.Serializable;

public interface BusinessObject extends Serializable {
}
