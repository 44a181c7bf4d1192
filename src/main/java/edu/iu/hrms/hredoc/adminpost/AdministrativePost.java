package edu.iu.hrms.hredoc.adminpost;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Department;

import java.sql.Date;

/**
 * An administrative post held by a person (PS admin post rows and HRE_ADMIN_POST rows). No value
 * equality: callers find rows by identity, and AdministrativePostService.equals compares values.
 * show is false for an original row whose edit was deleted. person is a back reference to the
 * holder; it is transient so that copies and the document XML do not carry the person again.
 */
public class AdministrativePost extends HreBusinessObject {

    private static final long serialVersionUID = -3706243911470529713L;

    private String administrativePost;
    private String administrativePostDescription;
    private String administrativePostLongDescription;
    private String appointmentType;
    private Date beginDate;
    private Date endDate;
    private String businessUnit;
    private Department department = new Department();
    private transient Person person;
    private boolean show = true;

    public String getAdministrativePost() {
        return administrativePost;
    }

    public void setAdministrativePost(String administrativePost) {
        this.administrativePost = administrativePost;
    }

    public String getAdministrativePostDescription() {
        return administrativePostDescription;
    }

    public void setAdministrativePostDescription(String administrativePostDescription) {
        this.administrativePostDescription = administrativePostDescription;
    }

    public String getAdministrativePostLongDescription() {
        return administrativePostLongDescription;
    }

    public void setAdministrativePostLongDescription(String administrativePostLongDescription) {
        this.administrativePostLongDescription = administrativePostLongDescription;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    /** Never null: a null argument leaves an empty department. */
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department == null ? new Department() : department;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
