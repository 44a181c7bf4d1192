/*
 * A placeholder accounting line that keeps the edited and record lists the same length.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.web.BlankPlaceHolderBean;

public class BlankAccountingLine extends AccountingLine implements BlankPlaceHolderBean{
    private static final long serialVersionUID = 967419026920568804L;
}
