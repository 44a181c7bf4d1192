/*
 * Marker interface with no members of its own.
 */
package edu.iu.hrms.hredoc.job.web;

public interface FundingForm {
}
