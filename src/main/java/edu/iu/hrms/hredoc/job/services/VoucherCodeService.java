package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.funding.VoucherCode;

import java.util.List;
import java.util.Map;

public interface VoucherCodeService {
    /**
     * search voucher code information.
     * @param searchCriteria A Map containing the search criteria with key-value pairs.
     * @return A list of voucher codes.
     */
    public List<VoucherCode> searchVoucherCodes(Map<String, Object> searchCriteria);
    
    /**
     * This returns a VoucherCode for the given code. 
     * @param code
     */
    public VoucherCode getVoucherCode(String code);
    
    /**
     * Finds the code whose department is deptId and whose short description equals accountNumber;
     * fails when none exists.
     */
    public VoucherCode getDefaultVoucherCode(String accountNumber, String deptId);

}
