/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a business object that could be persisted. */
package org.kuali.rice.kns.bo;

public interface PersistableBusinessObject extends BusinessObject {
}
