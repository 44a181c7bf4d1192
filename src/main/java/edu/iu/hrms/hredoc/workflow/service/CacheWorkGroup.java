/*
 * Declares one operation, with no arguments and no result, that looks up workgroups ahead of use.
 */
package edu.iu.hrms.hredoc.workflow.service;

public interface CacheWorkGroup {
	public void cacheWorkGroups();
}
