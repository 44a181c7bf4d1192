/*
 * Holds one work-study entry for an employee record: the record number as a string, begin and end
 * dates, and a limit amount. The accessors store and return values with no checks, so an end date
 * before the begin date, or a null limit, is accepted. The accessor names keep the fields'
 * underscore spelling, for example getIu_ws_begin_dt.
 */
package edu.iu.hrms.hredoc.job;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;
import java.sql.Date;

public class WorkStudy extends HreBusinessObject {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a String, so any numeric record value has to be converted by the caller.
	 */
	private String empl_rcd;	
    private Date iu_ws_begin_dt;
    private Date iu_ws_end_dt;
    private BigDecimal iu_wrk_study_limit;
    
    public void setIu_ws_begin_dt( Date iu_ws_begin_dt ) {
        this.iu_ws_begin_dt = iu_ws_begin_dt;
    }
    
    public Date getIu_ws_begin_dt() {
        return this.iu_ws_begin_dt;
    }
    
    public void setIu_ws_end_dt( Date iu_ws_end_dt ) {
        this.iu_ws_end_dt = iu_ws_end_dt;
    }
    
    public Date getIu_ws_end_dt() {
        return this.iu_ws_end_dt;
    }
    
    public void setIu_wrk_study_limit( BigDecimal iu_wrk_study_limit ) {
        this.iu_wrk_study_limit = iu_wrk_study_limit;
    }
    
    public BigDecimal getIu_wrk_study_limit() {
        return this.iu_wrk_study_limit;
    }
    
    public void setEmpl_rcd( String empl_rcd ) {
        this.empl_rcd = empl_rcd;
    }
    
    public String getEmpl_rcd() {
        return this.empl_rcd;
    }

}
