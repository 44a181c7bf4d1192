/*
 * Provides the shared fields and accessors of a person's name for its subclasses; being abstract,
 * it is only created through one of them. Every setter stores its value unchanged, with no
 * trimming or blank-to-null step.
 */
package edu.iu.hrms.hredoc.person;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * A name of a person (PS_NAMES row): the base of the primary, preferred and passport names.
 */
public abstract class Name extends HreBusinessObject {

    private static final long serialVersionUID = 5173052863207729358L;

    private String emplid;
    /**
     * The effective date uses java.sql.Date, keeping only the date, and stays null until set.
     */
    private Date effdt;
    private String firstName;
    /**
     * A middle name and a suffix may stay null; nothing here fills a default.
     */
    private String middleName;
    private String lastName;
    private String suffix;

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public Date getEffdt() {
        return effdt;
    }

    public void setEffdt(Date effdt) {
        this.effdt = effdt;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
