/*
 * Additional-pay document for a hire, type code HA. It keeps its own Job and an entry Position
 * beside those on the AdditionalPay.
 */
package edu.iu.hrms.hredoc.additionalpay.document;

import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.position.Position;

public class HireForAdditionalPayDocument extends AdditionalPayDocument {

	private static final long serialVersionUID = 5458862078764994711L;

	/**
	 * Separate from the AdditionalPay's job. The summer-pay subclass takes its employment record
	 * and salary plan from this one, so it must be set before that title is built.
	 */
	private Job job;

	private Position entryPosition;

	public Position getEntryPosition() {
		return entryPosition;
	}

	public void setEntryPosition(Position entryPosition) {
		this.entryPosition = entryPosition;
	}

	@Override
	public String getDocumentTypeCode() {
        return "HA";
    }

    /**
     * @return the job
     */
    public Job getJob() {
        return job;
    }

    /**
     * @param job the job to set
     */
    public void setJob(Job job) {
        this.job = job;
    }

}
