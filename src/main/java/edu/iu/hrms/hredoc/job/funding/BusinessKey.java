/*
 * A marker for serializable key types, fixing the colon as their formatted-string delimiter.
 */
package edu.iu.hrms.hredoc.job.funding;

import java.io.Serializable;

public interface BusinessKey extends Serializable {
    public static final String FORMATTED_STRING_DELIMITER = ":";
}
