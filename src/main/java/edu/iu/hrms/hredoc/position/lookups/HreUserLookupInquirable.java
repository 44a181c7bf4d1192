/*
 * Adds nothing; all behavior is inherited from HreInquirable unchanged.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

public class HreUserLookupInquirable extends HreInquirable {

}
