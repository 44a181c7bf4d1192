/*
 * Writes one HRE.HRE_EA_CONTRACT_T row for a job's contract, keyed by document number, emplid and
 * employee record, with the contract's frequency, pay type, payment term and four dates. The
 * one-argument saveRows casts to EmployeeActivitiesDocument and writes nothing when the job has no
 * contract.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;

/**
 * Creates data for contract records in HRE.
 * 
 */
public class ContractDataCreator implements PSDataCreator {

	/**
	 * SQL to insert a contract
	 */
	private static final String INSERT_CONTRACT_SQL = "INSERT INTO HRE.HRE_EA_CONTRACT_T(DOCUMENT_ID, "
			+ "EMPLID, EMPL_RCD, FREQ_ID_MONTHLY, CONTRACT_PAY_TYPE, PAYMENT_TERM, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT)"
			+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	@Override
	public void saveRows(HreDocument document) {

		EmployeeActivitiesDocument employeeActivitiesDocument = (EmployeeActivitiesDocument) document;

		if (employeeActivitiesDocument.getJob().getContract() != null) {

			saveRows(document, employeeActivitiesDocument.getJob());

		}

	}

	/**
	 * Does no null check of its own: job.getContract() must be non-null, because its getters are
	 * called directly.
	 */
	public void saveRows(HreDocument document, Job job) {
		Contract contract = job.getContract();

		HredocServiceLocator.getHreJdbcTemplate().update(
				INSERT_CONTRACT_SQL,
				new Object[] { document.getDocumentNumber(),
						job.getEmployee().getEmplid(), job.getEmplRecord(),
						contract.getFreq_id_monthly(),
						contract.getContract_pay_type(),
						contract.getPayment_term(),
						contract.getContract_begin_dt(),
						contract.getContract_end_dt(),
						contract.getPayment_begin_dt(),
						contract.getPayment_end_dt() });

	}
}
