/*
 * Static helpers that fetch or reformat single values for output, taking their context from
 * HreContext: either the current user's workgroup routing for the current document, or the current
 * document itself. The four organization lookups repeat the same steps. Each splits the workgroup
 * on dots, takes the chart and org codes, and queries the org table. It then returns one or two
 * columns, or an empty string when no row matches. The other helpers reformat a date, join a
 * preferred name, look up a state name or an employee class description, and turn break tags into
 * newlines.
 */
package edu.iu.hrms.hredoc.transformXml;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class TransformXMLHelpers {

	
    /*
     * transforms date from the format yyyy-mm-dd to mm/dd/yyyy
     */
    public static String transformDate(String date) {
    	// Blank input, null included, returns an empty string before any parsing is tried.
    	if (StringUtils.isBlank(date))
    		return "";
        String pattern = "yyyy-MM-dd";
        // A new SimpleDateFormat is made per call because the class is not thread-safe and this
        // method is static. The same instance first parses hyphenated year-month-day text and is
        // then re-patterned to format it.
        SimpleDateFormat formatDate = new SimpleDateFormat(pattern);
        Date dt = null;
        try {
            dt = formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // applyPattern swaps the pattern on the same instance, so the parsed Date comes out as
        // two-digit month, two-digit day and four-digit year, separated by slashes.
        formatDate.applyPattern("MM/dd/yyyy");
        return formatDate.format(dt);
    }
	
	public static String getEmplName(String emplId)
	{
        // The preferred name record is fetched by employee id, and its first and last names are
        // joined with a single space.
        PreferredName pn = HredocServiceLocator.getPersonDataAccessService().getPreferredName(emplId);

        return pn.getFirstName() + " " + pn.getLastName();
    }
	
	public static String getOrgNm() throws Exception { 
		
		// Routing is resolved for the document held in HreContext, so the result depends on which
		// document is current.
		WorkgroupRouting res = HreContext.getHreUser().getWorkGroupRouting(HreContext.getDocument());
		
		// Chart and org codes are the first two dot-separated parts, taken only when there are at
		// least three parts: "X.Y.Z" gives chart X and org Y, while "X.Y" leaves both codes empty.
		String[] args = res.getWorkgroup().split("\\.");
		String finCoa = args.length > 2 ? args[0] : "";
        String orgCd = args.length > 2 ? args[1] : "";
		
        //retrieve org name
        String sqlAddress = "select iu_org_nm from sysadm.ps_iu_ca_org_w where iu_fin_coa = ? and iu_org_cd = ?";
        
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sqlAddress, new Object[]{finCoa, orgCd});
    	
        // With no matching org row the method returns an empty string; if several rows match, only
        // the first is read.
        if (!rs.next())
        	return "";
			
		return rs.getString("iu_org_nm");
	}
	
	public static String getOrgStreetAddr() throws Exception { 
		
		WorkgroupRouting res = HreContext.getHreUser().getWorkGroupRouting(HreContext.getDocument());
		
		// Same code extraction as getOrgNm, including the rule that the workgroup must have at
		// least three parts.
		String[] args = res.getWorkgroup().split("\\.");
		String finCoa = args.length > 2 ? args[0] : "";
        String orgCd = args.length > 2 ? args[1] : "";
		
        //retrieve org street address
        String sqlAddress = "select iu_org_street_addr from sysadm.ps_iu_ca_org_w where iu_fin_coa = ? and iu_org_cd = ?";
        
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sqlAddress, new Object[]{finCoa, orgCd});
    	
        if (!rs.next())
        	return "";
			
		return rs.getString("iu_org_street_addr");
	}
	
	public static String getOrgCityStateNm() throws Exception { 
		
		WorkgroupRouting res = HreContext.getHreUser().getWorkGroupRouting(HreContext.getDocument());
		
		String[] args = res.getWorkgroup().split("\\.");
		String finCoa = args.length > 2 ? args[0] : "";
        String orgCd = args.length > 2 ? args[1] : "";
		
        //retrieve org city and state
        String sqlAddress = "select iu_org_city_nm, iu_org_state_cd from sysadm.ps_iu_ca_org_w where iu_fin_coa = ? and iu_org_cd = ?";
        
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sqlAddress, new Object[]{finCoa, orgCd});
    	
        if (!rs.next())
        	return "";
			
		// City and state are joined with a comma and a space; a null column is rendered as the
		// text null by string concatenation.
		return rs.getString("iu_org_city_nm") + ", " + rs.getString("iu_org_state_cd");
	}
	
	public static String getOrgZipCode() throws Exception { 
		
		WorkgroupRouting res = HreContext.getHreUser().getWorkGroupRouting(HreContext.getDocument());
		
		String[] args = res.getWorkgroup().split("\\.");
		String finCoa = args.length > 2 ? args[0] : "";
        String orgCd = args.length > 2 ? args[1] : "";
		
        //retrieve org zip code
        String sqlAddress = "select iu_org_zip_cd from sysadm.ps_iu_ca_org_w where iu_fin_coa = ? and iu_org_cd = ?";
        
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sqlAddress, new Object[]{finCoa, orgCd});
    	
        if (!rs.next())
        	return "";
			
		return rs.getString("iu_org_zip_cd");
	}
	
	public static String getStateName() throws Exception { 
		
		// Only a person document has a home address to read, and any other document type yields an
		// empty string.
		if (HreContext.getDocument() instanceof PersonDocument){
			PersonDocument personDocument = (PersonDocument)HreContext.getDocument();
			Person person = personDocument.getPerson();
			
			// The state name is resolved from both the country and the state code of the person's
			// home address.
			return HredocServiceLocator.getPersonDataAccessService().getFopStateName(person.getHomeAddress().getCountry(), person.getHomeAddress().getState());
		}
		
		else {
			return "";
		}
		
	}
	
	public static String getEmplClassDescription(String emplClass) throws Exception { 
		
		// The description is looked up from the current document's job effective date, salary
		// admin plan and class. An empty string is returned when the document is not an employee
		// activities document or has no job.
		if (HreContext.getDocument() instanceof EmployeeActivitiesDocument){
			EmployeeActivitiesDocument doc = (EmployeeActivitiesDocument)HreContext.getDocument();
			if (doc.getJob() != null)
				return HredocServiceLocator.getJobDataAccessService().getEmployeeClassDescription(doc.getJob().getEffectiveDate(), doc.getJob().getSal_admin_plan(), doc.getJob().getEmplClass());
		}
		
		return "";	
		
	}
	
	public static String transformBreakToNewLine(String noteText) throws Exception { 
		
		// Replaces every exact lowercase "<br>" with a newline; variants such as "<br/>" or "<BR>"
		// are left unchanged.
		return noteText.replace("<br>", "\n");
		
	}
}
