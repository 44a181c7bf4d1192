/*
 * Holds one person's employee record: identity and job keys, demographic codes, citizenship and
 * visa data, three names, three addresses, a department and administrative posts. Most members are
 * plain accessors. The rest derive values from stored codes: descriptions looked up in
 * HredocConstants maps, a location cut from the business unit, a salary plan from the US status,
 * and a lock check through the document lock service. setReferences copies the bio-demo effective
 * date and the business unit into both departments, so it must run after those two values are set.
 */
package edu.iu.hrms.hredoc.person;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

@Transactional
public class Person extends HreBusinessObject {

    private static final long serialVersionUID = 7730688666412244652L;
    private static final Logger LOG = Logger.getLogger(Person.class);
    
    // Lookup Constants ------------------------------------------------------
    
    public static final String US_CITIZEN_OPTION = "C";
    /**
     * US status codes: isUSCitizen tests for "C" and isLawfulPermanentResident tests for "L".
     */
    public static final String LAWFUL_PERMANENT_RESIDENT_OPTION = "L";
    public static final String OTHER_OPTION = "O";
    
    /**
     * These hold the same values as the constants of the same names on Visa.
     */
    public static final String I9_VISA_PERMIT_TYPE = "I-9";
    public static final String LPR_VISA_PERMIT_TYPE = "LPR";
    
    
    // Attributes -----------------------------------------------------------
    
    private String iu_position_type;
    private String businessUnit;
    private String displayName;
    private String displayPreferredName;
    private String location;
    private String emplid;
    private String name;
    private Integer empl_rcd;
    private String idType;
    private Date effdt;
    private Date birthDate;
    private String maritalStatus;
    private String gender;
    private String ethnicGroup;
    private String militaryStatus;
    /**
     * Defaults to USA until setCtznshp_country replaces it.
     */
    private String ctznshp_country ="USA";
    private String nationalId;
    private Boolean us_work_eligibilty;
    /**
     * The visa, names, addresses and department start as new empty objects, so their getters
     * return non-null unless a setter is passed null.
     */
    private Visa visa = new Visa();  
    private String usStatus;
    private PrimaryName primaryName= new PrimaryName();
    private PreferredName preferredName = new PreferredName();
    private PassportName passportName = new PassportName();      
    private HomeAddress homeAddress = new HomeAddress();
    private ForeignAddress foreignAddress = new ForeignAddress();   
    private CampusAddress campusAddress = new CampusAddress();
    private Department department = new Department();
    /**
     * Both admin post lists start empty, and their setters replace the list reference rather than
     * copying entries.
     */
    private List<AdministrativePost> adminPosts = new ArrayList<AdministrativePost>();
    private List<AdministrativePost> originalAdminPosts = new ArrayList<AdministrativePost>();

    /**
     * Effective date that setReferences copies into the person's department and into the campus
     * address's department.
     */
    private Date effdtBioDemo;
    public void setEffdtBioDemo(Date effdtBioDemo) {
        this.effdtBioDemo = effdtBioDemo;
    }
    
    public Date getEffdtBioDemo() {
        return effdtBioDemo;
    }

    public void setBusinessUnit(String business_unit) {
		this.businessUnit = business_unit;
	}
    
    public String getBusinessUnit() {
		return businessUnit;
	}

	public void setEmplid(String emplid) {
		this.emplid = emplid;
	}

	public String getEmplid() {
		return emplid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setEmpl_rcd(Integer empl_rcd) {
		this.empl_rcd = empl_rcd;
	}

	public Integer getEmpl_rcd() {
		return empl_rcd;
	}

    public void setIu_position_type(String iu_position_type) {
        this.iu_position_type = iu_position_type;
    }
    
    public String getIu_position_type() {
        return iu_position_type;
    }

    public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}

	public Date getEffdt() {
		return effdt;
	}
	
	// Demographic Info ------------------------------------------------------
	
    public void setBirthDate(Date birthdate) {
        this.birthDate = birthdate;
    }
    
    public Date getBirthDate() {
        return birthDate;
    }

    public void setMaritalStatus(String mar_status) {
        this.maritalStatus = mar_status;
    }
    
    public String getMaritalStatus() {
        return maritalStatus;
    }
    
    /**
     * Looks up the stored code in a map of options and returns null when the code has no entry.
     * The gender, ethnic group, military status and US status description getters work the same
     * way.
     */
    public String getMaritalStatusDescription() {
    	return HredocConstants.PersonConstants.MARITAL_STATUS_OPTIONS.get(this.getMaritalStatus());
    }

    public void setGender(String sex) {
        this.gender = sex;
    }
    
    public String getGender() {
        return gender;
    }
    
    public String getGenderDescription() {
    	return HredocConstants.PersonConstants.GENDER_GROUP_OPTIONS.get(this.getGender());
    }

    public void setEthnicGroup(String ethnic_group) {
        this.ethnicGroup = ethnic_group;
    }
    
    public String getEthnicGroup() {
        return ethnicGroup;
    }

    public void setMilitaryStatus(String military_status) {
        this.militaryStatus = military_status;
    }
    
    public String getMilitaryStatus() {
        return militaryStatus;
    } 

    public void setCtznshp_country(String ctznshp_country) {
        this.ctznshp_country = ctznshp_country;    
    }

    public String getCtznshp_country() {
        return ctznshp_country; 
    }

