/*
 * Holds one employee job row in the results of a mass employee action search, with pay, hours,
 * contract, funding and lock state for that row. Most members store and return a value with no
 * checks. The lock setter also asks the document lock service whether the current user may unlock
 * it, and caches the answer in canUnlockLock. getAllSecondaryJobLocks asks the same service for
 * the employee's other locks and renders them as HTML links, leaving out the document held in
 * HreContext.
 */
package edu.iu.hrms.hredoc.job;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MassEmployeeActionResultBean extends HreBusinessObject{

	private static final long serialVersionUID = 6858350790293785440L;
	private String name;
    private String emplId;
    private Integer emplRecord;
    private Integer effectiveSequence;
    private Date effectiveDate;
    private BigDecimal compRate;
    private String departmentId;
    private String jobIndicator;
    private boolean include;
    private String actionReason;
    private Date contractEndDate;
    private Date contractBeginDate;
    private String businessUnit;
    private String positionType;
    private boolean isTkFunded;
    private String contractPayType;
    /**
     * Starts as the year Calendar reports when the bean is built, in the default time zone and
     * locale. Only setContractYear writes it afterwards, and that setter swaps null for the
     * current year, so the getter never returns null.
     */
    private Integer contractYear = Calendar.getInstance().get(Calendar.YEAR);
    
    private BigDecimal compratePerJob;
    private String positionNumber;
    private String workAreaId;
    private String voucherCode;


	private BigDecimal adjustedCompRate; 
    private BigDecimal standardHours;
    private BigDecimal adjustedStandardHours;
    private BigDecimal psStandardHours;
    private String documentTypeCnt;  

    private String salaryGrade;
    
    /**
     * Null until setLock runs; getAllSecondaryJobLocks does not read it.
     */
    private DocumentLock lock = null;
    /**
     * Set by setLock from the lock service's answer, and also writable directly; whichever setter
     * runs last decides the value.
     */
    private boolean canUnlockLock = false;

    private boolean hasError = false;

    
    public BigDecimal getStandardHours() {
		return standardHours;
	}




	public void setStandardHours(BigDecimal standardHours) {
		this.standardHours = standardHours;
	}




	private Job currentJob = null;




	public String getBusinessUnit() {
		return businessUnit;
	}




	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}




	public String getPositionType() {
		return positionType;
	}




	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}




	public Date getContractEndDate() {
		return contractEndDate;
	}




	public void setContractEndDate(Date contractEndDate) {
		this.contractEndDate = contractEndDate;
	}




	public Date getContractBeginDate() {
		return contractBeginDate;
	}




	public void setContractBeginDate(Date contractBeginDate) {
		this.contractBeginDate = contractBeginDate;
	}




	public String getName() {
		return name;
	}




	public void setName(String name) {
		this.name = name;
	}




	public String getEmplId() {
		return emplId;
	}




	public void setEmplId(String emplId) {
		this.emplId = emplId;
	}




	public Integer getEmplRecord() {
		return emplRecord;
	}




	public void setEmplRecord(Integer emplRecord) {
		this.emplRecord = emplRecord;
	}




	public Date getEffectiveDate() {
		return effectiveDate;
	}




	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}




	public BigDecimal getCompRate() {
		return compRate;
	}




	public void setCompRate(BigDecimal compRate) {
		this.compRate = compRate;
	}




	public String getDepartmentId() {
		return departmentId;
	}




	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}




	public String getJobIndicator() {
		return jobIndicator;
	}




	public void setJobIndicator(String jobIndicator) {
		this.jobIndicator = jobIndicator;
	}




	public boolean isInclude() {
		return include;
	}




	public void setInclude(boolean include) {
		this.include = include;
	}




	public Integer getEffectiveSequence() {
		return effectiveSequence;
	}




	public void setEffectiveSequence(Integer effectiveSequence) {
		this.effectiveSequence = effectiveSequence;
	}




	public String getActionReason() {
		return actionReason;
	}




	public void setActionReason(String actionReason) {
		this.actionReason = actionReason;
	}




	public String getWorkAreaId() {
		return workAreaId;
	}




	public void setWorkAreaId(String workAreaId) {
		this.workAreaId = workAreaId;
	}




	public String getVoucherCode() {
		return voucherCode;
	}




	public void setVoucherCode(String voucherCode) {
		this.voucherCode = voucherCode;
	}




	public String getPositionNumber() {
		return positionNumber;
	}




	public void setPositionNumber(String positionNumber) {
		this.positionNumber = positionNumber;
	}




	public BigDecimal getAdjustedCompRate() {
		return adjustedCompRate;
	}




	public void setAdjustedCompRate(BigDecimal adjustedCompRate) {
		this.adjustedCompRate = adjustedCompRate;
	}




	public String getContractPayType() {
		return contractPayType;
	}




	public void setContractPayType(String contractPayType) {
		this.contractPayType = contractPayType;
	}




	public BigDecimal getCompratePerJob() {
		return compratePerJob;
	}




	public void setCompratePerJob(BigDecimal compratePerJob) {
		this.compratePerJob = compratePerJob;
	}


	public Integer getContractYear() {
		return contractYear;
	}


	public void setContractYear(Integer contractYear) {
		// A null argument means "use the current year": the year is read from Calendar at call
		// time, not taken from the value set at construction.
		if ( contractYear == null ) {
			this.contractYear = Calendar.getInstance().get(Calendar.YEAR);
		} else {
			this.contractYear = contractYear;
		}
	}

	public BigDecimal getAdjustedStandardHours() {
		return adjustedStandardHours;
	}

	public void setAdjustedStandardHours(BigDecimal adjustedStandardHours) {
		this.adjustedStandardHours = adjustedStandardHours;
	}

	public BigDecimal getPsStandardHours() {
		return psStandardHours;
	}


	public void setPsStandardHours(BigDecimal psStandardHours) {
		this.psStandardHours = psStandardHours;
	}

	public String getDocumentTypeCnt() {
		return documentTypeCnt;
	}

	public void setDocumentTypeCnt(String documentTypeCnt) {
		this.documentTypeCnt = documentTypeCnt;
	}

    public String getSalaryGrade() {
        return this.salaryGrade;
    }

    public void setSalaryGrade(String salaryGrade) {
        this.salaryGrade = salaryGrade;
    }


	public DocumentLock getLock() {
		return lock;
	}
	
	/**
	 * The flag is recomputed on every call, so a setCanUnlockLock made before setLock is
	 * overwritten, while one made after it sticks.
	 */
	public void setLock(DocumentLock lock) {
		this.lock = lock;
        
        //Check if the user can unlock the lock
        this.setCanUnlockLock(HredocServiceLocator.getDocumentLockService().isUserAllowedToUnlock( lock ));
	}




    public boolean isCanUnlockLock() {
        return canUnlockLock;
    }




    public void setCanUnlockLock(boolean canUnlockLock) {
        this.canUnlockLock = canUnlockLock;
    }




    public boolean isHasError() {
        return hasError;
    }




    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

	/**
	 * Returns an empty string when the service finds no locks for emplId or when every lock
	 * belongs to the current document. Otherwise it returns one anchor per remaining lock, each
	 * followed by " &nbsp;". As an example, a lock on document 1234 whose type maps to JobDoc
	 * gives "<a
	 * href=JobDoc.do?command=displayDocSearchView&docId=1234&methodToCall=docHandler&lookupEmplId=..."
	 * with the link text 1234. When at least one lock qualifies, emplRecord, effectiveDate and
	 * effectiveSequence must be non-null, because toString is called on each of them.
	 */
	public String getAllSecondaryJobLocks() {
		List<DocumentLock> secondaryJobLocks = HredocServiceLocator.getDocumentLockService().getAllSecondaryJobLocks( this.getEmplId() );
		StringBuffer locks = new StringBuffer();
		// Links appear in the order the service returns the locks.
		for ( DocumentLock documentLock : secondaryJobLocks ) {
			// HreContext must hold a document whenever the list is non-empty. Its number is
			// fetched again for each lock, and a lock whose document id matches it is skipped, so
			// the page never links to itself.
			if ( !StringUtils.equals(documentLock.getDocumentId(), HreContext.getDocument().getDocumentNumber()) ) {
				// The page name comes from the document type through DOCTYPE_DOCNAME_MAP, with
				// ".do" appended. java.sql.Date.toString writes the effective date as yyyy-mm-dd.
				locks.append("<a href=" + HredocConstants.DocumentTypes.DOCTYPE_DOCNAME_MAP.get(documentLock.getDocumentType()) + ".do?"
						+ "command=displayDocSearchView" + "&docId="
						+ documentLock.getDocumentId()
						+ "&methodToCall=docHandler&lookupEmplId="
						+ this.getEmplId()
						+ "&lookupEmplRecord="
						+ this.getEmplRecord().toString()
						+ "&lookupEffectiveDate="
						+ this.getEffectiveDate().toString()
						+ "&lookupEffectiveSequence="
						+ this.getEffectiveSequence().toString()
						+" target='_blank'>"
						+ documentLock.getDocumentId() + "</a> &nbsp;");
			}
		}
		return locks.toString();
	}




	public Job getCurrentJob() {
		return currentJob;
	}




	public void setCurrentJob(Job currentJob) {
		this.currentJob = currentJob;
	}




	public boolean isTkFunded() {
		return isTkFunded;
	}




	public void setTkFunded(boolean isTkFunded) {
		this.isTkFunded = isTkFunded;
	}
	
	

}
