/*
 * Picks an employee's primary job record as of a date and returns it as a Job loaded through the
 * job data access service. getNewPrimaryJob stores the employee id, date and record list in
 * fields, then counts current records under four filters with getNumberJobs. From those counts it
 * either returns null or searches with getPrimaryJob. The query builders read those fields, so
 * they must be set before any helper runs. getEffdtPrimaryJob stands apart: it finds the record
 * with job_indicator 'P' that is current at the given date.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class PrimaryJobServiceImpl implements PrimaryJobService {
    
    /**
     * Each filter starts with ' and ' so it joins the end of the count query's WHERE clause. The
     * empty NUMBER_JOB_SQL adds nothing, so that count covers every current record not in status T
     * or D.
     */
    private static final String BENEFIT_ELIG_JOB_SQL = " and a.elig_config6 <> 'NOB'";
    private static final String PRIMARY_JOB_SQL = " and a.job_indicator = 'P'";
    private static final String PRIMARY_BENEFIT_JOBS_SQL = " and a.elig_config6 <> 'NOB' and a.job_indicator = 'P'";
    private static final String NUMBER_JOB_SQL = "";
    
    /**
     * For each record, keeps the row with the latest effdt on or before the date and the highest
     * effseq for it. It then keeps only rows with job_indicator 'P' and an hr_status other than
     * 'I'.
     */
    private static final String EFFDT_PRIMARY_JOB_SQL = "select empl_rcd from sysadm.ps_job a "
        + "where emplid = ? "
        + "and job_indicator = 'P' "
        + "and hr_status != 'I' "
        + "and effdt = "
        +     "( select max(effdt) "
        +     "from sysadm.ps_job "
        +     "where emplid = a.emplid "
        +     "and empl_rcd = a.empl_rcd "
        +     "and effdt <= ?) "
        + "and effseq = "
        +     "( select max(effseq) "
        +     "from sysadm.ps_job "
        +     "where emplid = a.emplid "
        +     "and empl_rcd = a.empl_rcd "
        +     "and effdt = a.effdt)";

    /**
     * Per-call inputs read by the query builders through their getters; empl_rcd may list several
     * record numbers separated by commas.
     */
    private String emplid;
    private String effdt;
    private String empl_rcd;
    
    /**
     * This will get a job record for the effective dated primary job record of the employee.
     * @see edu.iu.hrms.hredoc.job.services.PrimaryJobService#getEffdtPrimaryJob(java.lang.String, java.sql.Date)
     */
    public Job getEffdtPrimaryJob(String emplid, Date effectiveDate) {
        Job effdtPrimJob = null;
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(EFFDT_PRIMARY_JOB_SQL, new Object[] { emplid, effectiveDate });
        // Only the first matching row is used; no match returns null.
        if (rs.next()) {
            effdtPrimJob = HredocServiceLocator.getJobDataAccessService().getJob(emplid, Integer.valueOf(rs.getInt("empl_rcd")), effectiveDate);
        }
        
        return effdtPrimJob;
        
    }
    
    /**
     * This will do some basic validations of the employee and determine if a primary job record needs to be passed to the tables.
     * @see edu.iu.hrms.hredoc.job.services.PrimaryJobService#getNewPrimaryJob(boolean, java.lang.String, java.lang.String, java.lang.String)
     */
    public Job getNewPrimaryJob(boolean excludePerformedAction, String emplid, String effDate, String emplRecd) {
        
        this.emplid = emplid;
        this.effdt = effDate;
        this.empl_rcd = emplRecd;
        // Example: four current records, two passing the 'NOB' filter, and one primary record that
        // does not pass it give counts 4, 2, 1 and 0. The search then runs with benElig true.
        int numJobs = getNumberJobs(NUMBER_JOB_SQL, excludePerformedAction);
        int numBenJobs = getNumberJobs(BENEFIT_ELIG_JOB_SQL, excludePerformedAction);
        int numPriJobs = getNumberJobs(PRIMARY_JOB_SQL, excludePerformedAction);
        int numPriBenJobs = getNumberJobs(PRIMARY_BENEFIT_JOBS_SQL, excludePerformedAction);
        if (numJobs > 0) {
            if (numBenJobs > 0) {
                if (numPriJobs == 1) {
                    if (numPriBenJobs == 1) {
                        // Exactly one primary record that also passes the 'NOB' filter returns no
                        // job.
                        return null;
                    } else {
                        //get next BenJobs = Y and Primary
                        return this.getPrimaryJob(true, excludePerformedAction);
                    }
                } else {
                    // if there is more than 1 thing we need to do the benyear
                    // logic to get the proper job.
                    return this.getPrimaryJob(true, excludePerformedAction);
                }
            } else {
                // we have no jobs with benjobs=y no need to continue to build
                // fields
                if (numPriJobs == 1) {
                    // A single primary record returns null here. With zero or several, the search
                    // runs with benElig false, limited to records whose elig_config6 equals 'NOB'.
                    return null;
                } else {
                    //get next Primary Job
                    return this.getPrimaryJob(false, excludePerformedAction);
                }
            }
        }

        return null;
    }
    
    /**
     * Runs the search once. If any row has empl_status 'R', it reruns the search also excluding
     * that status and switches to the new rows when there are any. The loop keeps scanning
     * whichever set is current, and first() rewinds it so its first row supplies empl_rcd and
     * effdt for the Job lookup.
     */
    private Job getPrimaryJob(boolean benElig, boolean excludePerformedAction) {
        SqlRowSet syncIdInfo = getSelectNewPrimaryJobStatement(benElig, excludePerformedAction, false);
        
        SqlRowSet rs = syncIdInfo;
        SqlRowSet rs2 = null;
        while (rs.next()) {
            if (StringUtils.equals(rs.getString("empl_status"), "R")) {
                rs2 = getSelectNewPrimaryJobStatement(benElig, excludePerformedAction, true);
                if (rs2.next())
                    rs = rs2;
            }
        }

        rs.first();
        return HredocServiceLocator.getJobDataAccessService().getJob(emplid, Integer.valueOf(rs.getInt("empl_rcd")), rs.getDate("effdt"));

    }
    
    private SqlRowSet getSelectNewPrimaryJobStatement(boolean benElig, boolean excludePerformedAction, boolean excludeRetired) {

        String relation = "=";
        // what about not null and null 
        if (benElig)
            relation = "<>";

        // The first block keeps each record's row with the latest effdt on or before the date and
        // the highest effseq, filtered by status and elig_config6. The second block requires that
        // effdt to equal the latest among the same filtered rows, so only records sharing the most
        // recent qualifying date remain.
        StringBuffer sql = new StringBuffer("SELECT /*+ RULE */ a.empl_rcd, a.effdt, a.effseq, a.empl_status "
            + "FROM sysadm.ps_job a "
            + "WHERE a.emplid = ? "
            + "AND a.effdt = ("
            +     "SELECT MAX(b.effdt) "
            +     "FROM sysadm.ps_job b "
            +     "WHERE a.emplid = b.emplid "
            +     "and a.empl_rcd = b.empl_rcd "
            +     "AND b.effdt <= to_date(?, 'YYYY/MM/DD')");
        
        // Values are added in the same order the ? marks are written into sql, which is why emplid
        // and effdt are added again before the second block.
        List<Object> params = new ArrayList<Object>();
        params.add(getEmplid());
        params.add(getEffdt());

        if (excludePerformedAction) {
            sql.append(" and a.empl_rcd not in (").append(bindExcludedEmplRcds(params)).append(")");
        }

        sql.append(") AND a.effseq = ("
                + "SELECT MAX(c.effseq)"
                + " FROM sysadm.ps_job c "
                + "WHERE a.emplid = c.emplid "
                + "AND a.empl_rcd = c.empl_rcd "
                + "AND a.effdt = c.effdt)");

        // excludeRetired drops status 'R' as well as 'T' and 'D'; getPrimaryJob sets it only for
        // its second pass.
        if (excludeRetired == true) {
            sql.append(" AND a.empl_status not in ('T', 'D', 'R')");
        } else {
            sql.append(" AND a.empl_status not in ('T', 'D')");
        }

        params.add(getEmplid());
        params.add(getEffdt());

        sql.append(" AND a.elig_config6 ").append(relation).append(" 'NOB' AND "
            + "a.effdt = (SELECT /*+ RULE */ MAX(effdt)"
            + " FROM (SELECT a.effdt FROM sysadm.ps_job a"
            + " WHERE a.emplid = ? "
            + "AND a.effdt = (SELECT /*+ RULE */ MAX(b.effdt) "
            + "FROM sysadm.ps_job b WHERE a.emplid = b.emplid "
            + "AND a.empl_rcd = b.empl_rcd AND b.effdt <= to_date(?, 'YYYY/MM/DD')");
        
        if (excludePerformedAction) {
            sql.append(" and a.empl_rcd not in (").append(bindExcludedEmplRcds(params)).append(")");
        }
        
        sql.append(") AND a.effseq = (SELECT MAX(c.effseq) FROM "
            + "sysadm.ps_job c WHERE a.emplid = c.emplid AND a.empl_rcd = c.empl_rcd AND a.effdt = c.effdt)");

        if (excludeRetired == true) {
            sql.append(" AND a.empl_status not in ('T', 'D', 'R')");
        } else {
            sql.append(" AND a.empl_status not in ('T', 'D')");
        }

        sql.append(" AND a.elig_config6 ").append(relation).append(" 'NOB'))");
        return HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql.toString(), params.toArray());
    }

    /**
     * Turns the comma-separated empl_rcd into one placeholder per value and adds the trimmed
     * values to params; for example '0, 2' gives '?, ?' with '0' and '2'. A null or empty empl_rcd
     * yields one '?' bound to that value.
     */
    private String bindExcludedEmplRcds(List<Object> params) {
        String[] rcds = StringUtils.split(getEmpl_rcd(), ',');
        if (rcds == null || rcds.length == 0) {
            params.add(getEmpl_rcd());
            return "?";
        }
        StringBuilder placeholders = new StringBuilder();
        for (String rcd : rcds) {
            if (placeholders.length() > 0) {
                placeholders.append(", ");
            }
            placeholders.append('?');
            params.add(rcd.trim());
        }
        return placeholders.toString();
    }
    
    /**
     * This will retrieve the number of jobs that meet the criteria passed in via appender.
     * @param appender
     */

    private int getNumberJobs(String appender, boolean excludePerformedAction) {
        
        // Uses the same latest-effdt, highest-effseq rule as the search query, then appends the
        // caller's filter after the status test.
        String sql = "select /*+ RULE */ count(*) jobs from sysadm.ps_job a "
            + "where a.emplid = ? "
            //append effdt
            + "and a.effdt = "
                //get max effdt
            +     "(select max(b.effdt) from sysadm.ps_job b "
                //sub-query must correlate with main query
            +     "where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd "
            +     "and b.effdt <= to_date(?, 'YYYY/MM/DD')) "
            //get max effseq
            + "and a.effseq = "
                //sub-query for max effseq
            +     "(select max(c.effseq) from sysadm.ps_job c "
                //sub-query must correlate with main query
            +     "where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd "
            +     "and a.effdt = c.effdt) "
            //add selection criteria
            + "and a.empl_status not in ('T', 'D') " + appender;
        
        List<Object> params = new ArrayList<Object>();
        params.add(getEmplid());
        params.add(getEffdt());

        // The excluded record numbers bind after emplid and effdt, matching where their
        // placeholders fall in the text.
        if (excludePerformedAction) {
            sql = sql.concat(" and a.empl_rcd not in (");
            sql = sql.concat(bindExcludedEmplRcds(params)).concat(")");
        }
        
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql, params.toArray());
        if (rs.next()) {
            return rs.getInt("jobs");
        } else {
            return 0;
        }
    }
    

    /**
     * Accessors over the per-call fields; setting them directly has the same effect as the
     * assignments at the start of getNewPrimaryJob.
     */
    public String getEmpl_rcd() {
        return empl_rcd;
    }
    public void setEmpl_rcd(String empl_rcd) {
        this.empl_rcd = empl_rcd;
    }
    public String getEffdt() {
        return effdt;
    }
    public void setEffdt(String effdt) {
        this.effdt = effdt;
    }

    public String getEmplid() {
        return emplid;
    }
    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

}
