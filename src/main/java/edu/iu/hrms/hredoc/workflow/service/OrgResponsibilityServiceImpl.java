/*
 * Reads and writes EN_ORG_RESP_ID_T through a JDBC template built on the "dataSource" data source.
 * Every row is addressed by org code, chart code and approver type. save inserts when that key has
 * no row and otherwise rewrites the id. Both finders map the first matching row to an
 * OrgResponsibilityId, or return null when none matches.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.OrgResponsibilityId;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class OrgResponsibilityServiceImpl implements OrgResponsibilityService {
    
	/**
	 * Parameters go in chart, org, type order, unlike the org, chart order used by the write
	 * statements below.
	 */
	private static final String GET_ORG_RESP_ID_SQL = "select * from EN_ORG_RESP_ID_T where FIN_COA_CD = ? and ORG_CD = ? and ORG_RESP_ID_APRVR_TYP_CD = ?";

	private static final String GET_ORG_RESP_IDS_SQL = "select * from EN_ORG_RESP_ID_T where ORG_RESP_ID = ?";

    /**
     * Column order is org, chart, id, type, lock version, and the insert arguments in save follow
     * this order.
     */
    private static final String INSERT_ORG_RESP_SQL = "insert into EN_ORG_RESP_ID_T(ORG_CD,FIN_COA_CD,ORG_RESP_ID,ORG_RESP_ID_APRVR_TYP_CD,DB_LOCK_VER_NBR) values(?,?,?,?,?)";
    private static final String UPDATE_ORG_RESP_SQL = "update EN_ORG_RESP_ID_T set ORG_RESP_ID = ? where ORG_CD = ? and FIN_COA_CD = ? and ORG_RESP_ID_APRVR_TYP_CD = ?";
    private static final String COUNT_ORG_RESP_SQL = "select count(*) from EN_ORG_RESP_ID_T where ORG_RESP_ID = ?";
   
	
	public void save(OrgResponsibilityId orgResponsibilityId) {
		
            Object[] args = {orgResponsibilityId.getOrgCd(), orgResponsibilityId.getFinCoaCd(), orgResponsibilityId.getApproverType()};
            int count = 0;
            // A count of zero for the key means no row exists yet and leads to an insert. Any
            // other count leads to the update branch.
            count = getJdbcTemplate().queryForInt("select count(*) FROM EN_ORG_RESP_ID_T where ORG_CD = ? and FIN_COA_CD = ? and ORG_RESP_ID_APRVR_TYP_CD = ?", args);
            if(count == 0){
                args = new Object[]{orgResponsibilityId.getOrgCd(), orgResponsibilityId.getFinCoaCd(), orgResponsibilityId.getOrgResponsibilityId(), orgResponsibilityId.getApproverType(), orgResponsibilityId.getLockVerNbr()};                
                getJdbcTemplate().update(INSERT_ORG_RESP_SQL,args);
            } else {
                // Only the id changes on update. The stored lock version is left as it was, and
                // the object's lock version is used only on insert.
                args = new Object[]{orgResponsibilityId.getOrgResponsibilityId(), orgResponsibilityId.getOrgCd(), orgResponsibilityId.getFinCoaCd(), orgResponsibilityId.getApproverType()};
                getJdbcTemplate().update(UPDATE_ORG_RESP_SQL,args);                
            }
	}

	/**
	 * Removes every row matching the key. When none match, the update affects zero rows and
	 * nothing is reported.
	 */
	public void delete(OrgResponsibilityId orgResponsibilityId) {
		String sql = "delete from EN_ORG_RESP_ID_T where ORG_CD = ? AND FIN_COA_CD = ? AND ORG_RESP_ID_APRVR_TYP_CD = ?";
		Object[] args = new Object[]{orgResponsibilityId.getOrgCd(),orgResponsibilityId.getFinCoaCd(),orgResponsibilityId.getApproverType()};
		getJdbcTemplate().update(sql,args);
	}

	/**
	 * The id is bound as its string form, so a null id fails on toString before any query runs.
	 */
	public OrgResponsibilityId findByResponsibilityId(Long reponsibilityId) {

		Object[] params = new Object[] {reponsibilityId.toString()};
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_ORG_RESP_IDS_SQL, params);
        // If several rows share the id, only the first is mapped.
        if (rs.next()) {
            OrgResponsibilityId orgResponsibilityId = new OrgResponsibilityId();
            orgResponsibilityId.setOrgResponsibilityId(rs.getLong("org_resp_id"));
            orgResponsibilityId.setApproverType(rs.getString("org_resp_id_aprvr_typ_cd"));
            orgResponsibilityId.setFinCoaCd(rs.getString("fin_coa_cd"));
            orgResponsibilityId.setOrgCd(rs.getString("org_cd"));
            orgResponsibilityId.setLockVerNbr(rs.getInt("db_lock_ver_nbr"));

            return orgResponsibilityId;
        }
		return null;

	}

	/**
	 * Returns the first row for the key, or null when there is none.
	 */
	public OrgResponsibilityId findResponsibilityId(String finCoaCd,
			String orgCd, String approverType) {
        Object[] params = new Object[] {finCoaCd, orgCd, approverType};
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_ORG_RESP_ID_SQL, params);
        if (rs.next()) {
            OrgResponsibilityId orgResponsibilityId = new OrgResponsibilityId();
            orgResponsibilityId.setOrgResponsibilityId(rs.getLong("org_resp_id"));
            orgResponsibilityId.setApproverType(rs.getString("org_resp_id_aprvr_typ_cd"));
            orgResponsibilityId.setFinCoaCd(rs.getString("fin_coa_cd"));
            orgResponsibilityId.setOrgCd(rs.getString("org_cd"));
            orgResponsibilityId.setLockVerNbr(rs.getInt("db_lock_ver_nbr"));

            return orgResponsibilityId;
        }
		return null;
	}

	/**
	 * Package-private, and it builds a new template on each call, so each statement in save gets
	 * its own template.
	 */
	JdbcTemplate getJdbcTemplate(){
	return new JdbcTemplate(HredocServiceLocator.getDataSource("dataSource"));	
	}

}
