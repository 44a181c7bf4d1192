/* Stand-in for Kuali Rice 1.0 KIM (no registry serves it): people. */
package org.kuali.rice.kim.service;

import org.kuali.rice.kim.bo.Person;

public interface PersonService {

    /** The person, or null. */
    Person getPerson(String principalId);
}
