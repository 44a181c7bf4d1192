/*
 * Holds boolean flags, each with a plain getter and setter, that describe which parts of an
 * additional pay document's page are shown and which entry steps are finished. Being Serializable,
 * an instance can be stored between requests along with other serialized state.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import java.io.Serializable;

/**
 * When a routing user takes an action in an additional pay document, the values shown to that user may need to change depending
 * on what change was made. This bean provides booleans for the variety of properties which determine which values are changed in
 * an additional pay document. 
 */
public class AdditionalPayDisplayState implements Serializable {
	/**
	 * A fixed serial version keeps stored instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 7937241623797260685L;
	private boolean stepOneComplete=false;
	private boolean earnCodeSelected=false ;
	private boolean showChangeEarnCode=false ;
	private boolean stepTwoComplete=false ;
	private boolean stepThreeComplete=false ;
	private boolean earnCodeChanged=false ;
	/**
	 * This field has no initializer, so it starts false by Java's default for boolean fields, the
	 * same as the fields set to false explicitly.
	 */
	private boolean showEditDisplayProperty ;
	private boolean irregularSchedule=false ;
	/**
	 * This field also has no initializer, so it starts false until a setter is called.
	 */
	private boolean additionalPayReasonSelected ;
	private boolean newJob=false ;
	private boolean showAdminPosts=false ;
	private boolean summerPayDoc = false;
	/**
	 * This is the only flag that starts true, so begin and end dates are shown unless a caller
	 * turns them off.
	 */
	private boolean showBeginAndEndDate=true ;
	
	public boolean isStepOneComplete() {
		return stepOneComplete;
	}
	public void setStepOneComplete(boolean stepOneComplete) {
		this.stepOneComplete = stepOneComplete;
	}
	public boolean isEarnCodeSelected() {
		return earnCodeSelected;
	}
	public void setEarnCodeSelected(boolean earnCodeSelected) {
		this.earnCodeSelected = earnCodeSelected;
	}
	/**
	 * Unlike the other getters, this one has no "is" prefix, so callers must use this exact name.
	 */
	public boolean showChangeEarnCode() {
		return showChangeEarnCode;
	}
	public void setShowChangeEarnCode(boolean showChangeEarnCode) {
		this.showChangeEarnCode = showChangeEarnCode;
	}
	public boolean isStepTwoComplete() {
		return stepTwoComplete;
	}
	public void setStepTwoComplete(boolean stepTwoComplete) {
		this.stepTwoComplete = stepTwoComplete;
	}
	public boolean isStepThreeComplete() {
		return stepThreeComplete;
	}
	public void setStepThreeComplete(boolean stepThreeComplete) {
		this.stepThreeComplete = stepThreeComplete;
	}
	public boolean isEarnCodeChanged() {
		return earnCodeChanged;
	}
	public void setEarnCodeChanged(boolean earnCodeChanged) {
		this.earnCodeChanged = earnCodeChanged;
	}
	public boolean isShowEditDisplayProperty() {
		return showEditDisplayProperty;
	}
	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
		this.showEditDisplayProperty = showEditDisplayProperty;
	}
	public boolean isIrregularSchedule() {
		return irregularSchedule;
	}
	public void setIrregularSchedule(boolean irregularSchedule) {
		this.irregularSchedule = irregularSchedule;
	}
	public boolean isAdditionalPayReasonSelected() {
		return additionalPayReasonSelected;
	}
	public void setAdditionalPayReasonSelected(boolean additionalPayReasonSelected) {
		this.additionalPayReasonSelected = additionalPayReasonSelected;
	}
	public boolean isNewJob() {
		return newJob;
	}
	public void setNewJob(boolean newJob) {
		this.newJob = newJob;
	}
	public boolean isShowAdminPosts() {
		return showAdminPosts;
	}
	public void setShowAdminPosts(boolean showAdminPosts) {
		this.showAdminPosts = showAdminPosts;
	}
	public boolean isSummerPayDoc() {
		return summerPayDoc;
	}
	public void setSummerPayDoc(boolean summerPayDoc) {
		this.summerPayDoc = summerPayDoc;
	}
	public boolean isShowBeginAndEndDate() {
		return showBeginAndEndDate;
	}
	public void setShowBeginAndEndDate(boolean showBeginAndEndDate) {
		this.showBeginAndEndDate = showBeginAndEndDate;
	}
}
