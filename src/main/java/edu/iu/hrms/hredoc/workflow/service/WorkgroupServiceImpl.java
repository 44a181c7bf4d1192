/*
 * Maps routing criteria (salary admin plan, document type, position type, campus) plus a workgroup
 * type to workgroup rows in HRE.HRE_WORKGROUP_T through JDBC, and maintains those rows.
 * getWorkgroup tries the exact criteria first, then widens by swapping one column at a time for a
 * stored "*" value. It also assigns a workflow responsibility id on first use and writes it back
 * to the row it matched. getResponsibleParty later turns such an id back into its workgroup, while
 * the other public methods save, delete, search and list rules keyed by the criteria columns and
 * resolve group names through the KIM group service.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.service.WorkflowInfo;
import org.kuali.rice.kew.workgroup.WorkflowGroupId;
import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.util.ObjectUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class WorkgroupServiceImpl implements WorkgroupService {
	private static final String WORGROUP_TABLE 					= "HRE.HRE_WORKGROUP_T";
	/**
	 * Counts rows matching all five criteria columns plus the group id; save(Long, ...) uses the
	 * count to choose between inserting a row and updating its responsibility id.
	 */
	private static final String WORKGROUP_CNT_STATEMENT 		= "select count(*) from "+ WORGROUP_TABLE + " where DOCUMENT_TYPE = ? and IU_POSITION_TYPE = ? and SAL_ADMIN_PLAN  = ? and CAMPUS = ? and WORKGROUP_TYPE = ? and WRKGRP_ID = ?";
	/**
	 * Binds sal_admin_plan first, unlike the other statements, which start with DOCUMENT_TYPE, so
	 * every caller must pass the plan value first.
	 */
	private static final String WORKGROUP_STATEMENT 			= "select * from " + WORGROUP_TABLE + " where sal_admin_plan = ? and document_type = ? and iu_position_type = ? and campus = ? and workgroup_type = ?";
	/**
	 * getResponsibleParty runs this and expects exactly one row per responsibility id.
	 */
	private static final String WORGROUP_RESP_ID_STATEMENT 		= "select * from " + WORGROUP_TABLE + " where responsibility_id = ?"; 
	private static final String WORKGROUP_COUNT_SQL = "select count(*) from " + WORGROUP_TABLE + " where document_type = ? and iu_position_type = ? and sal_admin_plan = ? and campus = ? and workgroup_type = ?";
	private static final String INSERT_WORKGROUP_SQL = "insert into  " + WORGROUP_TABLE + "(DOCUMENT_TYPE, IU_POSITION_TYPE, SAL_ADMIN_PLAN, CAMPUS, WORKGROUP_TYPE, WRKGRP_ID, RESPONSIBILITY_ID) values(?,?,?,?,?,?,?)";
	private static final String UPDATE_WORKGROUP_SQL = "update " + WORGROUP_TABLE + " set RESPONSIBILITY_ID = ? where  DOCUMENT_TYPE = ? and IU_POSITION_TYPE = ? and SAL_ADMIN_PLAN = ? and CAMPUS = ? and WORKGROUP_TYPE = ? and WRKGRP_ID = ?";
	private static final String FTY_WORKGROUP_TYPE = "F";
	/**
	 * Stored as a literal column value meaning any; WORKGROUP_STATEMENT matches it by equality, so
	 * a catch-all rule needs "*" in the column itself.
	 */
	private static final String WILDCARD = "*";
	/**
	 * Keys on five columns without WRKGRP_ID, so it removes every group row for those criteria and
	 * that type.
	 */
	private static final String DELETE_WORKGROUP_SQL = "delete from " + WORGROUP_TABLE + " where  DOCUMENT_TYPE = ? and IU_POSITION_TYPE = ? and SAL_ADMIN_PLAN = ? and CAMPUS = ? and WORKGROUP_TYPE = ?";
	
	/**
	 * The three ROUTING statements key on the five criteria columns without WRKGRP_ID, so
	 * save(WorkgroupRouting, boolean) treats criteria plus type as one rule whose group it
	 * replaces.
	 */
	public static final String SELECT_WORKGROUP_ROUTING = "select count(*) from hre.hre_workgroup_t where DOCUMENT_TYPE = ? and IU_POSITION_TYPE = ? and SAL_ADMIN_PLAN = ? and CAMPUS = ? and WORKGROUP_TYPE = ?";
	public static final String UPDATE_WORKGROUP_ROUTING = "update hre.hre_workgroup_t set WRKGRP_ID = ? where DOCUMENT_TYPE = ? and IU_POSITION_TYPE = ? and SAL_ADMIN_PLAN = ? and CAMPUS = ? and WORKGROUP_TYPE = ?";
	public static final String INSERT_WORKGROUP_ROUTING = "insert into hre.hre_workgroup_t(DOCUMENT_TYPE, IU_POSITION_TYPE, SAL_ADMIN_PLAN, CAMPUS, WORKGROUP_TYPE, WRKGRP_ID) values (?,?,?,?,?,?) ";
	
	/**
	 * Builds a fresh RoutingData holding the key combination actually matched; the campus goes
	 * into location, which save(Long, ...) reads back.
	 */
	private RoutingData setRoutingData(String salAdminPlan, String documentType, String positionType, String campus){
    	RoutingData newRoutingData = new RoutingData();
    	newRoutingData.setDocumentType(documentType);
    	newRoutingData.setPositionType(positionType);
    	newRoutingData.setSalAdminPlan(salAdminPlan);
    	newRoutingData.setLocation(campus);
    	return newRoutingData;
	}

    /**
     * Widens the search in a fixed order: exact match, then plan "*", then plan and document type
     * "*", then position type "*" as well, then all four "*". For example, with no exact row but a
     * row (*, DOC, POS, campus), the second query wins and newRoutingData records plan "*" so
     * later writes hit that row. Only the first row of the winning query is used.
     */
    public WorkgroupRouting getWorkgroup(RoutingData routingData, String workgroupType) throws WorkflowException {
        WorkgroupRouting workgroupRouting = null;
        RoutingData newRoutingData = setRoutingData(routingData.getSalAdminPlan(), 
        													routingData.getDocumentType(), routingData.getPositionType(),
															routingData.getCampus());

        // The public overload binds the values from routingData in the statement's order.
        List<WorkgroupRouting> workgroupRoutingList = getWorkgroupRoutingList(routingData, workgroupType);
        if(workgroupRoutingList.size() == 0) {
        	newRoutingData = setRoutingData(WILDCARD, routingData.getDocumentType(), 
        						routingData.getPositionType(), routingData.getCampus());

        	// Arguments bind by position to sal_admin_plan, document_type, iu_position_type,
        	// campus and workgroup_type, so the wildcard given first stands for the plan.
        	workgroupRoutingList = getWorkgroupRoutingList(WILDCARD, routingData.getDocumentType(), 
					routingData.getPositionType(), routingData.getCampus(), workgroupType);
        	
        	
            if(workgroupRoutingList.size() == 0) {
            	newRoutingData = setRoutingData(WILDCARD, WILDCARD, routingData.getPositionType(), routingData.getCampus());

            	workgroupRoutingList = getWorkgroupRoutingList(WILDCARD, WILDCARD, routingData.getPositionType(), 
								routingData.getCampus(), workgroupType);
                if(workgroupRoutingList.size() == 0) {
                	newRoutingData = setRoutingData(WILDCARD, WILDCARD, WILDCARD, routingData.getCampus());
                	workgroupRoutingList = getWorkgroupRoutingList(WILDCARD, WILDCARD, WILDCARD, 
									routingData.getCampus(), workgroupType);
                    if(workgroupRoutingList.size() == 0) {
                    	newRoutingData = setRoutingData(WILDCARD, WILDCARD, WILDCARD, WILDCARD);
                    	workgroupRoutingList = getWorkgroupRoutingList(WILDCARD, WILDCARD, WILDCARD, 
										WILDCARD, workgroupType);					
                    	if(workgroupRoutingList.size() == 0) {
                        	// if there is still not a workgroup, if approver throw exception, otherwise return null and leave workflow to figure it out
							if ("A".equals(workgroupType)) {
								throw new HreRuntimeException("The system encountered an error while attempting to determine if you are the Final Approver for this document.");							}
							else {
								// Any type other than "A", including null, ends here with no
								// routing.
								return null;
							}
                    	}
                    }
                }
            }
        }

        if(workgroupRoutingList.size() > 0) {
            workgroupRouting = (WorkgroupRouting)workgroupRoutingList.get(0);
            // WorkgroupMapper reads the column with getLong, which yields 0 for SQL NULL, so the 0
            // test is what catches an id that was never set.
            if(workgroupRouting.getResponsibilityId() == null || workgroupRouting.getResponsibilityId().longValue() == 0) {
				// A new id is requested from the workflow service and saved against
				// newRoutingData, the possibly wildcarded key that matched, plus the row's group
				// id. It is then copied onto the returned object, so the caller sees it without
				// reading the row again.
				Long responsibilityId = new WorkflowInfo().getNewResponsibilityId();
				save(responsibilityId,  newRoutingData, workgroupType, workgroupRouting.getWorkgroupId());
				workgroupRouting.setResponsibilityId(responsibilityId);
            }
        }
        return workgroupRouting;
    }
    
    /**
     * Values bind in the order passed: first to sal_admin_plan, then document_type,
     * iu_position_type, campus and workgroup_type, which is the order getWorkgroup uses when it
     * passes the wildcard first.
     */
    private List<WorkgroupRouting> getWorkgroupRoutingList(String documentType, String positionType, String salAdminPlan, String campus, String workgroupType) {
		Object [] params = {documentType,positionType,salAdminPlan,campus,workgroupType};
		Object rtrn = getJdbcTemplate().query(WORKGROUP_STATEMENT, params, new WorkgroupMapper());
		return (List<WorkgroupRouting>) rtrn;
    }
    
    /**
     * Targets the row identified by the five criteria plus the group id: a count of 0 inserts a
     * new row carrying the id, and any other count updates the id on every matching row. Campus is
     * read from location, so routingData must be filled the way setRoutingData fills it.
     */
    public void save(Long responsibilityId, RoutingData routingData, String workgroupType, String workgroupId) {
    	Object [] args = {routingData.getDocumentType(),
    					routingData.getPositionType(),
    					routingData.getSalAdminPlan(),
    					routingData.getLocation(),
                    	workgroupType,
                    	workgroupId
                    	};
    	int count = getJdbcTemplate().queryForInt(WORKGROUP_CNT_STATEMENT, args);
    	if (count == 0) {
			Object [] params = {routingData.getDocumentType(),
								routingData.getPositionType(),
								routingData.getSalAdminPlan(),
								routingData.getLocation(),
								workgroupType,
								workgroupId,
								responsibilityId
					};
			getJdbcTemplate().update(INSERT_WORKGROUP_SQL, params);
		}
    	else {
			Object [] params = {responsibilityId,
								routingData.getDocumentType(),
								routingData.getPositionType(),
								routingData.getSalAdminPlan(),
								routingData.getLocation(),
								workgroupType,
								workgroupId
					};
			getJdbcTemplate().update(UPDATE_WORKGROUP_SQL, params);
    	}
    }
	
    /**
     * queryForObject requires exactly one row for the id; Spring throws
     * IncorrectResultSizeDataAccessException when none or several match. The inline mapper copies
     * WorkgroupMapper's columns but skips the group-name lookup, since only the group id is
     * returned.
     */
    public ResponsiblePartyDTO getResponsibleParty(Long resposibilityId) throws WorkflowException {
		Object [] params = {resposibilityId};
		WorkgroupRouting workgroupRouting = (WorkgroupRouting)getJdbcTemplate().queryForObject(WORGROUP_RESP_ID_STATEMENT, params,
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						WorkgroupRouting workgroupRouting = new WorkgroupRouting();
						workgroupRouting.setResponsibilityId(rs.getLong("responsibility_id"));
						RoutingData routingData = new RoutingData();
						routingData.setDocumentType(rs.getString("document_type"));
						routingData.setPositionType(rs.getString("iu_position_type"));
						routingData.setSalAdminPlan(rs.getString("sal_admin_plan"));
						routingData.setLocation(rs.getString("campus"));
						workgroupRouting.setRoutingData(routingData);
						workgroupRouting.setWorkgroupType(rs.getString("workgroup_type"));
						workgroupRouting.setWorkgroupId(rs.getString("wrkgrp_id"));
						return workgroupRouting;
					}
				}
		);
        return ResponsiblePartyDTO.fromGroupId(workgroupRouting.getWorkgroupId());
    }
    
    /**
     * Exact-match query in statement order; a "*" in routeData matches only rows that store "*".
     */
    public List<WorkgroupRouting> getWorkgroupRoutingList(RoutingData routeData, String workgroupType) {
    	Object [] params = {routeData.getSalAdminPlan(),
    						routeData.getDocumentType(),
    						routeData.getPositionType(),
    						routeData.getCampus(),
    						workgroupType
    						};
		Object rtrn = getJdbcTemplate().query(WORKGROUP_STATEMENT, params, new WorkgroupMapper());
		return (List<WorkgroupRouting>) rtrn;
    }
    
	/**
	 * Creates a new JdbcTemplate on each call over the locator's data source; the rule-maintenance
	 * methods further down use the locator's own template instead.
	 */
	private JdbcTemplate getJdbcTemplate() {
		return new JdbcTemplate(HredocServiceLocator.getDataSource());
	}
	
	/**
	 * Maps one table row, then calls the KIM group service for its name, so each mapped row costs
	 * one group-service call. wrkgrp_id must hold a numeric string, because Long.valueOf throws
	 * NumberFormatException otherwise and the whole query fails. A group that is not found leaves
	 * the name unset but keeps the row.
	 */
	private static final class WorkgroupMapper implements RowMapper {
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			WorkgroupRouting workgroupRouting = new WorkgroupRouting();
			workgroupRouting.setResponsibilityId(rs.getLong("responsibility_id"));
			RoutingData routingData = new RoutingData();
			routingData.setDocumentType(rs.getString("document_type"));
			routingData.setPositionType(rs.getString("iu_position_type"));
			routingData.setSalAdminPlan(rs.getString("sal_admin_plan"));
			routingData.setLocation(rs.getString("campus"));
			workgroupRouting.setRoutingData(routingData);
			workgroupRouting.setWorkgroupType(rs.getString("workgroup_type"));
			workgroupRouting.setWorkgroupId(rs.getString("wrkgrp_id"));
			// now pull the group and set its name on the routing object
			WorkflowGroupId groupNameId = new WorkflowGroupId(Long.valueOf(workgroupRouting.getWorkgroupId()));
			GroupInfo groupInfo = KIMServiceLocator.getGroupService().getGroupInfo(groupNameId.getGroupId().toString());
			if (ObjectUtils.isNotNull(groupInfo)) {
				workgroupRouting.setWorkgroup(groupInfo.getGroupName());
			}
			return workgroupRouting;
		}
	}

    /**
     * This method removes a Workgroup Rule
     */
	public void delete(WorkgroupRouting workgroupRouting) {
		Object [] args = {workgroupRouting.getRoutingData().getDocumentType(),
		                workgroupRouting.getRoutingData().getPositionType(),
		                workgroupRouting.getRoutingData().getSalAdminPlan(),
		                workgroupRouting.getRoutingData().getLocation(),
		                workgroupRouting.getWorkgroupType()
		                };
		getJdbcTemplate().update(DELETE_WORKGROUP_SQL, args);
	}

	public List<WorkgroupRouting> searchWorkgroups(Map<String, Object> searchCriteria) {
		// The four criteria are LIKE patterns taken unchanged from the map, so callers supply any
		// % wildcards; a plain value matches only exact text.
		String sql = "select * from hre.hre_workgroup_t where sal_admin_plan like ? and document_type like ? and iu_position_type like ? and campus like ? and workgroup_type = ?";
		// build params
		List<Object> params = new ArrayList<Object>();
		params.add(searchCriteria.get("routingData.salAdminPlan"));
		params.add(searchCriteria.get("routingData.documentType"));
		params.add(searchCriteria.get("routingData.positionType"));
		params.add(searchCriteria.get("routingData.campus"));
		// only approver (A) workgroups are searched
		params.add("A");
		
		List<WorkgroupRouting> results = new ArrayList<WorkgroupRouting>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, params.toArray());
		while (rs.next()) {

			WorkgroupRouting workgroupRouting = new WorkgroupRouting();
			workgroupRouting.setResponsibilityId(rs.getLong("responsibility_id"));
			RoutingData routingData = new RoutingData();
			routingData.setDocumentType(rs.getString("document_type"));
			routingData.setPositionType(rs.getString("iu_position_type"));
			routingData.setSalAdminPlan(rs.getString("sal_admin_plan"));
			routingData.setLocation(rs.getString("campus"));
			workgroupRouting.setRoutingData(routingData);
			workgroupRouting.setWorkgroupType(rs.getString("workgroup_type"));
			workgroupRouting.setWorkgroupId(rs.getString("wrkgrp_id"));
			workgroupRouting.setWorkgroupId(rs.getString("wrkgrp_id"));
			// now pull the group and set the name on the Routing Object used for displaying search results
			WorkflowGroupId groupNameId = new WorkflowGroupId(Long.valueOf(workgroupRouting.getWorkgroupId()));
			GroupInfo groupInfo = KIMServiceLocator.getGroupService().getGroupInfo(groupNameId.getGroupId().toString());
			// Unlike WorkgroupMapper, this drops rows whose group cannot be found from the
			// results.
			if (groupInfo != null) {
				workgroupRouting.setWorkgroup(groupInfo.getGroupName());
				results.add(workgroupRouting);
			}
		}
		return results;
	}
	
	public List<String> getApproverGroups() {
		List<String> lstApp = new ArrayList<String>();
		// No DISTINCT, so a group used by several approver rules appears once per row.
		String sql = "select wrkgrp_id from hre.hre_workgroup_t where workgroup_type = ?";
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, new Object[]{"A"});
		while (rs.next()) {
			lstApp.add(rs.getString("wrkgrp_id"));	
		}
		return lstApp;
	}

    /**
     * Delegates with updates allowed, so an existing rule for the same criteria gets its group
     * replaced.
     */
    public void save(WorkgroupRouting workgroupRouting) {
    	save(workgroupRouting,true);
    }

    /**
     * 
     * This method is used to restrict duplicate route rule entries
     */
	 public void save(WorkgroupRouting workgroupRouting, boolean allowUpdate) {
	    	Object [] args = {workgroupRouting.getRoutingData().getDocumentType(),
	    					  workgroupRouting.getRoutingData().getPositionType(),
	    					  workgroupRouting.getRoutingData().getSalAdminPlan(),
	    					  workgroupRouting.getRoutingData().getCampus(),
	                    	  workgroupRouting.getWorkgroupType()
	                    	};
	    	
	    	// The group is looked up by the name in getWorkgroup, not by workgroupId, and its id
	    	// is the value that gets stored.
	    	GroupInfo groupInfo = HredocServiceLocator.getHreUserGroupService().getGroupInfo(workgroupRouting.getWorkgroup());
	    	if (groupInfo == null)
	    		throw new HreRuntimeException("The workgroup " + workgroupRouting.getWorkgroup() + " could not be found.");

	    	// Counts rules for the five criteria regardless of group, so a different group for the
	    	// same criteria still counts as an existing rule.
	    	int result = HredocServiceLocator.getHreJdbcTemplate().queryForInt(SELECT_WORKGROUP_ROUTING, args);
	        if (result > 0) {
	        	// if we are not suppose to be able to override, throw error
	        	if (!allowUpdate)
	        		throw new HreRuntimeException("There is already a rule set up for this route criteria.");
				// if result exists, we will update
				args = new Object [] {groupInfo.getGroupId(),							
										workgroupRouting.getRoutingData().getDocumentType(),
										workgroupRouting.getRoutingData().getPositionType(),
										workgroupRouting.getRoutingData().getSalAdminPlan(),
										workgroupRouting.getRoutingData().getCampus(),
										workgroupRouting.getWorkgroupType()
				};
					// Only WRKGRP_ID changes; any responsibility id already on the matched rows is
					// kept.
					HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_WORKGROUP_ROUTING, args);
	    	} else {
	    		// otherwise, we insert
	    		args = new Object [] {
            			workgroupRouting.getRoutingData().getDocumentType(),
						workgroupRouting.getRoutingData().getPositionType(),
						workgroupRouting.getRoutingData().getSalAdminPlan(),
						workgroupRouting.getRoutingData().getCampus(),
						workgroupRouting.getWorkgroupType(),
						groupInfo.getGroupId()
				};
	        	// RESPONSIBILITY_ID is left out of the insert; getWorkgroup assigns one when it
	        	// first matches a row whose id reads as null or 0.
	        	HredocServiceLocator.getHreJdbcTemplate().update(INSERT_WORKGROUP_ROUTING, args);
	    	}

	    }
	 
    /**
     * This method returns whether no workgroup rule exists yet for the given route criteria
     */
	public boolean isOperationAllowed(
			WorkgroupRouting workgroupRouting) {
		Object [] args = {workgroupRouting.getRoutingData().getDocumentType(),
                  workgroupRouting.getRoutingData().getPositionType(),
                  workgroupRouting.getRoutingData().getSalAdminPlan(),
                  workgroupRouting.getRoutingData().getCampus(),
            	  workgroupRouting.getWorkgroupType()
            	};
		
		KIMServiceLocator.getGroupService().getGroupInfo(workgroupRouting.getWorkgroupId());
		
    	// Same five-column count as save(WorkgroupRouting, boolean), so true here means that save
    	// would insert rather than update or refuse.
    	int result = HredocServiceLocator.getHreJdbcTemplate().queryForInt(SELECT_WORKGROUP_ROUTING, args);
    	// if a rule already exists, return false
    	// otherwise, return true
		if (result >0)
			return false;
		else
			return true;
	}
}
