/*
 * Records, for an HR document, the ordered list of steps (rows in hre_document_stp_t) that name
 * the PeopleSoft components to be written, and stages the matching data rows through the
 * data-creator classes. saveToStepTable is the entry point: it first checks whether any step of
 * the document is already marked 'Y', and only if none is does it dispatch on the document's class
 * to one per-type method. Each per-type method inserts step rows with status 'N', numbered from a
 * local counter, often collects the inserted component names in a list, and then runs the data
 * creators for those components in the same order. The remaining public methods read, count,
 * upsert and delete step rows by document id and step number. All SQL here goes through the
 * JdbcTemplate returned by HredocServiceLocator.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.CreateAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.rule.CreateAdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.additionalpay.document.rule.HireForSummerPayDocumentRule;
import edu.iu.hrms.hredoc.adminpost.document.AdministrativePostDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.document.MaintainFundingDocument;
import edu.iu.hrms.hredoc.job.document.MaintainJobDataDocument;
import edu.iu.hrms.hredoc.job.document.MaintainTimeAssignmentsDocument;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.job.document.MassTerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.RenewContractDocument;
import edu.iu.hrms.hredoc.job.document.TerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.AdditionalPayDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.AdminPostDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.AssignmentsDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.ContractDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.JobDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.MassDocumentDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.PersonDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.PositionDataCreator;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.WorkStudyDataCreator;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.position.Incumbent;
import edu.iu.hrms.hredoc.position.document.CreatePositionDocument;
import edu.iu.hrms.hredoc.position.document.MaintainPositionDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.document.MaintainWorkflowDocumentDataDocument;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class StepTableServiceImpl implements StepTableService {
    /**
     * Ten positional parameters in column order: document id, step number, row effective date,
     * employee record, emplid, document type, component name, status, timestamp, operator id.
     * Every insert below passes an Object array in exactly this order, so changing the column list
     * means changing each array.
     */
    private static final String INSERT_STEPS_SQL = "insert into hre.hre_document_stp_t (document_id, step_no, row_effdt, empl_rcd, emplid, document_type, component_name, status, timestamp, operid) " +
    "values( ?,?,?,?,?,?,?,?,?,?)";
    /**
     * Copies the position's long description into the document data table for one document id;
     * only the maintain-position save uses it, binding the id as BIGINT.
     */
    private static final String UPDATE_DOCUMENT_POSITION_SQL = "update hre.hre_document_data2_t set position_descrlong = ? where document_id = ?";
    /**
     * The component constants below are written into the COMPONENT_NAME column and also serve as
     * keys in the local components lists that decide which data creator runs after the steps are
     * inserted.
     */
    private static final String POSITION_COMPONENT_NAME = "POSITION_DATA";
    private static final String JOB_COMPONENT_NAME = "JOB_DATA";
    private static final String CONTRACT_COMPONENT_NAME = "CONTRACT_PAY";
    private static final String PERSON_COMPONENT_NAME = "SCC_BIO_DEMO";
    private static final String ADMIN_POST_COMPONENT_NAME = "EG_ADMIN_POSTS";
    private static final String NAMES_COMPONENT_NAME = "NAMES_PERS";
    private static final String ADDITIONAL_PAY_COMPONENT_NAME = "ADDITIONAL_PAY";
    private static final String HIRE_COMPONENT_NAME = "JOB_DATA_EMP";
    private static final String ADD_POI_COMPONENT_NAME = "JOB_DATA_POI";
    private static final String WORK_STUDY_COMPONENT_NAME = "IU_WORK_STUDY";

    /**
     * Pending ('N') and finished ('Y') step counts back isDocumentSavedToPS and isSaveToPSBegan.
     */
    private static final String STEPS_NOT_COMPLETE_COUNT_SQL = "select count(*) from HRE_DOCUMENT_STP_T where document_id = ? and status = 'N'";
    private static final String STEPS_COMPLETE_COUNT_SQL = "select count(*) from HRE_DOCUMENT_STP_T where document_id = ? and status = 'Y'";
    private static final String DELETE_STEP_BY_DOC_ID_STEP_NUMBER = "delete from hre.hre_document_stp_t where document_id = ? and step_no = ?";
    /**
     * The timestamp arrives as a string and is parsed with to_date in mm/dd/yyyy hh24:mi:ss, the
     * same format getStep and getSteps produce with to_char, so a step read by getStep can be
     * passed back to update unchanged.
     */
    private static final String UPDATE_STEP_BY_DOC_ID_STEP_NUMBER = "update hre.hre_document_stp_t set ROW_EFFDT = ?, EMPLID = ?, EMPL_RCD = ?, " +
    		"DOCUMENT_TYPE = ?, COMPONENT_NAME = ?, STATUS = ?, TIMESTAMP = to_date(?,'mm/dd/yyyy hh24:mi:ss'), OPERID\t= ? where document_id = ? and step_no = ?";
    private static final String COUNT_STEP_SQL = "select count(*) from hre.hre_document_stp_t where document_id = ? and step_no = ?";
    /**
     * Same columns and to_char timestamp format as the query in getSteps, narrowed to one step
     * number.
     */
    private static final String GET_STEP_BY_DOCID_STEP_NUMBER = "select DOCUMENT_ID, STEP_NO, ROW_EFFDT, EMPLID, EMPL_RCD, DOCUMENT_TYPE, COMPONENT_NAME, STATUS, to_char(TIMESTAMP, 'mm/dd/yyyy hh24:mi:ss') as TIMESTAMP, OPERID from hre.hre_document_stp_t where document_id = ? and step_no = ?";

    /**
     * Picks the first matching branch in the order written; a document of none of these classes
     * gets no steps. MassEmployeeDocument is only tested inside the EmployeeActivitiesDocument
     * branch, so a mass document reaches saveMassEmployeeDocumentSteps only when it is also an
     * EmployeeActivitiesDocument.
     */
    public void saveToStepTable(Document document) {

        //If the save to PeopleSoft has already begun, leave the steps alone
        if (isSaveToPSBegan(document)) {
            return;
        } else {
            if (document instanceof PersonDocument) {
                savePersonDocumentSteps(document);
            } else if (document instanceof AdditionalPayDocument) {
                saveAdditionalPayDocumentSteps(document);
            } else if (document instanceof AdministrativePostDocument) {
                saveAdministrativePostDocumentSteps(document);
            } else if (document instanceof EmployeeActivitiesDocument) {
                if (document instanceof MassEmployeeDocument) {
                    saveMassEmployeeDocumentSteps(document);
                } else {
                    saveEmployeeActivitiesDocumentSteps(document);
                }
            } else if (document instanceof MaintainPositionDocument) {
                saveMaintainPositionDocumentSteps(document);
            } else if (document instanceof CreatePositionDocument) {
                saveCreatePositionDocumentSteps(document);
            } else if (document instanceof MaintainWorkflowDocumentDataDocument) {
                saveWorkflowDocumentData(document);
            }
        }

    }
    
    /**
     * Step 1 is always the bio/demo component; step 2 (NAMES_PERS) is added only when the
     * preferred or passport name carries a first or last name. Example: preferred name null,
     * passport last name set, so needName becomes true and two steps are written, numbered 1 and
     * 2.
     */
    public void savePersonDocumentSteps(Document document) {
        int stepNo = 1;
        PersonDocument doc = (PersonDocument) document;
        boolean needName = false;
        getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{ doc.getDocumentNumber(), stepNo, doc.getPerson().getEffdtBioDemo(), doc.getPerson().getEmpl_rcd(), doc.getPerson().getEmplid(), doc.getDocumentType(), PERSON_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId()});
        stepNo++;
        // The preferred name is checked first and the passport name only when the preferred one
        // gave false; a null name object counts as no name.
        if (doc.getPerson().getPreferredName() != null) {
        	needName = (doc.getPerson().getPreferredName().getLastName() != null || doc.getPerson().getPreferredName().getFirstName() != null); 
        }
        if (!needName) {
        	if (doc.getPerson().getPassportName() != null) {
        		needName = (doc.getPerson().getPassportName().getLastName() != null || doc.getPerson().getPassportName().getFirstName() != null); 
        	}
        }
        if (needName) {
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{ doc.getDocumentNumber(), stepNo, doc.getPerson().getEffdtBioDemo(), doc.getPerson().getEmpl_rcd(), doc.getPerson().getEmplid(), doc.getDocumentType(), NAMES_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId()});
       	}
        // Data rows are staged only after the step rows are in place.
        PersonDataCreator dataCreator = new PersonDataCreator();
        dataCreator.saveRows(doc);
    }

    /**
     * One POSITION_DATA step; employee record and emplid are written as empty strings because the
     * step is tied to a position, not an employee.
     */
    public void saveCreatePositionDocumentSteps(Document document) {
        int stepNo = 1;
        CreatePositionDocument doc = (CreatePositionDocument) document;
        getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{ doc.getDocumentNumber(), stepNo, doc.getPosition().getEffectiveDate(), "", "", doc.getDocumentType(), POSITION_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId()});
        PositionDataCreator dataCreator = new PositionDataCreator();
        dataCreator.saveRows(doc);
    }

    /**
     * Step 1 is the position itself; then each incumbent flagged for update gets its own JOB_DATA
     * step on the position's effective date. Example: three incumbents with only the second and
     * third flagged yields steps 1, 2 and 3, with no gaps.
     */
    public void saveMaintainPositionDocumentSteps(Document document) {
        int stepNo = 1;
        MaintainPositionDocument doc = (MaintainPositionDocument) document;
        String documentType = doc.getDocumentType();
        String documentId = doc.getDocumentNumber();
        String networkId = doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
        getJdbcTemplate().update(INSERT_STEPS_SQL,
        		new Object[]{ documentId, stepNo, doc.getPosition().getEffectiveDate(), "", "", documentType, POSITION_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
        if(!doc.getPosition().isPooled()) {
        	//If the position is pooled, do not save incumbent rows
            List<Incumbent> incumbents = doc.getPosition().getIncumbents();
            for(ListIterator<Incumbent> it = incumbents.listIterator(); it.hasNext();) {
                Incumbent currIncumbent = (Incumbent)it.next();
                if (currIncumbent.isUpdateIncumbent()) {
                    // The counter moves only for flagged incumbents, which keeps the numbering
                    // consecutive.
                    stepNo++;
                	getJdbcTemplate().update(INSERT_STEPS_SQL,
                        	new Object[]{ doc.getDocumentNumber(), stepNo, doc.getPosition().getEffectiveDate(), currIncumbent.getEmplRecord(), currIncumbent.getEmplid(), doc.getDocumentType(), JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId()});
                }
            }
        }
        // The long description is copied to the document data table before the position rows are
        // staged.
        getJdbcTemplate().update(UPDATE_DOCUMENT_POSITION_SQL, new Object[] {doc.getPosition().getLongDescription(), documentId}, new int[] {Types.CHAR, Types.BIGINT});
        PositionDataCreator dataCreator = new PositionDataCreator();
        dataCreator.saveRows(doc);
    }

    /**
     * A single admin post step; the effective date comes from the document and the employee record
     * and emplid from the document's job.
     */
    public void saveAdministrativePostDocumentSteps(Document document) {
        int stepNo = 1;
        AdministrativePostDocument doc = (AdministrativePostDocument) document;
        getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{ doc.getDocumentNumber(), stepNo, doc.getEffectiveDate(), doc.getJob().getEmployee().getEmpl_rcd(), doc.getJob().getEmployee().getEmplid(), doc.getDocumentType(), ADMIN_POST_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId()});
        AdminPostDataCreator dataCreator = new AdminPostDataCreator();
        dataCreator.saveRows((HreDocument)document);
    }

    /**
     * stepNo starts at 0 and is raised before every insert, so the first step is 1. Possible
     * steps, in order: a hire step, an admin post step, then the additional pay step that is
     * always written. The components list mirrors the inserted steps, and the final loop runs the
     * data creators in that same order.
     */
    public void saveAdditionalPayDocumentSteps(Document document) {
        AdditionalPayDocument doc = (AdditionalPayDocument) document;
        List<String> components = new ArrayList<String>();
        int stepNo = 0;
        Job job;
        // Hire documents carry their job on the document itself; the others use the job attached
        // to the additional pay.
        if (doc instanceof HireForAdditionalPayDocument) {
            job = ((HireForAdditionalPayDocument) document).getJob();
        } else {
            job = doc.getAdditionalPay().getJob();
        }

        // For create and hire documents the job's effective sequence (max sequence for emplid,
        // record and employee effdt) and the additional sequence (from the emplid and earn code)
        // are set here, because the data creators read these values later.
        if (doc instanceof CreateAdditionalPayDocument || doc instanceof HireForAdditionalPayDocument) {
            Integer nextSeq = HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(
                    job.getEmployee().getEmplid(),
                    job.getEmployee().getEmpl_rcd(),
                    job.getEmployee().getEffdt());
            job.setEffectiveSequence(nextSeq);
            //Reusing the additional pay rule
            doc.getAdditionalPay().setAdditionalSequence(
                    new CreateAdditionalPayDocumentRule().getNextAdditionalSequence(
                            job.getEmployee().getEmplid(),
                            doc.getAdditionalPay().getEarnCode().getEarnCode()));
        }

        // The admin post check and its data creator always use the additional pay's job, which for
        // hire documents can differ from the job chosen above.
        Job adminPostJob = doc.getAdditionalPay().getJob();
        Integer emplRcd = job.getEmplRecord();
        String emplid = job.getEmployee().getEmplid();
        String documentId = doc.getDocumentNumber();
        String networkId = doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
        Date effdt;

        // One effective date is used for every step of this document: the job's for hire
        // documents, otherwise the additional pay's.
        if (doc instanceof HireForAdditionalPayDocument) {
            effdt = job.getEffectiveDate();
        } else {
            effdt = doc.getAdditionalPay().getEffectiveDate();
        }

        // Summer pay hires add a hire step only for a new job when summerJobExists returns null
        // for the entry position's salary plan, business unit and grade; other hire documents add
        // it for any new job.
        if (doc instanceof HireForAdditionalPayDocument) {
           if (doc instanceof HireForSummerPayDocument) {
        	   HireForSummerPayDocument hireDoc = (HireForSummerPayDocument)doc;
        	   if (doc.getDisplayState().isNewJob() && new HireForSummerPayDocumentRule().summerJobExists(hireDoc.getEntryPosition().getJobcode().getSalaryPlan().getSalaryPlanId(),hireDoc.getEntryPosition().getBusinessUnit(), hireDoc.getEntryPosition().getJobcode().getSalaryGrade().getGrade()) == null) {
                   stepNo++;
                   getJdbcTemplate().update(INSERT_STEPS_SQL,
                         new Object[]{documentId, stepNo, effdt, emplRcd, emplid, doc.getDocumentType(), HIRE_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
                   components.add(HIRE_COMPONENT_NAME);
           	   }
           } else {
	           // Non-summer hires depend only on the new-job flag of the display state.
	           if (doc instanceof HireForAdditionalPayDocument && doc.getDisplayState().isNewJob()) {
	               stepNo++;
	               getJdbcTemplate().update(INSERT_STEPS_SQL,
	                  new Object[]{documentId, stepNo, effdt, emplRcd, emplid, doc.getDocumentType(), HIRE_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
	               components.add(HIRE_COMPONENT_NAME);
	           }
           }
        }

        // An admin post step requires a non-null, non-empty admin post list on the additional pay
        // job's employee and a change reported by the job service. Example: a new-job hire with
        // changed admin posts yields hire step 1, admin post step 2 and additional pay step 3.
        if (doc.getAdditionalPay().getJob().getEmployee().getAdminPosts() != null && !doc.getAdditionalPay().getJob().getEmployee().getAdminPosts().isEmpty() && HredocServiceLocator.getJobService().haveChangedAdminPosts(doc.getAdditionalPay().getJob())) {
            stepNo++;
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{documentId, stepNo, effdt, emplRcd, emplid, doc.getDocumentType(), ADMIN_POST_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
            components.add(ADMIN_POST_COMPONENT_NAME);
        }

        // Numbered after any hire or admin post step, so it is step 1 when neither was written.
        stepNo++;
        getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{documentId, stepNo, effdt, emplRcd, emplid, doc.getDocumentType(), ADDITIONAL_PAY_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
        components.add(ADDITIONAL_PAY_COMPONENT_NAME);

        // Walking the list in insertion order saves the hire job before the additional pay rows
        // and the admin post rows with adminPostJob, matching the step order.
        for (int i = 0; i < components.size(); i++) {
           if (components.get(i).equals(JOB_COMPONENT_NAME) || components.get(i).equals(HIRE_COMPONENT_NAME)) {
        	   new JobDataCreator().saveJob(job, (HreDocument)document);
           } else if (components.get(i).equals(ADDITIONAL_PAY_COMPONENT_NAME)) {
        	    AdditionalPayDataCreator dataCreator = new AdditionalPayDataCreator();
        	    dataCreator.saveRows((HreDocument)document);
           } else if (components.get(i).equals(ADMIN_POST_COMPONENT_NAME)) {
        	    AdminPostDataCreator dataCreator = new AdminPostDataCreator();
        	    dataCreator.saveRows((HreDocument)document, adminPostJob);
           }
        }
    }

    /**
     * Builds one JOB_DATA step per included bean, plus a CONTRACT_PAY step per bean for contract
     * renewals. For mass terminations, a secondary job of each included primary employee is first
     * prepared for promotion, and its step and rows are written just before that employee's
     * termination step. The data rows for all beans are staged at the end, while swapped beans
     * still carry the secondary indicator, and the indicators are restored afterwards.
     */
    public void saveMassEmployeeDocumentSteps(Document document) {
        MassEmployeeDocument doc = (MassEmployeeDocument) document;
        String documentType = doc.getDocumentType();
        String documentId = doc.getDocumentNumber();
        String networkId = doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
        int stepNo = 0;
        HashMap<String, Job> lstSteps = new HashMap<String, Job>();
        List<MassEmployeeActionResultBean> swappedSecondary = new ArrayList<MassEmployeeActionResultBean>();
        List<MassEmployeeActionResultBean> beans = doc.getJobs();
        // Keys are emplid and record joined by an underscore; they let the code skip promoting a
        // job that the document itself already handles.
        List<String> emplIncluded = new ArrayList<String>();
        for (MassEmployeeActionResultBean b : beans) {
        	if (b.isInclude()) {
        		emplIncluded.add(b.getEmplId() + "_" + b.getEmplRecord());
        	}
        }
        if (document instanceof MassTerminateEmployeeDocument) {
        	//GET SECONDARY JOBS FOR THE INCLUDED PRIMARY EMPLOYEES
        	MassTerminateEmployeeDocument termDoc = (MassTerminateEmployeeDocument) document;
    		List<MassEmployeeActionResultBean> jobs = termDoc.getJobs();
    		for (MassEmployeeActionResultBean curJob : jobs) {
    			if (curJob.isInclude() && StringUtils.equals(curJob.getJobIndicator(), "P")) {
    				// The effective date and record are passed as strings; a null result means
    				// there is no secondary job to promote for this employee.
    				Job j = HredocServiceLocator.getPrimaryJobFinderService().getNewPrimaryJob(true, curJob.getEmplId(), curJob.getEffectiveDate().toString(), curJob.getEmplRecord().toString() );
    				
    				//Skip the secondary job if it is itself included in this document.
    				if (j != null && !emplIncluded.contains(j.getEmployee().getEmplid() + "_" + j.getEmplRecord())) {
		    			// The promoted job gets the primary flag, the document's default effective
		    			// date, the max effective sequence for that date, action reason CJI and
		    			// action DTA. The map is keyed by emplid alone, so a later included
		    			// primary of the same emplid replaces the earlier entry.
		    			j.setPrimaryJob(true);
		    			j.setEffectiveDate(termDoc.getDefaultEffectiveDate());
		    			j.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(
		    				 	 j.getEmployee().getEmplid(),
		    				     j.getEmplRecord(),
		    				     j.getEffectiveDate()));
		    			j.setActionReason("CJI");
		    			j.setEaAction("DTA");
	    				lstSteps.put(j.getEmployee().getEmplid(), j);
		    			
		    			//Temporarily mark the current primary as secondary; it is set back to primary after the rows are saved.
		    			curJob.setJobIndicator("S");
		    			// Kept so the loop at the end can set these beans back to primary.
		    			swappedSecondary.add(curJob);
    				}
    			}
    		}
        }
        // Makes sure each promoted job is saved and given a step only once, even when several
        // included beans share an emplid.
        List<String> promotedJobs = new ArrayList<String>();
        for (ListIterator<MassEmployeeActionResultBean> it = beans.listIterator(); it.hasNext();) {
            // Raised for every bean, included or not. Example: beans A (included, with a promoted
            // job), B (excluded), C (included) give promoted step 1, A step 2, number 3 unused for
            // B, and C step 4.
            stepNo++;
            MassEmployeeActionResultBean currBean = (MassEmployeeActionResultBean)it.next();
            if (currBean.isInclude()) {
            	//Add promoted secondary jobs before the primary position is terminated
            	if (lstSteps.size() > 0) {
                	Job promJob = lstSteps.get(currBean.getEmplId());
                	if (promJob != null && !emplIncluded.contains(promJob.getEmployee().getEmplid() + "_" + promJob.getEmplRecord()) && !promotedJobs.contains(promJob.getEmployee().getEmplid() + "_" + promJob.getEmplRecord())) {
                		promotedJobs.add(promJob.getEmployee().getEmplid() + "_" + promJob.getEmplRecord());
                		// The promoted job's rows are staged right away and its step takes the
                		// current number; the counter is then advanced so the terminated primary's
                		// step follows it.
                		new JobDataCreator().saveJob(promJob, (HreDocument) document);
                		getJdbcTemplate().update(INSERT_STEPS_SQL,
                	            new Object[]{documentId, stepNo, promJob.getEffectiveDate(), promJob.getEmplRecord(), promJob.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
                		stepNo++;
                		// When isTkFunding is true, pending assignment data for the
                		// terminate-and-promote case is also written.
                		if (promJob.isTkFunding()) {
							AssignmentsDataCreator creator = new AssignmentsDataCreator();
							creator.insertPendingDataTerminateAndPromote(promJob, document);
						}
                	}
            	}
                // For contract renewals the bean's effective date is overwritten with the contract
                // begin date, so the JOB and CONTRACT steps and the later data rows all use that
                // date.
                if (doc instanceof MassRenewContractDocument) {
                    currBean.setEffectiveDate(currBean.getContractBeginDate());
                }
                
                getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{ documentId, stepNo, currBean.getEffectiveDate(), currBean.getEmplRecord(), currBean.getEmplId(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});

                //TODO: THIS IS CRUDE.  WE SHOULD ADJUST THE CONTRACT DOCUMENT SO WE CAN DETERMINE IF WE NEED TO DO THIS STEP.
                if (doc instanceof MassRenewContractDocument) {
                    stepNo++;
                    getJdbcTemplate().update(INSERT_STEPS_SQL,
                            new Object[]{ documentId, stepNo, currBean.getEffectiveDate(), currBean.getEmplRecord(), currBean.getEmplId(), documentType, CONTRACT_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
                }
            }
        }
        // Runs after every step is inserted and before the indicators are restored.
        MassDocumentDataCreator dataCreator = new MassDocumentDataCreator();
        dataCreator.saveRows(doc);
        
        //Restore the primary indicator on the temporarily swapped jobs
        for (MassEmployeeActionResultBean bean : swappedSecondary) {
			bean.setJobIndicator("P");
		}    
    }

    //Uses the max effective sequence when a job row already exists on the effective date for the demoted record.
    private Integer getNextEffectiveSequence(Date effectiveDate, Job demotedJob) {
    	// Counts ps_job rows for the demoted job's emplid and record on the new effective date. If
    	// any exist, the max effective sequence is used, queried with the employee's effdt;
    	// otherwise the job keeps its own sequence.
    	final String GET_COUNT_COLLISION = "select count(emplid) from ps_job where emplid = ? and empl_rcd = ? and effdt = ?";
    	int cnt = HredocServiceLocator.getHreJdbcTemplate().queryForInt(GET_COUNT_COLLISION, new Object[] {demotedJob.getEmployee().getEmplid(), demotedJob.getEmplRecord(), effectiveDate});
    	if (cnt > 0) { 
            return HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(
            		demotedJob.getEmployee().getEmplid(),
            		demotedJob.getEmplRecord(),
            		demotedJob.getEmployee().getEffdt());    		
    	} else {
    		return demotedJob.getEffectiveSequence();
    	}
    }

	/**
	 * True whenever the finder returns any primary job for this emplid on this job's effective
	 * date; the returned job itself is not used.
	 */
	public boolean swapIndicatorForEnroutePrimarySwap(Job job) {
		Job effdtPrimaryJob = HredocServiceLocator.getPrimaryJobFinderService().getEffdtPrimaryJob(job.getEmployee().getEmplid(), job.getEffectiveDate());
		if (effdtPrimaryJob != null) {
			return true;
		}
		return false;
	}
    /**
     * Writes the document's main step (hire, terminate or plain job), then optional contract,
     * admin post and work study steps, collecting the component names. The data creators then run
     * in component order, and a maintain-job-data document with action reason CJI finally gets an
     * extra step that demotes the existing primary job.
     */
    public void saveEmployeeActivitiesDocumentSteps(Document document) {
        EmployeeActivitiesDocument doc = (EmployeeActivitiesDocument) document;
        String documentType = doc.getDocumentType();
        String documentId = doc.getDocumentNumber();
        Job job = doc.getJob();
        String networkId = doc.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId();
        List<String> components = new ArrayList<String>();
        Job relatedJob = null;
        int stepNo = 1;
        if (document instanceof HireEmployDocument) {
            // Hires with action reason SRT or POI write a single JOB_DATA_POI step and save the
            // job immediately; nothing is added to components for them, so the final loop does not
            // save the job a second time.
            if ((job.getActionReason().equals("SRT")) || (StringUtils.equals(job.getActionReason(), "POI"))) {
                //Additional data hire (rehire or add POI): only the job save is needed
            	Integer nextSeq = HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(
            			job.getEmployee().getEmplid(),
            			job.getEmployee().getEmpl_rcd(),
            			job.getEmployee().getEffdt());
                job.setEffectiveSequence(nextSeq);
                getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME + "_POI", "N", new Timestamp(System.currentTimeMillis()), networkId});
                JobDataCreator jobCreator = new JobDataCreator();
                jobCreator.saveJob(job, (HreDocument)document);
                stepNo++;
            } else {
            	// For a primary hire, an existing primary job returned by the document is written
            	// first as a JOB_DATA step on the hire's effective date, with a sequence from
            	// getNextEffectiveSequence. Example: primary hire with such a job gives step 1
            	// JOB_DATA for that job and step 2 JOB_DATA_EMP for the hire.
            	if (job.getPrimaryJob()) {
	            	relatedJob = ((HireEmployDocument)document).getEffdtPrimaryJob();
	            	if (relatedJob != null) {
	            		relatedJob.setEffectiveSequence(getNextEffectiveSequence(job.getEffectiveDate(), relatedJob));
	                    getJdbcTemplate().update(INSERT_STEPS_SQL,
	                            new Object[]{ documentId, stepNo, job.getEffectiveDate(), relatedJob.getEmplRecord(), relatedJob.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
	                    components.add(JOB_COMPONENT_NAME);
	                    stepNo++;
	            	} else {
	            		//If a primary job already exists on the effective date, make this job secondary.
	            		if (swapIndicatorForEnroutePrimarySwap(job)) {
	            			job.setJobIndicator("S");
	            			job.setPrimaryJob(false);
	            		}
	            	}
            	}
                // Every hire that is not SRT or POI gets the hire-component step, after any
                // related-job step.
                getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, HIRE_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
                components.add(HIRE_COMPONENT_NAME);
                stepNo++;
            }
        }  else if (document instanceof TerminateEmployeeDocument) {
        	//The promoted job's step comes before the terminated job's step.
            TerminateEmployeeDocument termDoc = (TerminateEmployeeDocument)document;
        	relatedJob = termDoc.getPromotedJob();
        	if (relatedJob != null) {
        		getJdbcTemplate().update(INSERT_STEPS_SQL,
                    new Object[]{ documentId, stepNo, relatedJob.getEffectiveDate(), relatedJob.getEmplRecord(), relatedJob.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
        		stepNo++;
        	}
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                    new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
            components.add(JOB_COMPONENT_NAME);
            stepNo++;
        } else {
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                    new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
            components.add(JOB_COMPONENT_NAME);
            stepNo++;
        }

        // A contract step requires a contract employee with a contract on a renew or hire
        // document, plus the hours frequency and salary plan listed below. Example: hire with
        // frequency WC and salary plan AC3 gets a contract step; the same hire under plan WSU gets
        // none.
        if (job.getContractEmployee() && (job.getContract() != null) && ((document instanceof RenewContractDocument) || (document instanceof HireEmployDocument))) {
            String standardHoursFrequency = job.getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency();
            String salaryPlan = job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId();
            //Only create a contract record for these hours frequencies and salary plans
            if ((standardHoursFrequency.equals("WC") || standardHoursFrequency.equals("W10C")) && (salaryPlan.equals("AC2") || salaryPlan.equals("AC3") || salaryPlan.equals("AC4") || salaryPlan.equals("WSG"))) {
                components.add(CONTRACT_COMPONENT_NAME);
                getJdbcTemplate().update(INSERT_STEPS_SQL,
            		new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, CONTRACT_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
                stepNo++;
            }
        }

        // Same admin post rule as for additional pay: a non-empty list and a change reported by
        // the job service.
        if (job.getEmployee().getAdminPosts() != null && !job.getEmployee().getAdminPosts().isEmpty() && HredocServiceLocator.getJobService().haveChangedAdminPosts(job)) {
            components.add(ADMIN_POST_COMPONENT_NAME);
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, ADMIN_POST_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
            stepNo++;
        }
        // Work study is skipped for terminations, time assignments, funding and maintain-job-data
        // documents. stepNo is not advanced after it; the only later insert is for
        // maintain-job-data documents, which this condition excludes.
        if (!(document instanceof TerminateEmployeeDocument)  &&
            !(document instanceof MaintainTimeAssignmentsDocument) &&
            !(document instanceof MaintainFundingDocument)  &&
            !(document instanceof MaintainJobDataDocument)) {

             // The form comes from HreContext; a null form, a disallowed change, a missing work
             // study limit or a salary plan other than WSG or WSU skips the step.
             EmployeeActivitiesForm ef = (EmployeeActivitiesForm)HreContext.getHreForm();
            if (ef!=null && ef.isAllowWorkStudyChange() && job.getWorkStudy()!=null && job.getWorkStudy().getIu_wrk_study_limit()!=null && (job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId().equals("WSG")
            		|| job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId().equals("WSU"))) {
                components.add(WORK_STUDY_COMPONENT_NAME);
                getJdbcTemplate().update(INSERT_STEPS_SQL,
                		new Object[]{ documentId, stepNo, job.getEffectiveDate(), job.getEmplRecord(), job.getEmployee().getEmplid(), documentType, WORK_STUDY_COMPONENT_NAME, "N", new Date(System.currentTimeMillis()), networkId});
            }
        }

        // Components are handled in the order their steps were inserted. For hires a JOB_DATA
        // entry exists only when a related primary job was stepped, so that job is saved before
        // the hire rows saved under JOB_DATA_EMP.
        for (int i = 0; i < components.size(); i++) {
            if (components.get(i).equals(JOB_COMPONENT_NAME)) {
            	if ((document instanceof HireEmployDocument)) {
            		//Save the related job first, then this one so the effseq is unique
            		if (relatedJob != null) {
            			//Mark the related job as secondary on the hire's effective date.
            			relatedJob.setJobIndicator("S");
            			relatedJob.setActionReason("CJI");
            			relatedJob.setEffectiveDate(job.getEffectiveDate());
        	            JobDataCreator jobCreator = new JobDataCreator();
                    	jobCreator.saveJob(relatedJob, (HreDocument)document);
            		}
            	} else {
                    // For terminations the promoted job's rows are saved before the terminated
                    // job's rows, the same order as their steps.
                    if (document instanceof TerminateEmployeeDocument && relatedJob != null) {

                        JobDataCreator jobCreator = new JobDataCreator();
                        jobCreator.saveJob(relatedJob, (HreDocument)document);
    	                if (relatedJob.isTkFunding()) {
    	        			AssignmentsDataCreator creator = new AssignmentsDataCreator();
    	        			creator.insertPendingDataTerminateAndPromote(relatedJob,  document);
    	        		}
                    }
	            	JobDataCreator jobCreator = new JobDataCreator();
                	jobCreator.saveRows((HreDocument)document);
            	}
            } else if (components.get(i).equals(HIRE_COMPONENT_NAME)) {
                JobDataCreator jobCreator = new JobDataCreator();
                jobCreator.saveRows((HreDocument)document);
            } else if (components.get(i).equals(CONTRACT_COMPONENT_NAME)) {
                ContractDataCreator dataCreator = new ContractDataCreator();
                dataCreator.saveRows((HreDocument)document, job);
            } else if (components.get(i).equals(ADMIN_POST_COMPONENT_NAME)) {
                AdminPostDataCreator dataCreator = new AdminPostDataCreator();
                dataCreator.saveRows((HreDocument)document, job);
            } else if (components.get(i).equals(WORK_STUDY_COMPONENT_NAME)) {
                WorkStudyDataCreator dataCreator = new WorkStudyDataCreator();
                dataCreator.saveRows((HreDocument)document, job);
            }
        }
        
        // When a maintain-job-data document uses action reason CJI and a primary job already
        // exists on its effective date, that job is demoted to secondary, copies the document's
        // action, takes the new effective date and gets its own step and saved rows after
        // everything else.
        if (document instanceof MaintainJobDataDocument) {
        	MaintainJobDataDocument mjDoc = (MaintainJobDataDocument)document;
			Job oldPrimJob = HredocServiceLocator.getPrimaryJobFinderService().getEffdtPrimaryJob(mjDoc.getJob().getEmployee().getEmplid(), mjDoc.getJob().getEffectiveDate());
			if (StringUtils.equals(mjDoc.getJob().getActionReason(), "CJI") && oldPrimJob != null) {
        			
    			oldPrimJob.setJobIndicator("S");
    			oldPrimJob.setPrimaryJob(false);
    			oldPrimJob.setActionReason("CJI");
    			oldPrimJob.setEaAction(mjDoc.getJob().getEaAction());
    			oldPrimJob.setEffectiveDate(job.getEffectiveDate());
                getJdbcTemplate().update(INSERT_STEPS_SQL,
                        new Object[]{ documentId, stepNo, job.getEffectiveDate(), oldPrimJob.getEmplRecord(), oldPrimJob.getEmployee().getEmplid(), documentType, JOB_COMPONENT_NAME, "N", new Timestamp(System.currentTimeMillis()), networkId});
                components.add(JOB_COMPONENT_NAME);
                stepNo++;
    			JobDataCreator jobCreator = new JobDataCreator();
    			jobCreator.saveJob(oldPrimJob, (HreDocument)document);
    		}
        }
    }

    /**
     * Replaces the steps of a target document with the edited list: all steps for the document id
     * of the first entry are deleted, then each entry is inserted as given, keeping its number,
     * status and operator but with the current time. An empty list deletes and inserts nothing.
     */
    private void saveWorkflowDocumentData(Document document) {
        MaintainWorkflowDocumentDataDocument doc = (MaintainWorkflowDocumentDataDocument) document;
        String stepsDocId = null;
        if (doc.getTargetDocumentSteps().size() > 0) {
            stepsDocId = ((DocumentStep)doc.getTargetDocumentSteps().get(0)).getDocumentId();
            deleteSteps(stepsDocId);
        }
        for (DocumentStep documentStep : doc.getTargetDocumentSteps()) {
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                    new Object[]{ documentStep.getDocumentId(), documentStep.getStep(), documentStep.getEffectiveDate(), documentStep.getEmplRecord(), documentStep.getEmplid(), documentStep.getDocumentType(), documentStep.getComponent(), documentStep.getStatus(), new Date(System.currentTimeMillis()), documentStep.getOperatorNetworkId()});
        }
    }

    /**
     * The template is fetched from the service locator on each call rather than held in a field.
     */
    private JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }

    /**
     * Returns every step of the document, or an empty list when none exist. The query has no ORDER
     * BY, so a caller needing step order has to sort by step number.
     */
    public List<DocumentStep> getSteps(String documentId) {
        String sql = "select DOCUMENT_ID, STEP_NO, ROW_EFFDT, EMPLID, EMPL_RCD, DOCUMENT_TYPE, COMPONENT_NAME, STATUS, to_char(TIMESTAMP, 'mm/dd/yyyy hh24:mi:ss') as TIMESTAMP, OPERID from hre.hre_document_stp_t where document_id = ?";
        List<DocumentStep> steps = new ArrayList<DocumentStep>();
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, new Object[]{documentId});
        while (rs.next()) {
            DocumentStep documentStep = new DocumentStep();
            documentStep.setDocumentId(rs.getString("DOCUMENT_ID"));
            documentStep.setStep(rs.getInt("STEP_NO"));
            documentStep.setEffectiveDate(rs.getDate("ROW_EFFDT"));
            documentStep.setEmplid(rs.getString("EMPLID"));
            documentStep.setEmplRecord(rs.getInt("EMPL_RCD"));
            documentStep.setDocumentType(rs.getString("DOCUMENT_TYPE"));
            documentStep.setComponent(rs.getString("COMPONENT_NAME"));
            documentStep.setStatus(rs.getString("STATUS"));
            // The timestamp stays the to_char string, the format that update later hands to
            // to_date.
            documentStep.setTimestamp(rs.getString("TIMESTAMP"));
            documentStep.setOperatorNetworkId(rs.getString("OPERID"));
            steps.add(documentStep);
        }

        return steps;
    }

    /**
     * Saved means no 'N' steps remain and at least one 'Y' step exists. Example: three 'Y' and no
     * 'N' gives true; two 'Y' and one 'N' gives false; a document with no steps gives false.
     */
    public boolean isDocumentSavedToPS(Document document) {
        return ((getJdbcTemplate().queryForInt(STEPS_NOT_COMPLETE_COUNT_SQL, new Object[] {document.getDocumentNumber()}) == 0)
                && isSaveToPSBegan(document));
    }

    /**
     * True as soon as one step is 'Y'; saveToStepTable relies on this to leave the steps
     * untouched.
     */
    public boolean isSaveToPSBegan(Document document) {
        return (getJdbcTemplate().queryForInt(STEPS_COMPLETE_COUNT_SQL, new Object[] {document.getDocumentNumber()}) > 0);
    }

    /**
     * Removes all steps of the document through the cleanup service, keyed by document number.
     */
    public void deleteSteps(Document document) {
        deleteSteps(document.getDocumentNumber());
    }


    private void deleteSteps(String documentId) {
        HredocServiceLocator.getDocumentDataCleanupService().deleteSteps(documentId);
    }


    /**
     * Removes one step through the cleanup service, unlike the overload below, which deletes by id
     * and number with direct SQL.
     */
    public void delete(DocumentStep step) {
        HredocServiceLocator.getDocumentDataCleanupService().deleteStep(step);
    }

    /**
     * A missing step simply makes the delete affect no rows.
     */
    public void delete(String documentId, int stepNumber) {
        HredocServiceLocator.getHreJdbcTemplate().update(DELETE_STEP_BY_DOC_ID_STEP_NUMBER, new Object[] {documentId, stepNumber});
    }
    
    /**
     * Upsert keyed by document id and step number. A new step is inserted with the current time;
     * an existing one has all other columns overwritten, using the step's string timestamp, which
     * has to be in mm/dd/yyyy hh24:mi:ss for to_date to parse it.
     */
    public void update(DocumentStep step) {
    	//Check if it exists
    	int count = HredocServiceLocator.getHreJdbcTemplate().queryForInt(COUNT_STEP_SQL,new Object[] { step.getDocumentId(), step.getStep() });
    	if (count == 0) {
            getJdbcTemplate().update(INSERT_STEPS_SQL,
                new Object[]{ step.getDocumentId(), step.getStep(), step.getEffectiveDate(), step.getEmplRecord(), step.getEmplid(), step.getDocumentType(), step.getComponent(), step.getStatus(), new Timestamp(System.currentTimeMillis()), step.getOperatorNetworkId()});

    	} else {
            HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_STEP_BY_DOC_ID_STEP_NUMBER,
                       new Object[] { step.getEffectiveDate(), step.getEmplid(), step.getEmplRecord(), step.getDocumentType(), step.getComponent(), step.getStatus(), step.getTimestamp(), step.getOperatorNetworkId(), step.getDocumentId(), step.getStep()});
    	}
    }

    /**
     * Returns the step mapped the same way as in getSteps, or null when no row matches.
     */
    public DocumentStep getStep(String documentId, int stepNumber) {
    	SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_STEP_BY_DOCID_STEP_NUMBER, new Object[] {documentId, stepNumber});
    	if (rs.next()) {
            DocumentStep documentStep = new DocumentStep();
            documentStep.setDocumentId(rs.getString("DOCUMENT_ID"));
            documentStep.setStep(rs.getInt("STEP_NO"));
            documentStep.setEffectiveDate(rs.getDate("ROW_EFFDT"));
            documentStep.setEmplid(rs.getString("EMPLID"));
            documentStep.setEmplRecord(rs.getInt("EMPL_RCD"));
            documentStep.setDocumentType(rs.getString("DOCUMENT_TYPE"));
            documentStep.setComponent(rs.getString("COMPONENT_NAME"));
            documentStep.setStatus(rs.getString("STATUS"));
            documentStep.setTimestamp(rs.getString("TIMESTAMP"));
            documentStep.setOperatorNetworkId(rs.getString("OPERID"));
            return documentStep;
    	}
    	return null;
    }
}
