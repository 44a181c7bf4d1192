/*
 * Carries the three values that identify one contract row: employee id, employee record number and
 * effective date. Constructors seed defaults, and setters ignore null, so each getter returns a
 * value set at construction or later. The SQL constants find the neighbouring contract rows around
 * a date and the initial key rows stored for a document.
 */
package edu.iu.hrms.hredoc.job;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This is the wrapper to form key for {@link Contract}
 **/
public class ContractKey {
    
    private static final Logger LOG = Logger.getLogger(ContractKey.class);
    /**
     * Record number used until a caller supplies one.
     */
    private static final Integer DEFAULT_NUMERIC = new Integer(0);
    /**
     * Binds emplid, empl_rcd, then a date string in MM/DD/YYYY form, and returns the row with the
     * latest effective date strictly before that date.
     */
    private static final String GET_PRIOR_PS_KEY_SQL = "select a.emplid, a.empl_rcd, a.effdt from ps_contract a where a.emplid = ? and a.empl_rcd = ? and a.effdt = " +
                                                        "(select max(b.effdt) from ps_contract b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd and b.effdt < to_date(?, 'MM/DD/YYYY'))";
    /**
     * Same binding as the prior-key query, but returns the row with the earliest effective date
     * strictly after the given date.
     */
    private static final String GET_NEXT_PS_KEY_SQL = "select a.emplid, a.empl_rcd, a.effdt from ps_contract a where a.emplid = ? and a.empl_rcd = ? and a.effdt = " +
                                                        "(select min(b.effdt) from ps_contract b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd and b.effdt > to_date(?, 'MM/DD/YYYY'))";
    private static final String GET_INIT_KEY_SQL = "select * from hre.hre_initkey_cnt_t where document_id = ? and key_type = ? and emplid = ? and empl_rcd = ?";
    
    private String emplid;
    private Integer empl_rcd;
    private Date effdt;
    
    
    /**
     * Defaults are an empty id, record 0 and the moment of construction, so no field starts null.
     */
    public ContractKey() {
        setEmplid("");
        setEmpl_rcd(DEFAULT_NUMERIC);
        setEffdt(new Date());
    }

    public ContractKey(String emplid, Integer empl_rcd, Date effdt) {
        // Runs the defaults first so a null argument leaves its default in place; for example new
        // ContractKey(null, 3, null) yields emplid "", empl_rcd 3 and effdt set to the current
        // time.
        this();
        setEmplid(emplid);
        setEmpl_rcd(empl_rcd);
        setEffdt(effdt);
    }

    public void setEmplid(String emplid) {
        // A null argument is ignored and the previous value stays, which keeps emplid non-null.
        if (emplid != null) {
            this.emplid = emplid;
        }
    }

    public String getEmplid() {
        return emplid;
    }

    public void setEmpl_rcd(Integer empl_rcd) {
        if (empl_rcd != null) {
            this.empl_rcd = empl_rcd;
        }
    }

    public Integer getEmpl_rcd() {
        return empl_rcd;
    }

    public void setEffdt(Date effdt) {
        if (effdt != null) {
            this.effdt = effdt;
        }
    }

    public Date getEffdt() {
        return effdt;
    }
}
