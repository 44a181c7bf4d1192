package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.util.List;

/**
 * Form of the job inquiry: the lookup keys come from HreDocumentForm; it holds the job shown and,
 * for the concurrent jobs page, the employee's concurrent jobs.
 */
public class JobInquiryForm extends HreDocumentForm {
	private static final long serialVersionUID = 3174825016393857710L;

	private Job job;
	private List<Job> concurrentJobs;

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public List<Job> getConcurrentJobs() {
		return concurrentJobs;
	}

	public void setConcurrentJobs(List<Job> concurrentJobs) {
		this.concurrentJobs = concurrentJobs;
	}
}
