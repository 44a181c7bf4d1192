/*
 * Writes one row per additional pay document into HRE.HRE_ADDL_PAY_T, then passes the pay's
 * earnings to EarningsDataCreator under the same document number, emplid, employee record and
 * additional sequence. The document is cast to AdditionalPayDocument, and its type decides where
 * the job and stored position number come from. Before the insert, the additional sequence is
 * defaulted to 1 on the pay object itself, so the earnings call afterwards reads the same value.
 * Business unit, department and jobcode always come from the additional pay's position, never from
 * the job.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.position.Position;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.lang.BooleanUtils;

/**
 * Creates hre_addl_pay_t records in HRE
 * 
 */
public class AdditionalPayDataCreator implements PSDataCreator {

	/**
	 * Insert SQL for hre_addl_pay_t. Note that effdt and earnings_end_dt take
	 * the effective date and earnings end date of the additional pay, not the
	 * effective date and earnings end date of the job.
	 */
	static final String INSERT_SQL = "INSERT INTO HRE.HRE_ADDL_PAY_T( "
			+ "document_id, "
			+ "emplid, "
			+ "empl_rcd, "
			+ "erncd, "
			+ "effdt, "
			+ "addl_seq, "
			+ "addlpay_reason, "
			+ "earnings_end_dt, "
			+ "total_amt, "
			+ "position_nbr, "
			+ "business_unit, "
			+ "deptid, "
			+ "jobcode, "
			+ "hourly_rt, "
			+ "oth_hrs, "
			+ "oth_pay, "
			+ "ok_to_pay, "
			+ "pay_period1, "
			+ "pay_period2, "
			+ "pay_period3, "
			+ "pay_period4, "
			+ "pay_period5, "
			+ "begin_date, "
			+ "end_date, "
			+ "comments, "
			+ "doc_nm, " 
            + "tax_periods, "
			+ "addl_pay_frequency) " 
			+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
			+ ", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Save data to hre_addl_pay_t
	 * 
	 */
	@Override
	public void saveRows(HreDocument document) {

		// cast it
		AdditionalPayDocument doc = (AdditionalPayDocument) document;
		// extract the additional pay
		AdditionalPay addlPay = doc.getAdditionalPay();
		// Used for the business unit, department and jobcode columns, whichever branch below picks
		// the job.
		Position position = addlPay.getPosition();
		Job job;
		String positionNumber;

		// get the job and the position number from Additional Pay
		if (doc instanceof HireForAdditionalPayDocument) {
			// For a hire-for-additional-pay document the job is the new hire's job held on the
			// document, not the one on the additional pay.
			job = ((HireForAdditionalPayDocument) doc).getJob();

			// The position number column stays null when the pay is on the hired job's own
			// position and is filled only for a different position. Both sides are compared with
			// equals, so the job's position number must be non-null.
			if (job.getPosition().getPositionNumber().equals(
					addlPay.getPosition().getPositionNumber())) {
				positionNumber = null;
			} else {
				positionNumber = addlPay.getPosition().getPositionNumber();
			}
		} else {
			// Every other additional pay document takes the job from the pay and always stores the
			// pay's position number.
			job = doc.getAdditionalPay().getJob();
			positionNumber = addlPay.getPosition().getPositionNumber();
		}
		
		

		// default the sequence number to 1 if none is set
		addlPay
				.setAdditionalSequence(addlPay.getAdditionalSequence() == null ? 1
						: addlPay.getAdditionalSequence().intValue());
		// Only summer pay hires get tax periods and a monthly frequency computed here. Other
		// documents insert whatever tax periods and frequency the pay already holds.
		if (document instanceof HireForSummerPayDocument) {
		
			Calendar beginCal = GregorianCalendar.getInstance();
			beginCal.setTime(addlPay.getEffectiveDate());
			
			Calendar endCal = GregorianCalendar.getInstance();
			endCal.setTime(addlPay.getEarningsEndDt());
			
			// Calendar months run 0 to 11. Only their difference is used, and the year is ignored.
			int beginMonth = beginCal.get(Calendar.MONTH);
			int endMonth = endCal.get(Calendar.MONTH);
			
			// Kept when the end month is the same as or earlier than the begin month, for example
			// a June to June span or a span that wraps into a new year.
			int taxPeriods = 12; // default for this one.
			if(endMonth-beginMonth > 0) {
				// The inclusive month count divides 12, and MathContext(1) rounds to one
				// significant digit with HALF_UP. For June to August, 12.0/3 = 4 periods. For May
				// to September, 12.0/5 = 2.4, which rounds to 2. For January to August, 12.0/8 =
				// 1.5, which rounds to 2.
				BigDecimal bd = new BigDecimal(12.0/(endMonth-beginMonth+1), new MathContext(1));
				taxPeriods = bd.intValue();
								
			}
			// These values are set on the pay object before the insert reads them for the
			// tax_periods and addl_pay_frequency columns.
			addlPay.setTaxPeriods(taxPeriods);
			addlPay.setAdditionalPayFrequency("M");

		}
		
		// insert it into the database
		HredocServiceLocator.getHreJdbcTemplate().update(
				INSERT_SQL,
				new Object[] { doc.getDocumentNumber(),
						job.getEmployee().getEmplid(), 
						job.getEmplRecord(),
						addlPay.getEarnCode().getEarnCode(),
						addlPay.getEffectiveDate(),
						addlPay.getAdditionalSequence(),
						addlPay.getAdditionalPayReason(),
						addlPay.getEarningsEndDt(),
						addlPay.getTotalAmount(),
						positionNumber,
						position.getBusinessUnit(),
						position.getDepartment().getDepartmentId(),
						position.getJobcode().getJobcode(),
						addlPay.getHourlyRate(),
						addlPay.getHours(),
						addlPay.getPayPerPeriod(),
						BooleanUtils.toString(addlPay.isOkToPay(), "Y", "N", "N"),
						BooleanUtils.toString(addlPay.isApplicableToPayPeriodOne(), "Y", "N", "N"),
						BooleanUtils.toString(addlPay.isApplicableToPayPeriodTwo(), "Y", "N", "N"),
						BooleanUtils.toString(addlPay.isApplicableToPayPeriodThree(), "Y", "N", "N"),
						BooleanUtils.toString(addlPay.isApplicableToPayPeriodFour(), "Y", "N", "N"),
						BooleanUtils.toString(addlPay.isApplicableToPayPeriodFive(), "Y", "N", "N"),
						addlPay.getBeginDate(),
						addlPay.getEndDate(),
						addlPay.getComments(),
						addlPay.getLegacyDocNm(),
				        addlPay.getTaxPeriods(),
						addlPay.getAdditionalPayFrequency()} );

		// now add the earnings
		new EarningsDataCreator().saveEarningsRows(
				addlPay.getEarnings(), doc.getDocumentNumber(), job
						.getEmployee().getEmplid(), job.getEmplRecord(), job
						.getEffectiveSequence(), (long) addlPay
						.getAdditionalSequence().intValue(),
						addlPay.getEffectiveDate(),
				EarningsDataCreator.FUNDING_CONVERSION.get(Earning.FundingType.Percent
						.toString()));

	}

}
