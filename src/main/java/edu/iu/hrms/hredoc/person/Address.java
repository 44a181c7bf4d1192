/*
 * Provides the shared fields and accessors of a person's address for its subclasses; being
 * abstract, it is only ever created through one of them. Most setters store their value unchanged,
 * and only setAddress1 normalizes its input.
 */
package edu.iu.hrms.hredoc.person;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * An address of a person (PS_ADDRESSES row): the base of the home, campus and foreign addresses.
 * address1 == null means no address was entered.
 */
public abstract class Address extends HreBusinessObject {

    private static final long serialVersionUID = -6126794386093487331L;

    private String emplid;
    /**
     * This field is the only one whose blank value is normalized, which is what lets callers test
     * address1 for null alone to decide whether an address exists.
     */
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String city;
    private String county;
    private String state;
    private String postal;
    private String country;
    private String phone;

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        // Both "" and null end up as null here, so setAddress1("") and setAddress1(null) leave the
        // same state, while any other text, even "   ", is kept as given; the other fields keep an
        // empty string as empty.
        this.address1 = "".equals(address1) ? null : address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
