/*
 * Reads sub objects from the sub object table with a JdbcTemplate from HredocServiceLocator.
 * getSubObject returns the first row for an exact sub object code and account number, or null.
 * searchSubObjects builds a LIKE search from a criteria map, optionally narrowed to one fiscal
 * year, and maps every row to a new SubObject with its own Account. getJdbcTemplate is protected,
 * so a subclass can supply another template to both methods.
 */
package edu.iu.hrms.hredoc.job.funding.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.funding.SubObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * @see edu.iu.hrms.hredoc.job.funding.services.SubObjectService
 */
public class SubObjectServiceImpl implements SubObjectService{

	/**
	 * Fiscal year is not filtered, so when a code exists in several years, the first row returned
	 * decides the year.
	 */
	private static final String SUB_OBJECT_SQL = "SELECT * FROM PS_IU_CA_SUBOBJ_W WHERE IU_FIN_SUB_OBJ_CD = ? AND IU_ACCOUNT_NBR = ?";
	
	/**
	 * All four filters are case-sensitive LIKE patterns. ROWNUM caps the result at 300 rows, and
	 * the optional fiscal year clause is appended after it with another AND.
	 */
	private static final String SUB_OBJECT_SEARCH ="select * from PS_IU_CA_SUBOBJ_W where "
												    + "IU_ACCOUNT_NBR like ? and "
												    + "IU_FIN_OBJECT_CD like ? and "
												    + "IU_FIN_SUB_OBJ_CD like ? and "
												    + "IU_FIN_SUB_OBJ_NM like ? and ROWNUM <= 300" ;
	
	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.SubObjectService#getSubObject(edu.iu.hrms.hredoc.job.funding.Account, java.lang.String)
	 */
    public @CacheResult SubObject getSubObject(Account account, String subObjectCode) {
    	
        // Parameter order follows the SQL: sub object code first, then account number.
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(SUB_OBJECT_SQL,
                new Object[] { subObjectCode, account.getAccountNumber() });

        if (rs.next()) {
        	
        	SubObject subObject = new SubObject();
        	subObject.setAccount(account);
        	subObject.setFiscalYear(rs.getInt("IU_UNIV_FISCAL_YR"));
        	subObject.setObjectCode(new ObjectCode(rs.getString("IU_FIN_OBJECT_CD")));
        	// The code is copied from the argument, not from the row.
        	subObject.setSubObjectCode(subObjectCode);
        	subObject.setSubObjectName(rs.getString("IU_FIN_SUB_OBJ_NM"));
        	
        	return subObject;     	
        }
        
        // Return null if the rs is empty
        return null;
    }
    
    /**
     * Gets the JdbcTemplate from the HredocServiceLocator. The JdbcTemplate
     * is used for database access.
     */
    protected JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

	/**
	 * @see edu.iu.hrms.hredoc.job.funding.services.SubObjectService#searchSubObjects(java.util.Map)
	 */
	public List<SubObject> searchSubObjects(Map<String, Object> searchCriteria) {
		
        String sql = SUB_OBJECT_SEARCH;
        List<Object> params = new ArrayList<Object>();
        
        params.add(searchCriteria.get("account.accountNumber"));
        params.add(searchCriteria.get("objectCode.objectCode"));
        params.add(searchCriteria.get("subObjectCode"));
        params.add(searchCriteria.get("subObjectName"));
        
        // Only the exact string "%" skips the year filter. Example: "%" leaves four parameters;
        // any other value appends the clause and a fifth, Integer parameter. A missing key gives
        // null, which is not "%", and new Integer(null) then throws NumberFormatException, as does
        // non-numeric text.
        if(!"%".equals(searchCriteria.get("fiscalYear"))){                
        	sql += " and IU_UNIV_FISCAL_YR = ?" ;
        	// The value must be a String; any other type fails the cast with ClassCastException.
        	params.add(new Integer((String)searchCriteria.get("fiscalYear")));
        }
        
        List<SubObject> results = new ArrayList<SubObject>();
        
        SqlRowSet rs = this.getJdbcTemplate().queryForRowSet(sql, params.toArray());
        
        while (rs.next()) {
        	
        	SubObject subObject = new SubObject();
        	// Each row gets its own Account that carries only the account number read from that
        	// row.
        	Account acccount = new Account();
        	acccount.setAccountNumber(rs.getString("IU_ACCOUNT_NBR"));
        	subObject.setAccount(acccount);
        	subObject.setFiscalYear(rs.getInt("IU_UNIV_FISCAL_YR"));
        	subObject.setObjectCode(new ObjectCode(rs.getString("IU_FIN_OBJECT_CD")));
        	subObject.setSubObjectName(rs.getString("IU_FIN_SUB_OBJ_NM"));
        	subObject.setSubObjectCode(rs.getString("IU_FIN_SUB_OBJ_CD"));
        	results.add(subObject);
        }	
        
		return results;
	}
}
