/*
 * Components that hold a Job, apply defaults and position-control data, then complete it.
 */
package edu.iu.hrms.hredoc.job;

public interface JobComponentUser {

	public void setJob(Job job);

	public Job getJob();

	public void setDefaults();

	public void setPositionControlData(boolean positionControlData);

	public void completeJob();
}
