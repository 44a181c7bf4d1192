package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.MassEmployeeActionSearchCriteria;
import edu.iu.hrms.hredoc.job.WorkStudy;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Reads job rows and their funding, keyed mostly by emplid, employee record number and effective
 * date.
 */
public interface JobDataAccessService {

    /**
     * Unlike getMassJob, this is not documented as bypassing row-level security.
     */
    Job getJob(String emplid, Integer emplRcd, Date effdt);

    /**
     * Ignore row level security.
     * This is a code smell, if you find this you need to refactor your services.
     *
     * @param emplid
     * @param emplRcd
     * @param effdt
     * @return
     */
    Job getMassJob(String emplid, Integer emplRcd, Date effdt);



    List<Job> getConcurrentJobs(String emplid, Date effdt);

    VoucherCode getVoucherCode(String paygroup, Date effectiveDate, String workAreaId);

    Earning getDefaultEarning(Job job);

    int getNumberBenefitEligibleJobs(String emplid, Date effdt);

    List<Earning> getEarnings(Job job);

    List<AccountingLine> getAccountingLines(Job job, Earning earning);

    WorkStudy getWorkStudy(String emplid, Integer emplRcd);

    int getNumberJobs(String emplid, Date effdt);

    boolean isEVerifyAcct(String emplid);

    boolean hasEverifyBeenComplete(String emplid);

    List<KeyLabelPair> getEmployeeClass(Date p_effdt, String salary_plan);

    /**
     * Do not use this method is possible, it should be incredibly rare that you need this method.
     * It should only be used to determine if a primary job is moving from one pay group to another
     * during a confirmation.
     *
     * @param emplid
     * @return
     */
    Job getCurrentPrimaryJob(String emplid);

    boolean hasFutureRows(Job job);

    List<Assignment> getAssignments(Job job);

    /**
     * Returns the max employee record for an emplid in the job table
     *
     * @param emplid the employee whose jobs are searched
     * @param businessUnit the business unit of the jobs
     * @return The max employee record; returns null if the specified employee does not have a job
     */
    Integer getMaxEmpleeRecord(final String emplid, String businessUnit);

    /**
     * Returns the max employee record for an emplid in the job table filtered with pay group of pay period sched tbl.
     *
     * @param emplid the employee whose jobs are searched
     * @param businessUnit the business unit of the jobs
     * @return The max employee record; returns null if the specified employee does not have a job
     */
    Integer getMaxEmpleeRecordForSummerPay(final String emplid, String businessUnit);

    /**
     * Returns the set of jobs orderd by the emplid, empl_rcd, effective date, effective seq
     *
     * @param criteria set of parameters to filter the job
     * @return
     */
    List<Job> searchJobs(Map<String, Object> criteria);

    List<MassEmployeeActionResultBean> searchJobsForMassAction(MassEmployeeActionSearchCriteria criteria);

    /**
     * Takes emplRcd as a String, while most methods here take it as an Integer.
     */
    String calculateEligConfig6(String emplid, String emplRcd, Date effdt);

    public Integer getMaxEffectiveSequence(String emplid, Integer emplRcd, Date effectiveDate);

    /**
     * Keyed by job row and additional sequence. getEarningDistribution below is keyed by position
     * and earn code instead.
     */
    public EarningsDistribution getEarningsDistribution(String emplid, Integer emplRcd, Date effdt, Integer addlSeq, Position position);

    /**
     * Find the earliest effective dated job row for an employee
     *
     * @param emplId
     * @return
     * @throws DataNotFoundException
     */
    public Job getJob(String emplId) throws DataNotFoundException;

    public WorkStudy getWorkStudy(String emplid) ;

    /**
     * Both keys are passed as strings here, unlike getAccountingLines(Job, Earning).
     */
    public List<AccountingLine> getAccountingLines(String KeyFieldString, String earningNumber);

    /**
     * Unlike getEarnings(Job), this declares DataNotFoundException.
     */
    public List<Earning> getEarnings(Job job, String emplId) throws DataNotFoundException;

    public List<String> getInvalidWorkAreas(Job job);

    public EarningsDistribution getEarningDistribution(Position position, String earnCode);

    public String getEmployeeClassDescription(Date effdt, String salaryPlan, String emplClass);

    public boolean isIllegalRehire(String emplId);

    /**
     * Checks to see if empl_class is 'T' for a given emplRcd, effdt
     *
     * @param emplRcd
     * @param effdt
     * @param effSeq
     * @param emplId
     * @return
     */
    public Boolean isTimeEmployee(Integer emplRcd, Date effdt, Integer effSeq, String emplId);

    /**
     * Takes effseq as well as effdt, so it addresses a single job row.
     */
    public String getSecondarySubject(String secondary, Integer emplRcd, Date effdt, Integer effseq);

    public Date getNextEffDate(String emplId, Integer emplRcdNbr, Date effdt);

}
