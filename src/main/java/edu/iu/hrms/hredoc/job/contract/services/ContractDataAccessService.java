/*
 * Declares lookups of contract data by employee record or document id, along with contract pay
 * types, default contract dates and pay-calendar checks.
 */
package edu.iu.hrms.hredoc.job.contract.services;

import edu.iu.hrms.hredoc.job.Contract;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public interface ContractDataAccessService {
    
    public Contract getContractFromPS(String emplId, Integer emplRcd, String payGroup);
    
    /**
     * Each flag, when true, drops the 12 Month or 10 Month pay type from the returned list.
     */
    public List<KeyLabelPair> getContractPayTypes(Date effectiveDate, boolean remove12Month, boolean remove10Month);
    
    public Contract getContractTypeTableData(String contractPayType, Date effectiveDate, String payGroup);
    
    /**
     * In the shown implementation, pay groups other than AS0 give null, and a missing calendar
     * date falls back to the current date.
     */
    public Date getDefaultContractBeginDate(Date effDt, String contractPayType, String company, String payGroup);
    
    public Date getDefaultContractEndDate(Date effDt, String contractPayType, String company, String payGroup);
    
    /*
     *  The effdt passed should be the same effective date of this particular contract record in PS.
     */
    public Date getContractEndDate(String emplId, Integer emplRcd, Date effDt);
    
    public Date getMaxEffDtPSContract(String emplId, Integer emplRcd);
    
    /*
     * Will use the max effdt for a particular employee record
     */
    public Date getLastContractEndDate(String emplId, Integer emplRcd);
    
    public boolean isBeginningPayPeriod(Date date, String company, String payGroup);
    
    public boolean isEndPayPeriod(Date date, String company, String payGroup);
    
    /**
     * Looks a contract up by document id rather than by employee record, and gives null when no
     * row matches.
     */
    public Contract getContract(String documentId);

}
