/*
 * A placeholder earning, marked through BlankPlaceHolderBean, with no behavior of its own.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.web.BlankPlaceHolderBean;

public class BlankEarning extends Earning implements BlankPlaceHolderBean {
    private static final long serialVersionUID = 5839193737180222091L;
}
