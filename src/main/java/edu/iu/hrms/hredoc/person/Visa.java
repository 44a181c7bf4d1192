/*
 * Holds one visa or work permit entry: permit type, status and its date, expiration, and issuing
 * country and place. Emplid and effective date have setters only, and country starts as USA.
 */
package edu.iu.hrms.hredoc.person;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

public class Visa extends HreBusinessObject {

    private static final long serialVersionUID = 2092375318493363559L;
    private String emplid;
    private String visaPermitType;
    private Date effdt;
    private Date statusDate;
    private String visaWorkPermitStatus;
    private Date expirationDate;

    /**
     * Defaults to USA, the same default as Person's citizenship country, until setCountry replaces
     * it.
     */
    private String country="USA";
    private String placeIssued;
    private String url;
    
    /**
     * These hold the same permit type values as the constants of the same names on Person.
     */
    public static final String LPR_VISA_PERMIT_TYPE = "LPR";
    public static final String I9_VISA_PERMIT_TYPE = "I-9";
    
    /**
     * Leaves every field null except country.
     */
    public Visa() {
		
	}

// Getters and Setters

	public void setEmplid(String emplid) {
		this.emplid = emplid;
	}

	public String getVisaPermitType() {
		return visaPermitType;
	}

	public void setVisaPermitType(String visaPermitType) {
		this.visaPermitType = visaPermitType;
	}

	public void setEffdt(Date effdt) {
		this.effdt = effdt;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public String getVisaWorkPermitStatus() {
		return visaWorkPermitStatus;
	}

	public void setVisaWorkPermitStatus(String visaWorkPermitStatus) {
		this.visaWorkPermitStatus = visaWorkPermitStatus;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPlaceIssued() {
		return placeIssued;
	}

	public void setPlaceIssued(String placeIssued) {
		this.placeIssued = placeIssued;
	}

}
