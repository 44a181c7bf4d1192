/*
 * A placeholder assignment that pads the edited or record list so both keep the same length.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.web.BlankPlaceHolderBean;

public class BlankAssignment extends Assignment implements BlankPlaceHolderBean {
    private static final long serialVersionUID = -1632161480999508335L;
}
