/*
 * Carries the Person being edited, an optional originalPerson, the i9Document, home-phone and SSN
 * flags and a display state on top of HreDocument. getRoutingData copies position type, department
 * id, salary plan, location, bio/demo effective date and emplid from the person, then adds the
 * subclass's getDocumentTypeCode. getDocumentTitle builds its text from that routing data and from
 * the person.
 */
package edu.iu.hrms.hredoc.person.document;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.web.PersonDisplayState;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.service.KNSServiceLocator;

public abstract class PersonDocument extends HreDocument {

	private static final long serialVersionUID = 7860439012108298156L;
	private Person originalPerson;
	/**
	 * Created up front so a new document has a person before any setter runs.
	 */
	private Person person = new Person();
	/**
	 * Boolean flags start at FALSE rather than null, because MaintainPersonDocumentRule unboxes
	 * i9Document directly in an if, which would throw on null.
	 */
	private Boolean i9Document = Boolean.FALSE;
	private Boolean isHomePhoneModified = Boolean.FALSE;
	private Boolean isSSNModified = Boolean.FALSE;
	
	private PersonDisplayState displayState = new PersonDisplayState();
	
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
	
	public Boolean getI9Document() {
		return i9Document;
	}

	public void setI9Document(Boolean document) {
		i9Document = document;
	}

	public Person getOriginalPerson() {
		return originalPerson;
	}

	public void setOriginalPerson(Person originalPerson) {
		this.originalPerson = originalPerson;
	}
	
	@Override
	public RoutingData getRoutingData() {
		RoutingData routingData = new RoutingData();
		// With a null person, the returned data carries only the document type.
		if (this.getPerson() != null) {
			routingData.setPositionType(this.getPerson().getIu_position_type());
			// The person's department must be non-null here, or this line throws.
			routingData.getDepartmentIds().add(this.getPerson().getDepartment().getDepartmentId());
			routingData.setSalAdminPlan(this.getPerson().getSalaryPlan());
			routingData.setLocation(this.getPerson().getLocation());
			routingData.setEffectiveDate(this.getPerson().getEffdtBioDemo());
			routingData.setEmplid(this.getPerson().getEmplid());
		}
		routingData.setDocumentType(this.getDocumentTypeCode());
		return routingData;
	}

	public Boolean getHasHomePhone() {
		// True only for a non-empty phone, so both null and "" give false; the home address itself
		// must be non-null.
		return StringUtils.isNotEmpty(person.getHomeAddress().getPhone());
	}
	
	public PersonDisplayState getDisplayState() {
		return displayState;
	}

	@Override
    public String getDocumentTitle() {
		// The title has the form "<date> Type: <positionType> SalPlan: <plan> Dept: <deptId>
		// UnivId: <emplid>". With no effective date it starts with " Type:". Unlike
		// getRoutingData, this method needs a non-null person.
		StringBuffer titleBuffer = new StringBuffer();
		if (this.getPerson().getEffdtBioDemo() != null) {
			titleBuffer.append(KNSServiceLocator.getDateTimeService().toDateString(this.getPerson().getEffdtBioDemo()));
		}
		RoutingData routingData = this.getRoutingData();
		titleBuffer.append(" Type: ").append(routingData.getPositionType());
		titleBuffer.append(" SalPlan: ").append(routingData.getSalAdminPlan());
		titleBuffer.append(" Dept: ").append(this.getPerson().getDepartment().getDepartmentId());
		titleBuffer.append(" ").append("UnivId").append(": ").append(this.getPerson().getEmplid());
        return titleBuffer.toString();
	}
	
	public Boolean getIsHomePhoneModified() {
		return isHomePhoneModified;
	}

	public void setIsHomePhoneModified(Boolean isHomePhoneModified) {
		this.isHomePhoneModified = isHomePhoneModified;
	}

	public Boolean getIsSSNModified() {
		return isSSNModified;
	}

	public void setIsSSNModified(Boolean isSSNModified) {
		this.isSSNModified = isSSNModified;
	}
}
