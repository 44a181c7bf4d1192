/*
 * Lists five lock kinds: admin post, job, person, position, primary job.
 */
package edu.iu.hrms.hredoc.document.lock;

public enum DocumentLockTypeEnum {
	ADMIN_POST,
	JOB,
	PERSON,
	POSITION,
	PRIMARY_JOB
}
