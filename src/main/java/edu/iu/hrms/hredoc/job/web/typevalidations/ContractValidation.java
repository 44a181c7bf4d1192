package edu.iu.hrms.hredoc.job.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.ContractKey;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.web.typevalidations.DateHandler;
import edu.iu.hrms.hredoc.web.typevalidations.DatesComparisonValidation;

import java.sql.Date;

import org.kuali.rice.kns.util.GlobalVariables;

public class ContractValidation {

    private static final String CONTRACT_BEGIN_DT_LESSTHANOREQUAL_LAST_CONTRACT_END_DT = "contract_begin_dt.lessThanOrEqual.lastContract_end_dt";
    private static final String CONTRACT_BEGIN_DT_GREATERTHAN_CONTRACT_END_DT = "contract_begin_dt.greaterThan.contract_end_dt";
    private static final String CONTRACT_END_DT_MORETHANYEARFROM_CONTRACT_BEGIN_DT = "error.contractEndDate.moreThanYearFrom.contractBeginDate";
    private static final String INVALID_CONTRACT_PAY_TYPE = "error.invalid.contract_pay_type";

    /**
     * 
     * This method provides common functionality for contract document and contract data panels to validate contract dates. It provides following validations:
     * 
     * When checkLastContractEndDate is true:
     * 
     * <ul>
     * <li>confirm contractBeginDate is later than last contract end date</li>
     * </ul>
     * 
     * For all cases:
     * 
     * <ul>
     * <li>confirm contractBeginDate is less than contractEndDate</li>
     * <li>confirm contract length does not exceed 1 year</li>
     * </ul>
     */
    public static final void validateContractDates(ContractKey contractKey, String contractBeginDtFieldName, Date contractBeginDtFieldValue, String contractEndDtFieldName, Date contractEndDtFieldValue, boolean checkLastContractEndDate) {
        // When false, prior contracts are not consulted at all.
        if (checkLastContractEndDate) {
            // contract will not overlap prior contract
            Date lastContractEndDate = HredocServiceLocator.getContractDataAccessService().getLastContractEndDate(contractKey.getEmplid(), contractKey.getEmpl_rcd());
            // Strict ordering: a begin date equal to the last contract end date counts as overlap
            // and is rejected.
            if (contractBeginDtFieldValue.compareTo(lastContractEndDate) <= 0) {
                GlobalVariables.getMessageMap().putError(contractBeginDtFieldName, CONTRACT_BEGIN_DT_LESSTHANOREQUAL_LAST_CONTRACT_END_DT, new String[] { lastContractEndDate.toString() });
            }
        }

        // The one-year check runs only when compareDates returns true, so an inverted range
        // produces just the ordering error.
        if (DatesComparisonValidation.compareDates(contractBeginDtFieldName, contractBeginDtFieldValue, contractEndDtFieldName, contractEndDtFieldValue, false, CONTRACT_BEGIN_DT_GREATERTHAN_CONTRACT_END_DT, new String[] { DateHandler.formatToString(contractBeginDtFieldValue), "Contract Begin Date" })) {
            // can't have contract longer than 1 year
            TimelessDate contractBeginDt = new TimelessDate(contractBeginDtFieldValue);
            TimelessDate contractEndDt = new TimelessDate(contractEndDtFieldValue);

            // After addYears, contractBeginDt holds the anniversary of the begin date. An end on
            // or after it fails, so a contract beginning on day D may end at the latest the day
            // before D's anniversary.
            contractBeginDt.addYears(1);
            if (contractEndDt.compareTo(contractBeginDt) >= 0) {
                // The message parameter is the anniversary, the first end date that is rejected.
                GlobalVariables.getMessageMap().putError(contractEndDtFieldName, CONTRACT_END_DT_MORETHANYEARFROM_CONTRACT_BEGIN_DT, new String[] { contractBeginDt.toString() });
            }
        }
    }

    /**
     * 
     * Check for invalid combinations of pay groups and contract pay types.
     * 
     * For now, the only rule is AS0 + 12 months is invalid.
     */
    public static final void validateContractPayType(String payGroup, String fieldName, String fieldValue) {
        // Constant-first equals, so a null pay group or value passes without error. AS0 with "12
        // Month" is the only combination rejected.
        if ("AS0".equals(payGroup) && "12 Month".equals(fieldValue)) {
            String[] params = { fieldValue, payGroup };
            GlobalVariables.getMessageMap().putError(fieldName, INVALID_CONTRACT_PAY_TYPE, params);
        }
    }
}