    public void setNationalId(String national_id) {
        this.nationalId = national_id;  
    }

    public String getNationalId() {
        return nationalId;
    }
    
    public void setUs_work_eligibilty(Boolean us_work_eligibilty) {
        this.us_work_eligibilty = us_work_eligibilty;      
    }

    public Boolean getUs_work_eligibilty() {
        return us_work_eligibilty;
    }

    public String getUsStatus() {
		return usStatus;
	}

	public void setUsStatus(String usStatus) {
		this.usStatus = usStatus;
	}
	
    public Visa getVisa(){
        return this.visa;    
    }

    public void setVisa(Visa i9) {
        this.visa = i9;
    }
    
    public String getLocation() {
    	// Returns the third and fourth characters of a business unit that has at least five
    	// characters: "ABCDE" gives "CD". A null or shorter unit gives an empty string. The
    	// location field is not read here.
    	if(getBusinessUnit()!=null && getBusinessUnit().length()>=5) {
    		return getBusinessUnit().substring(2,4);
    	} else {
    		return "";
    	}
    }
    
    public void setLocation(String location) {
    	this.location = location;
    }
    
    public HomeAddress getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(HomeAddress homeAddress) {
		this.homeAddress = homeAddress;
	}

	public ForeignAddress getForeignAddress() {
		return foreignAddress;
	}

	public void setForeignAddress(ForeignAddress foreignAddress) {
		this.foreignAddress = foreignAddress;
	}

	public CampusAddress getCampusAddress() {
		return campusAddress;
	}

	public void setCampusAddress(CampusAddress campusAddress) {
		this.campusAddress = campusAddress;
	}

    public PrimaryName getPrimaryName() {
		return primaryName;
	}

	public void setPrimaryName(PrimaryName primaryName) {
		this.primaryName = primaryName;
	}

	public PreferredName getPreferredName() {
		return preferredName;
	}

	public void setPreferredName(PreferredName preferredName) {
		this.preferredName = preferredName;
	}

	public PassportName getPassportName() {
		return passportName;
	}

	public void setPassportName(PassportName passportName) {
		this.passportName = passportName;
	}
	
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
	
    /**
     * The person's own department and the campus address's department both get the same effective
     * date and setid. A department swapped in later by setDepartment or setCampusAddress keeps its
     * old values until this runs again.
     */
    public void setReferences() {
    	
    	getDepartment().setEffectiveDate(this.getEffdtBioDemo());
    	getDepartment().setSetid(this.getBusinessUnit());
    	
    	getCampusAddress().getDepartment().setEffectiveDate(this.getEffdtBioDemo());
    	getCampusAddress().getDepartment().setSetid(this.getBusinessUnit());
    }

    public boolean isUSCitizen() {
        // A null or empty status returns false before equals is reached. Any other status returns
        // true only for "C".
        if(StringUtils.isNotEmpty(this.getUsStatus())) {
            return this.getUsStatus().equals(US_CITIZEN_OPTION) ? true : false;
        }
        else {
            return false;
        }
    }
    
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;;
	}
	
	public List<AdministrativePost> getAdminPosts() {
	    return adminPosts;
	}

	public void setAdminPosts(List<AdministrativePost> adminPosts) {
	    this.adminPosts = adminPosts;
	}

    public List<AdministrativePost> getOriginalAdminPosts() {
        return originalAdminPosts;
    }

    public void setOriginalAdminPosts(List<AdministrativePost> originalAdminPosts) {
        this.originalAdminPosts = originalAdminPosts;
    }
    
    public String getSalaryPlan() {
        // Starts as "YY". The US citizen code "C" gives "XX", while null or any other status keeps
        // "YY".
        String salaryPlan = "YY";
        if("C".equals(this.getUsStatus())) {
            salaryPlan = "XX";
        }
        
        return salaryPlan;
    }
    
	public String getEthnicGroupDescription() {
		return HredocConstants.PersonConstants.ETHNIC_GROUP_OPTIONS.get(this.getEthnicGroup());
	}
    
	public String getMilitaryStatusDescription() {
		return HredocConstants.PersonConstants.MILITARY_STATUS_OPTIONS.get(this.getMilitaryStatus());
	}
	
	public boolean isLawfulPermanentResident() {
		// StringUtils.equals accepts null, so a missing status gives false.
		return StringUtils.equals(this.getUsStatus(), LAWFUL_PERMANENT_RESIDENT_OPTION);
	}    
	
	public String getUsStatusDescription() {
		return HredocConstants.PersonConstants.US_STATUS_OPTIONS.get(this.getUsStatus());
	}	
	
	// region: Locking ----------
	
    @Override
    public boolean isLocked() {
        // Queries the lock service by emplid on every call and stores the result as the document
        // lock, so each call also refreshes or clears that field. A non-null lock means the person
        // is locked.
        setDocumentLock(HredocServiceLocator.getDocumentLockService().searchPersonLock(getEmplid()));
        return getDocumentLock() != null;
    }
    
    // end :region
	
	public String getDisplayPreferredName() {
		return displayPreferredName;
	}

	public void setDisplayPreferredName(String displayPreferredName) {
		this.displayPreferredName = displayPreferredName;
	}

	public boolean isEqualPreferredPrimaryName() {
		// A null displayName throws NullPointerException. A set displayName with a null
		// displayPreferredName gives false.
		return displayName.equals(displayPreferredName);
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

}
