package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Earn code lookups for a position, with the additional pay earn codes and reasons that go with
 * them. Where a date is given, the rows used are the latest ones on or before that date.
 */
public interface EarnCodeService {

	EarnCode getEarnCode(Position position, String earnCd, Date effectiveDate);
	
	boolean getAllowCsfTracker(Position position, EarnCode earnCode);
	
	EarnCode getRegularEarnCode(Position position, Date effectiveDate);
	
	List<KeyLabelPair> getJobEarnCodes(Position position, Date effectiveDate);

	/**
	 * Intended to be called from external code which does not have a Position object
	 * 
	 * @param earnCd earn code to look up
	 * @param effectiveDate effective date of the desired data
	 * @return data about an EarnCode, including Eform UI use fields about the EarnCode
	 */
	EarnCode getEarnCode(String earnCd, Date effectiveDate);	
	
	List<KeyLabelPair> getSummerAdditionalPayReasons(EarnCode ec, Position position);
	
	List<KeyLabelPair> getAdditionalPayReasons(EarnCode earnCode);
	
	/**
	 * pg is a paygroup; the two flags choose summer or non-summer codes and whether FA pay codes
	 * are included.
	 */
	List<KeyLabelPair> getAdditionalPayEarnCodes(String pg, Date effectiveDate, boolean getSummerEarnCodes, boolean getFaPayEarnCodes);
	
	List<KeyLabelPair> getAllEarnCodes();
	
	/**
	 * A blank addlPayReason returns the first matching reason's description.
	 */
	String getAdditionalPayReason(EarnCode earnCode, Position position, boolean isSummer, String addlPayReason);
}
