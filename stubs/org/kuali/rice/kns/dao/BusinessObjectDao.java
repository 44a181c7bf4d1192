/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): business object DAO (only named by DocumentDao). */
package org.kuali.rice.kns.dao;

public interface BusinessObjectDao {
}
