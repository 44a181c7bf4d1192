/*
 * Carries the filters for a mass employee action search. Department, salary plan, position type,
 * position, work area, voucher code and hours frequency are held as lookup objects, while business
 * unit, employee id and name are plain strings. Every field starts as null except
 * standardHoursFrequency, which begins as an empty instance. There is no validation, and nothing
 * in this class converts between the requiredSearchCriteria string and the RequiredSearchCriteria
 * enum.
 */
package edu.iu.hrms.hredoc.job;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.job.funding.WorkArea;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.PositionType;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;

import java.sql.Date;

public class MassEmployeeActionSearchCriteria extends HreBusinessObject {

	private static final long serialVersionUID = 4520733772053713991L;
	/**
	 * Exactly two values, Position and RouteControls. The field below stores a String, so any
	 * comparison against these values happens outside this class, for example through name(),
	 * which returns the text "Position" or "RouteControls".
	 */
	public enum RequiredSearchCriteria {Position, RouteControls};

	private Department department;
	private SalaryPlan salaryPlan;
	private PositionType positionType;
	private Date effectiveDate;
	private Position position;

	private String businessUnit;
	private WorkArea workArea;
	private VoucherCode voucherCode;
	private String emplId;
	private String name;
	/**
	 * Created eagerly so getStandardHoursFrequency returns an object rather than null until a
	 * caller replaces it.
	 */
	private StandardHoursFrequency standardHoursFrequency = new StandardHoursFrequency(); 
	private String requiredSearchCriteria;
	
	
	public Department getDepartment() {
		return department;
	}
	public void setDepartment(Department department) {
		this.department = department;
	}
	public SalaryPlan getSalaryPlan() {
		return salaryPlan;
	}
	public void setSalaryPlan(SalaryPlan salaryPlan) {
		this.salaryPlan = salaryPlan;
	}
	public PositionType getPositionType() {
		return positionType;
	}
	public void setPositionType(PositionType positionType) {
		this.positionType = positionType;
	}
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public String getBusinessUnit() {
		return businessUnit;
	}
	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}
	public WorkArea getWorkArea() {
		return workArea;
	}
	public void setWorkArea(WorkArea workArea) {
		this.workArea = workArea;
	}
	public VoucherCode getVoucherCode() {
		return voucherCode;
	}
	public void setVoucherCode(VoucherCode voucherCode) {
		this.voucherCode = voucherCode;
	}
	public String getEmplId() {
		return emplId;
	}
	public void setEmplId(String emplId) {
		this.emplId = emplId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRequiredSearchCriteria() {
		return requiredSearchCriteria;
	}
	public void setRequiredSearchCriteria(String requiredSearchCriteria) {
		this.requiredSearchCriteria = requiredSearchCriteria;
	}
	public Position getPosition() {
		return position;
	}
	public void setPosition(Position position) {
		this.position = position;
	}
	public StandardHoursFrequency getStandardHoursFrequency() {
		return standardHoursFrequency;
	}
	/**
	 * Accepts null with no check, which undoes the eager default above.
	 */
	public void setStandardHoursFrequency(
			StandardHoursFrequency standardHoursFrequency) {
		this.standardHoursFrequency = standardHoursFrequency;
	}
	
}
