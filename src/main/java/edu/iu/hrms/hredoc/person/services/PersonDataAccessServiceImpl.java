/*
 * Loads person data (names, addresses, phones, demographics, citizenship, visa and administrative
 * posts) either as of a date from the effective-dated HR tables or from the copy saved with a
 * document, and also serves picklists, person searches and single-value lookups. Each loader
 * builds one Person through a series of separate queries whose row mappers write into that shared
 * Person rather than returning rows, so a later query that fills the same slot replaces what an
 * earlier one set. Effective-dated tables are read as of a date by taking, per key, the greatest
 * EFFDT not after that date. Most queries run on a fresh JdbcTemplate over the locator's data
 * source, while the document copy, employee name, future-row count and UUID lookups use the
 * locator's HRE template.
 */
package edu.iu.hrms.hredoc.person.services;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Address;
import edu.iu.hrms.hredoc.person.CampusAddress;
import edu.iu.hrms.hredoc.person.ForeignAddress;
import edu.iu.hrms.hredoc.person.HomeAddress;
import edu.iu.hrms.hredoc.person.Name;
import edu.iu.hrms.hredoc.person.PassportName;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.person.PrimaryName;
import edu.iu.hrms.hredoc.person.Visa;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.user.EmplId;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class PersonDataAccessServiceImpl implements PersonDataAccessService {

    private static final String GET_I9S_SQL = "select * from PS_VISA_PMT_DATA where EMPLID = ? order by EFFDT desc";
    /**
     * State picklist rows for one country, ordered by description so the list shows alphabetically
     * rather than by code.
     */
    static final String GET_STATES_SQL = "select state, descr from sysadm.ps_state_names_tbl where country = ? order by descr";
    static final String GET_NON_US_COUNTRIES_SQL = "select distinct country, descr from sysadm.ps_country_tbl where country <> 'USA' order by descr";

    /**
     * Country that getStates substitutes when the caller passes null.
     */
    static final String DEFAULT_COUNTRY = "USA";
    /**
     * Name-type codes compared with NAME_TYPE; in both name loaders any value other than PRI or
     * PRF, including null, is treated as the passport name.
     */
    public static final String PRIMARY_NAME_TYPE = "PRI";
    public static final String PREFERRED_NAME_TYPE = "PRF";
    public static final String PASSPORT_NAME_TYPE = "PSP";

    /**
     * Address-type codes; populatePhoneNumber also binds them as PHONE_TYPE, so each address gets
     * the phone row whose type code equals its address type. Any type other than HOME or CAMP is
     * stored as the foreign address.
     */
    public static final String HOME_ADDRESS_TYPE = "HOME";
    public static final String FOREIGN_ADDRESS_TYPE = "FRGN";
    public static final String CAMPUS_ADDRESS_TYPE = "CAMP";

    /**
     * Takes the personal-data row in effect on the bound date (latest EFFDT not after it), then
     * the primary name and home address each in effect on that row's own EFFDT. A person lacking
     * either a PRI name or a HOME address returns no row here. Binds emplid first, then the as-of
     * date.
     */
    private static final String GET_PS_PERS_DATA_EFFDT_SQL =
            "SELECT " +
                "NAMES.EMPLID, " +
                "NAMES.NAME, " +
                "NAMES.NAME_SUFFIX, " +
                "NAMES.LAST_NAME, " +
                "NAMES.FIRST_NAME, " +
                "NAMES.MIDDLE_NAME, " +
                "PERS.MAR_STATUS, " +
                "ADDR.COUNTRY, " +
                "ADDR.ADDRESS1, " +
                "ADDR.ADDRESS2, " +
                "ADDR.CITY, " +
                "ADDR.COUNTY, " +
                "ADDR.STATE, " +
                "ADDR.POSTAL, " +
                "ADDR.CITY_AC " +

            "FROM " +
                "sysadm.ps_PERS_DATA_EFFDT PERS, " +
                "sysadm.ps_NAMES NAMES, " +
                "sysadm.ps_ADDRESSES ADDR " +
            "WHERE " +
                "PERS.EMPLID = ? AND " +
                "PERS.EFFDT = (" +
                        "SELECT MAX(PERS2.EFFDT) FROM SYSADM.PS_PERS_DATA_EFFDT PERS2 WHERE PERS.EMPLID = PERS2.EMPLID AND PERS2.EFFDT <= ? " +
                        ") AND " +
                "PERS.EMPLID = NAMES.EMPLID AND " +
                "NAMES.EFFDT = (\t" +

                "SELECT MAX(NAMES2.EFFDT) FROM SYSADM.PS_NAMES NAMES2 WHERE NAMES2.EFFDT <= PERS.EFFDT AND NAMES.EMPLID = NAMES2.EMPLID AND NAMES.NAME_TYPE = NAMES2.NAME_TYPE " +
                        " ) AND " +
                "NAMES.NAME_TYPE = 'PRI' AND " +
                "PERS.EMPLID = ADDR.EMPLID AND " +
                "ADDR.EFFDT = (\t" +

                "SELECT MAX(ADDR2.EFFDT) FROM SYSADM.PS_ADDRESSES ADDR2 WHERE ADDR2.EFFDT <= PERS.EFFDT AND ADDR.EMPLID = ADDR2.EMPLID AND ADDR.ADDRESS_TYPE = ADDR2.ADDRESS_TYPE " +
                        " ) AND " +
                "ADDR.ADDRESS_TYPE = 'HOME'";


    /**
     * Sex from the personal-data row in effect on the bound date; binds emplid, then date.
     */
    private static final String GET_SEX_SQL =
        "SELECT A.SEX FROM SYSADM.PS_PERS_DATA_EFFDT A " +
            "WHERE A.EMPLID = ? AND " +
            "A.EFFDT = (SELECT MAX(A1.EFFDT) FROM SYSADM.PS_PERS_DATA_EFFDT A1 WHERE A1.EFFDT <= ? AND A1.EMPLID = A.EMPLID)";

    /**
     * The correlated MAX is matched on name type, so each of the three types yields its own latest
     * row at or before the bound date.
     */
    private static final String GET_PS_NAMES_SQL =
        "select * from sysadm.ps_names a where " +
            "a.emplid = ? and " +
            "a.effdt = (select max(b.effdt) from sysadm.ps_names b where a.emplid = b.emplid and a.name_type = b.name_type and b.effdt <= ?) and " +
            "a.name_type in ('PRI','PRF','PSP')";

    private static final String GET_BIRTHDATE_SQL =
        "SELECT B.BIRTHDATE FROM SYSADM.PS_PERSON B WHERE B.EMPLID = ?";

    private static final String GET_ETHNIC_GROUP_SQL =
        "SELECT D.ETHNIC_GROUP, D.DESCRSHORT " +
            "FROM SYSADM.PS_DIVERS_ETHNIC C, SYSADM.PS_ETHNIC_GRP_TBL D " +
            "WHERE C.EMPLID = ? AND D.ETHNIC_GRP_CD = C.ETHNIC_GRP_CD";

    /**
     * Campus phone with no date filter; getPerson runs it before the address query.
     */
    private static final String GET_CAMP_PHONE_SQL =
        "SELECT E.PHONE FROM SYSADM.PS_PERSONAL_PHONE E " +
        "WHERE E.EMPLID = ? AND E.PHONE_TYPE = 'CAMP'";

    /**
     * Work eligibility and military status from the US personal-data row in effect on the bound
     * date.
     */
    private static final String GET_WORK_AND_MILITARY_SQL =
        "SELECT F.US_WORK_ELIGIBILTY, F.MILITARY_STATUS FROM SYSADM.PS_PERS_DATA_USA F " +
            "WHERE F.EMPLID = ? AND " +
            "F.EFFDT = (SELECT MAX(F1.EFFDT) FROM SYSADM.PS_PERS_DATA_USA F1 WHERE F1.EFFDT <= ? AND F1.EMPLID = F.EMPLID)";

    /**
     * Binds emplid, national ID type and country in that order; getPerson passes PR and USA.
     */
    private static final String GET_PS_PERS_NID_SQL =
        "select EMPLID, COUNTRY, NATIONAL_ID_TYPE, NATIONAL_ID, SSN_KEY_FRA, PRIMARY_NID from sysadm.ps_pers_nid where emplid = ? and national_id_type = ? and country = ?";



    /**
     * Same per-type as-of selection as the names query, applied to the three address types.
     */
    private static final String GET_PS_ADDRESSES_SQL =
        "select * from sysadm.ps_addresses a where a.emplid = ? and a.effdt=(select max(b.effdt) from sysadm.ps_addresses b where a.emplid = b.emplid and a.address_type = b.address_type and b.effdt <= ?) " +
            "and a.address_type in ('CAMP','FRGN','HOME')";

    private static final String GET_PHONE_SQL = "select * from sysadm.ps_personal_phone where emplid = ? and phone_type = ?";

    private static final String GET_CITIZENSHIP_SQL = "select * from sysadm.ps_citizenship where emplid = ?";

    /**
     * The USA value also serves as the citizenship country that can qualify for US_CITIZEN_OPTION.
     */
    private static final String NATIONAL_ID_TYPE = "PR";
    private static final String NATIONAL_ID_COUNTRY = "USA";

    /**
     * Values written to usStatus: C only for a USA citizenship row with status 1, O for any other
     * citizenship row.
     */
    public static final String US_CITIZEN_OPTION = "C";
    public static final String OTHER_OPTION = "O";

    /**
     * The HRE_* statements read the copy saved with a document, keyed only by DOCUMENT_ID with no
     * effective-date filter.
     */
    static final String GET_HRE_PERSON_SQL = "SELECT DOCUMENT_ID, EMPLID, EFFDT, BUSINESS_UNIT, DEPTID, IU_POSITION_TYPE, " +
            "NATIONAL_ID, SEX, MAR_STATUS, " +
            "BIRTHDATE, MILITARY_STATUS, ETHNIC_GROUP, US_STATUS, CITIZENSHIP_COUNTRY " +
            "FROM HRE.HRE_PERSONAL_T WHERE DOCUMENT_ID = ?";

    static final String GET_HRE_ADDRESSES_SQL = "SELECT DOCUMENT_ID, EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, " +
            "ADDRESS2, ADDRESS3, ADDRESS4, CITY, COUNTY, STATE, POSTAL, PHONE " +
            "FROM HRE.HRE_ADDRESSES_T WHERE DOCUMENT_ID = ?";

    static final String GET_HRE_NAMES_SQL = "SELECT DOCUMENT_ID, EMPLID, NAME_TYPE, EFFDT, FIRST_NAME, LAST_NAME, MIDDLE_NAME, SUFFIX " +
            "FROM HRE.HRE_NAMES_T WHERE DOCUMENT_ID = ?";

    static final String GET_HRE_VISA_SQL = "SELECT DOCUMENT_ID, EMPLID, COUNTRY, VISA_PERMIT_TYPE, EFFDT, VISA_WRKPMT_STATUS, " +
            "EXPIRATN_DT, STATUS_DT, PLACE_ISSUED " +
            "FROM HRE.HRE_VISA_PMT_DATA_T WHERE DOCUMENT_ID = ?";

    static final String GET_NAME_SQL = "select name from hre.hre_person_names_nid_v where emplid = ?";

    /**
     * The alias count is the column hasFutureRows reads back; only rows strictly after the bound
     * date are counted.
     */
    static final String GET_FUTURE_ROW_COUNT_SQL = "select count(*) count from sysadm.ps_pers_data_effdt where emplid = ? and effdt > ?";

    /**
     * These search statements end mid-WHERE clause; every caller appends EFFECTIVE_DATE_SQL. The
     * name searches bind the first-name pattern, then the last-name pattern, then the birth date
     * when present.
     */
    private static final String SEARCH_BY_NAME_AND_BIRTHDATE_SQL =
        "select distinct a.*, b.effdt from hre.hre_person_names_nid_v a, ps_pers_data_effdt b where a.first_name_srch like ? and a.last_name_srch like ? and a.birthdate = ?";

    private static final String SEARCH_BY_NAME_NO_BIRTHDATE_SQL =
        "select distinct a.*, b.effdt from hre.hre_person_names_nid_v a, ps_pers_data_effdt b where a.first_name_srch like ? and a.last_name_srch like ?";

    private static final String SEARCH_BY_EMPLID_SQL =
            "select distinct a.*, b.effdt from hre.hre_person_names_nid_v a, ps_pers_data_effdt b where a.emplid = ? and a.emplid = b.emplid";

    private static final String SEARCH_BY_NATIONAL_ID_SQL =
            "select distinct a.*, b.effdt from hre.hre_person_names_nid_v a, ps_pers_data_effdt b where a.national_id = ? and a.emplid = b.emplid";

    /**
     * Begins with " and", so it only works appended to a statement that already has a WHERE. It
     * keeps joined rows whose EFFDT is on or after the latest one not after today, meaning the
     * current row plus any future ones. Because b.effdt is selected, a person with one current and
     * two future-dated rows comes back as three rows.
     */
    private static final String EFFECTIVE_DATE_SQL =
        " and a.emplid = b.emplid and b.effdt >= " +
            "(select max(c.effdt) from ps_pers_data_effdt c where c.emplid = a.emplid and c.effdt <= sysdate)";

    /**
     * Same as the names query narrowed to the preferred type, so at most one row per person is
     * expected.
     */
    private static final String GET_PREFFER_PS_NAME_SQL =
        "select * from sysadm.ps_names a where " +
            "a.emplid = ? and " +
            "a.effdt = (select max(b.effdt) from sysadm.ps_names b where a.emplid = b.emplid and a.name_type = b.name_type and b.effdt <= ?) and " +
            "a.name_type = 'PRF'";

    private static final String GET_PRINCIPAL_ID_FROM_UUID = "select * from ims.IMS_UUID_T where person_unvl_id= ?";

    /**
     * Returns state code and description pairs for a country, with null meaning USA; the stored
     * country code must match exactly, as no case change is made.
     */
    @CacheResult
    public List<KeyLabelPair> getStates(String country) {
        if (country == null)
            country = DEFAULT_COUNTRY;

        return getJdbcTemplate().query(GET_STATES_SQL, new Object[] { country }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                return new KeyLabelPair(rs.getString("state"), rs.getString("descr"));
            }
        });
    }

    /**
     * Shortcut for the USA state list via the null default.
     */
    public List<KeyLabelPair> getStates() {
        return getStates(null);
    }

    /**
     * Every distinct country except USA, as code and description pairs sorted by description.
     */
    @CacheResult
    public List<KeyLabelPair> getNonUSCountries() {
        return getJdbcTemplate().query(GET_NON_US_COUNTRIES_SQL, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                return new KeyLabelPair(rs.getString("country"), rs.getString("descr"));
            }
        });
    }

    /**
     * A new template is built on each call over the locator's data source; every query here that
     * is not tagged for the HRE template goes through it.
     */
    JdbcTemplate getJdbcTemplate() {
        return new JdbcTemplate(HredocServiceLocator.getDataSource());
    }

    /**
     * Uses the current moment as the as-of date and reaches the two-argument overload through the
     * service locator rather than by a direct call, so whatever the locator returns handles the
     * lookup.
     */
    public Person getPerson(String emplid) {
        return HredocServiceLocator.getPersonDataAccessService().getPerson(emplid, new java.sql.Date(System.currentTimeMillis()));

    }

    /**
     * Rebuilds a Person from a document's saved copy: personal row, names, addresses, visa, then
     * admin posts found by document ID. Only the first personal row and first visa row are read.
     * Names and addresses replace the slot for their type on each row, so a repeated type keeps
     * the last row read. Each name takes its emplid and date from the personal row, not from the
     * name row, so the personal query must run first.
     */
    public Person getPersonFromHre(String documentId) {
        Person person = new Person();

        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_PERSON_SQL, new Object[] {documentId});
        // EFFDT feeds both date fields, which the name rows below copy.
        if (rs.next()) {
            person.setEffdtBioDemo(rs.getDate("EFFDT"));
            person.setEffdt(rs.getDate("EFFDT"));
            person.setEmplid(rs.getString("EMPLID"));
            person.setMaritalStatus(rs.getString("MAR_STATUS"));
            person.setGender(rs.getString("SEX"));
            person.setBirthDate(rs.getDate("BIRTHDATE"));
            person.setEthnicGroup(rs.getString("ETHNIC_GROUP"));
            person.setMilitaryStatus(rs.getString("MILITARY_STATUS"));
            person.setNationalId(rs.getString("NATIONAL_ID"));
            person.setCtznshp_country(rs.getString("CITIZENSHIP_COUNTRY"));
            person.setUsStatus(rs.getString("US_STATUS"));

        }

        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_NAMES_SQL, new Object[] {documentId});
        while (rs.next()) {
            Name name = null;
            String type = rs.getString("NAME_TYPE");
            if (PRIMARY_NAME_TYPE.equals(type)) {
                person.setPrimaryName(new PrimaryName());
                name = person.getPrimaryName();
            } else if (PREFERRED_NAME_TYPE.equals(type)) {
                person.setPreferredName(new PreferredName());
                name = person.getPreferredName();
            } else {
                person.setPassportName(new PassportName());
                name = person.getPassportName();
            }
            name.setEmplid(person.getEmplid());
            name.setEffdt(person.getEffdtBioDemo());

            name.setFirstName(rs.getString("FIRST_NAME"));
            name.setMiddleName(rs.getString("MIDDLE_NAME"));
            name.setLastName(rs.getString("LAST_NAME"));
            name.setSuffix(rs.getString("SUFFIX"));
        }

        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_ADDRESSES_SQL, new Object[] {documentId});
        while (rs.next()) {
            Address address = null;
            String type = rs.getString("ADDRESS_TYPE");
            if (HOME_ADDRESS_TYPE.equals(type)) {
                person.setHomeAddress(new HomeAddress());
                address = person.getHomeAddress();
            } else if (CAMPUS_ADDRESS_TYPE.equals(type)) {
                person.setCampusAddress(new CampusAddress());
                address = person.getCampusAddress();
            } else {
                person.setForeignAddress(new ForeignAddress());
                address = person.getForeignAddress();
            }

            address.setAddress1(rs.getString("ADDRESS1"));
            address.setAddress2(rs.getString("ADDRESS2"));
            address.setAddress3(rs.getString("ADDRESS3"));
            address.setAddress4(rs.getString("ADDRESS4"));
            address.setCity(rs.getString("CITY"));
            address.setCountry(rs.getString("COUNTRY"));
            address.setCounty(rs.getString("COUNTY"));
            address.setEmplid(rs.getString("EMPLID"));
            address.setPostal(rs.getString("POSTAL"));
            address.setState(rs.getString("STATE" ));
            address.setPhone(rs.getString("PHONE" ));

        }

        // The saved copy's visa only sets the Person's visa when a row exists; otherwise the field
        // is not assigned here.
        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_VISA_SQL, new Object[] {documentId});
        if (rs.next()) {
            Visa visa = new Visa();
            visa.setCountry(rs.getString("COUNTRY"));
            visa.setEffdt(rs.getDate("EFFDT"));
            visa.setEmplid(rs.getString("EMPLID"));
            visa.setExpirationDate(rs.getDate("EXPIRATN_DT"));
            visa.setPlaceIssued(rs.getString("PLACE_ISSUED"));
            visa.setStatusDate(rs.getDate("STATUS_DT"));
            visa.setVisaPermitType(rs.getString("VISA_PERMIT_TYPE"));
            visa.setVisaWorkPermitStatus(rs.getString("VISA_WRKPMT_STATUS"));
            person.setVisa(visa);
        }

        // Builds "last, first middle suffix", so Smith, Ann, B and Jr give "Smith, Ann B Jr".
        // String concatenation writes a null part as the word null.
        person.setDisplayName(person.getPrimaryName().getLastName() + ", " + person.getPrimaryName().getFirstName() + " " + person.getPrimaryName().getMiddleName() + " " + person.getPrimaryName().getSuffix());
        person.setDisplayPreferredName(person.getPreferredName().getLastName() + ", " + person.getPreferredName().getFirstName() + " " + person.getPreferredName().getMiddleName() + " " + person.getPreferredName().getSuffix());

        // Unlike getPerson, posts are looked up by document ID and no original copy is kept.
        List<AdministrativePost> adminPosts = HredocServiceLocator.getAdministrativePostService().findAdministrativePosts(documentId);
        person.setAdminPosts(adminPosts);

        return person;

    }


    /**
     * Builds a Person as of effectiveDate from a chain of queries that share the Person through
     * the row mappers. Mappers return null and the query results are discarded; only the side
     * effects matter. When a query yields several rows, the last one read wins. The order matters:
     * the ethnic group check depends on the prior query, and the address query can replace the
     * campus address created by the campus phone query.
     */
    public Person getPerson(final String emplid, java.sql.Date effectiveDate) {
        final Person person = new Person();

        person.setEffdtBioDemo(effectiveDate);
        person.setEffdt(effectiveDate);
        person.setEmplid(emplid);

        // Only marital status and the NAME column are taken from this joined row; names and home
        // address are loaded separately below.
        getJdbcTemplate().query(GET_PS_PERS_DATA_EFFDT_SQL, new Object[] { person.getEmplid(), person.getEffdtBioDemo() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                person.setMaritalStatus(rs.getString( "MAR_STATUS" ));
                person.setName(rs.getString("NAME"));

                return null;
            }
        });

        getJdbcTemplate().query(GET_SEX_SQL, new Object[] { person.getEmplid(), person.getEffdtBioDemo() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                person.setGender(rs.getString("sex"));

                return null;
            }
        });

        // Birth date has no effective date, so it is the same for any as-of date.
        getJdbcTemplate().query(GET_BIRTHDATE_SQL, new Object[] { person.getEmplid() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                person.setBirthDate(rs.getDate("birthdate"));
                return null;
            }
        });

        getJdbcTemplate().query(GET_ETHNIC_GROUP_SQL, new Object[] { person.getEmplid() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                person.setEthnicGroup(rs.getString("ethnic_group"));
                return null;
            }
        });

        // Keeps the ethnic group only when the options map yields a non-blank value for it; an
        // unmatched or missing group becomes an empty string. This must follow the ethnic group
        // query.
        String key = HredocConstants.PersonConstants.ETHNIC_GROUP_OPTIONS.get(person.getEthnicGroup());
        if (StringUtils.isBlank(key)) {
            person.setEthnicGroup("");
        }

        getJdbcTemplate().query(GET_WORK_AND_MILITARY_SQL, new Object[] { person.getEmplid(), person.getEffdtBioDemo() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                // Boolean(String) is true only for the text "true", ignoring case; any other
                // stored value, such as Y, or null gives false.
                person.setUs_work_eligibilty(new Boolean(rs.getString("us_work_eligibilty")));
                person.setMilitaryStatus(rs.getString("military_status"));
                return null;
            }
        });

        // Creates a campus address holding just the phone. If the address query below finds a CAMP
        // row, it replaces this object and refetches the phone by type, so this value survives
        // only when no campus address row exists.
        getJdbcTemplate().query(GET_CAMP_PHONE_SQL, new Object[] { person.getEmplid() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                Address address = null;
                person.setCampusAddress(new CampusAddress());
                address = person.getCampusAddress();
                address.setPhone(rs.getString("phone"));
                return null;
            }
        });

        getJdbcTemplate().query(GET_PS_PERS_NID_SQL, new Object[] { person.getEmplid(), NATIONAL_ID_TYPE, NATIONAL_ID_COUNTRY }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                person.setNationalId(rs.getString("NATIONAL_ID"));

                return null;
            }
        });

        // Names are taken as of the current date from the date service, not as of effectiveDate,
        // while their effdt field is set to effectiveDate.
        getJdbcTemplate().query(GET_PS_NAMES_SQL, new Object[] { person.getEmplid(), KNSServiceLocator.getDateTimeService().getCurrentSqlDate() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                Name name = null;
                String type = rs.getString("name_type");
                if (PRIMARY_NAME_TYPE.equals(type)) {
                    person.setPrimaryName(new PrimaryName());
                    name = person.getPrimaryName();
                } else if (PREFERRED_NAME_TYPE.equals(type)) {
                    person.setPreferredName(new PreferredName());
                    name = person.getPreferredName();
                } else {
                    person.setPassportName(new PassportName());
                    name = person.getPassportName();
                }
                name.setEmplid(person.getEmplid());
                name.setEffdt(person.getEffdtBioDemo());
                name.setFirstName(rs.getString("first_name"));
                name.setMiddleName(rs.getString("middle_name"));
                name.setLastName(rs.getString("last_name"));
                name.setSuffix(rs.getString("name_suffix"));
                return null;
            }
        });

        // Each address row also triggers one phone query matched on its address type.
        getJdbcTemplate().query(GET_PS_ADDRESSES_SQL, new Object[] { person.getEmplid(), person.getEffdtBioDemo() }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                Address address = null;
                String type = rs.getString("address_type");
                if (HOME_ADDRESS_TYPE.equals(type)) {
                    person.setHomeAddress(new HomeAddress());
                    address = person.getHomeAddress();
                } else if (CAMPUS_ADDRESS_TYPE.equals(type)) {
                    person.setCampusAddress(new CampusAddress());
                    address = person.getCampusAddress();
                } else {
                    person.setForeignAddress(new ForeignAddress());
                    address = person.getForeignAddress();
                }

                address.setAddress1(rs.getString("address1"));
                address.setAddress2(rs.getString("address2"));
                address.setAddress3(rs.getString("address3"));
                address.setAddress4(rs.getString("address4"));
                address.setCity(rs.getString("city"));
                address.setCountry(rs.getString("country"));
                address.setCounty(rs.getString("county"));
                address.setEmplid(rs.getString("emplid"));
                address.setPostal(rs.getString("postal"));
                address.setState(rs.getString("state" ));

                populatePhoneNumber(address, person, type);

                return null;
            }
        });

        // Reads only the first citizenship row; when there is none, citizenship country and
        // usStatus are left unset.
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_CITIZENSHIP_SQL, new Object[]{person.getEmplid()});
        if (rs.next()) {
            person.setCtznshp_country(rs.getString("country"));
            // Country USA with status 1 gives C; for example USA with status 2, or any other
            // country, gives O.
            if (NATIONAL_ID_COUNTRY.equals(rs.getString("country")) && "1".equals(rs.getString("citizenship_status"))) {
                person.setUsStatus(US_CITIZEN_OPTION);
            }
            else {
                person.setUsStatus(OTHER_OPTION);
            }
        }

        person.setDisplayName(person.getPrimaryName().getLastName() + ", " + person.getPrimaryName().getFirstName() + " " + person.getPrimaryName().getMiddleName() + " " + person.getPrimaryName().getSuffix());
        person.setDisplayPreferredName(person.getPreferredName().getLastName() + ", " + person.getPreferredName().getFirstName() + " " + person.getPreferredName().getMiddleName() + " " + person.getPreferredName().getSuffix());

        // Visa row in effect on effectiveDate, the latest EFFDT not after it; the visa is set only
        // when such a row exists.
        rs = getJdbcTemplate().queryForRowSet("select a.* from ps_visa_pmt_data a where a.EMPLID = ? and a.effdt = (select max(b.effdt) from PS_VISA_PMT_DATA b where b.emplid = a.emplid and b.effdt <= ?)", new Object[] { emplid, effectiveDate });
        if (rs.next()) {
            Visa visa = new Visa();
            visa.setCountry(rs.getString("country"));
            visa.setEffdt(rs.getDate("effdt"));
            visa.setEmplid(rs.getString("emplid"));
            visa.setExpirationDate(rs.getDate("expiratn_dt"));
            visa.setPlaceIssued(rs.getString("PLACE_ISSUED"));
            visa.setStatusDate(rs.getDate("STATUS_DT"));
            visa.setVisaPermitType(rs.getString("VISA_PERMIT_TYPE"));
            visa.setVisaWorkPermitStatus(rs.getString("VISA_WRKPMT_STATUS"));
            person.setVisa(visa);
        }

        // originalAdminPosts gets a deep copy made by serializing and deserializing the list, so
        // later edits to adminPosts do not reach it. The cast needs a Serializable list at run
        // time or it throws ClassCastException.
        List<AdministrativePost> adminPosts = HredocServiceLocator.getAdministrativePostService().findAdministrativePosts(person);
        person.setAdminPosts(adminPosts);
        person.setOriginalAdminPosts((List<AdministrativePost>) SerializationUtils.clone((Serializable)adminPosts));

        return person;
    }

    /**
     * Returns the name column of the first matching row from the HRE template, or null when the
     * employee has no row.
     */
    @CacheResult
    public String getEmployeeName(String emplId) {
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NAME_SQL, new Object[] {emplId});
        if (rs.next()) {
            return rs.getString("name");
        }
        else {
            return null;
        }
    }

    /**
     * True only when at least one personal-data row is dated strictly after effDt; for example two
     * later rows give count 2 and true, and none gives false. Runs on the HRE template.
     */
    public boolean hasFutureRows(String emplId, java.sql.Date effDt) {
        int count = 0;
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_FUTURE_ROW_COUNT_SQL, new Object[] {emplId, effDt});
        if (rs.next()) {
            count = rs.getInt("count");
            return count > 0;
        }
        else {
            return false;
        }
    }


    /**
     * Sets the address phone from the phone row whose type equals the address type; with several
     * rows the last wins, and with none the phone is not set here.
     */
    private void populatePhoneNumber(final Address address, final Person person, final String addressType) {
        getJdbcTemplate().query(GET_PHONE_SQL, new Object[] { person.getEmplid(), addressType }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                address.setPhone(rs.getString("phone"));
                return null;
            }
        });
    }

    /**
     * Both names are uppercased and given a trailing wildcard for prefix matching, so "ann" and
     * "smi" become ANN% and SMI% and match SMITH; neither may be null. The birth date is added as
     * an exact-match third parameter only when it is non-null.
     */
    public List<Person> searchForPersons(String firstName, String lastName, java.sql.Date birthDate) {
        List<Object> params = new ArrayList<Object>();
        params.add(firstName.toUpperCase() + "%");
        params.add(lastName.toUpperCase() + "%");
        String sql;

        if (birthDate != null) {
            params.add(birthDate);
            sql = SEARCH_BY_NAME_AND_BIRTHDATE_SQL + EFFECTIVE_DATE_SQL;
        }
        else {
            sql = SEARCH_BY_NAME_NO_BIRTHDATE_SQL + EFFECTIVE_DATE_SQL;
        }
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, params.toArray());

        return getUniversalUsers(rs);
    }

    /**
     * Exact national ID match, with current and future-dated personal rows joined in.
     */
    public List<Person> searchForPersons(String nationalId) {
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(SEARCH_BY_NATIONAL_ID_SQL + EFFECTIVE_DATE_SQL, new Object[]{nationalId});

        return getUniversalUsers(rs);
    }

    /**
     * Exact emplid match, passing the string held in the EmplId.
     */
    public List<Person> searchForPersons(EmplId emplid) {
        SqlRowSet rs = getJdbcTemplate().queryForRowSet(SEARCH_BY_EMPLID_SQL + EFFECTIVE_DATE_SQL, new Object[]{emplid.getEmplId()});

        return getUniversalUsers(rs);
    }

    /**
     * Turns each result row into a light Person with emplid, as-of date from the joined b.effdt,
     * primary and preferred first, middle and last names, birth date and national ID. Rows are not
     * merged, so one person can appear once per joined effective date.
     */
    private List<Person> getUniversalUsers(SqlRowSet rs) {
        List<Person> results = new ArrayList<Person>();

        while (rs.next()) {
            java.sql.Date effdt = rs.getDate("effdt");
            Person person = new Person();
            person.setEffdtBioDemo(effdt);
            person.setEmplid(rs.getString("EMPLID"));
            PreferredName preferredName = new PreferredName();
            preferredName.setLastName(rs.getString("PREFERRED_LAST_NAME"));
            preferredName.setMiddleName(rs.getString("PREFERRED_MIDDLE_NAME"));
            preferredName.setFirstName(rs.getString("PREFERRED_FIRST_NAME"));
            person.setPreferredName(preferredName);

            PrimaryName primaryName = new PrimaryName();
            primaryName.setLastName(rs.getString("PRIMARY_LAST_NAME"));
            primaryName.setMiddleName(rs.getString("PRIMARY_MIDDLE_NAME"));
            primaryName.setFirstName(rs.getString("PRIMARY_FIRST_NAME"));
            person.setPrimaryName(primaryName);

            person.setBirthDate(rs.getDate("BIRTHDATE"));
            person.setNationalId(rs.getString("NATIONAL_ID"));

            results.add(person);
        }


        return results;
    }

    /**
     * Current preferred name read through queryForObject, which in Spring throws when the query
     * returns zero rows or more than one. The returned name's effdt is the current time, not the
     * row's EFFDT.
     */
    @CacheResult
    public PreferredName getPreferredName(final String emplId) {
        return (PreferredName) getJdbcTemplate().queryForObject(GET_PREFFER_PS_NAME_SQL, new Object[] { emplId, new java.sql.Date(System.currentTimeMillis()) }, new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                PreferredName name = new PreferredName();
                name.setEmplid(emplId);
                name.setEffdt(new java.sql.Date(System.currentTimeMillis()));
                name.setFirstName(rs.getString("first_name"));
                name.setMiddleName(rs.getString("middle_name"));
                name.setLastName(rs.getString("last_name"));
                name.setSuffix(rs.getString("name_suffix"));
                return name;
            }
        });
    }

    /**
     * Maps a state code to its description in the country's state list and returns the code
     * unchanged when nothing matches; with a null country the USA list is searched.
     */
    @CacheResult
    public String getFopStateName(String country, String state) {
        List<KeyLabelPair> states = getStates(country);

        for (KeyLabelPair klp : states) {
            if (klp.getKey().equals(state)) {
                return klp.getLabel();
            }
        }

        return state;
    }

    /**
     * Uses the main template and an unqualified table name; returns the first column of the first
     * row, or null when the document has no row.
     */
    public String getEmplidFromHRETable(String documentId) {
        SqlRowSet rs = getJdbcTemplate().queryForRowSet("select emplid from HRE_PERSONAL_T where DOCUMENT_ID = ?", new Object[]{documentId});
        if (rs.next()) {
           return rs.getString(1);
        }
        return null;
    }

    /**
     * Same query as the one in getPerson but reads only the first row, returns an empty string
     * when there is none, and skips the options check.
     */
    public String getEthnicGroup(String emplId) {
        SqlRowSet rs = getJdbcTemplate().queryForRowSet( "SELECT D.ETHNIC_GROUP, D.DESCRSHORT " +
                                                            "FROM SYSADM.PS_DIVERS_ETHNIC C, SYSADM.PS_ETHNIC_GRP_TBL D " +
                                                            "WHERE C.EMPLID = ? AND D.ETHNIC_GRP_CD = C.ETHNIC_GRP_CD", new Object[]{emplId});
        if (rs.next()) {
            return rs.getString("ethnic_group");
        }
        return "";
    }

    /**
     * Returns the emplid mapped to the UUID by the HRE template; when no row matches it returns
     * the UUID itself, so callers get a value in both cases.
     */
    public String getPrincipalIdFromUUID(String uuId) {
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet( GET_PRINCIPAL_ID_FROM_UUID, new Object[]{uuId});
        if (rs.next()) {
            return rs.getString("emplid");
        }
        return uuId;
    }
}
