package edu.iu.hrms.hredoc.person.web;

import java.io.Serializable;

/**
 * Encapsulates display state fields for the person documents.
 */
public class PersonDisplayState implements Serializable {
	private static final long serialVersionUID = 7937241623797260685L;

	/**
	 * Records the completion of step one of the person document.
	 */
	private boolean stepOneComplete;

	/**
	 * Whether the edit display is shown; maintained separately from stepOneComplete.
	 */
	private boolean		showEditDisplayProperty;


	/**
	 * @return Returns the stepOneComplete.
	 */
	public boolean isStepOneComplete() {
		return stepOneComplete;
	}

	/**
	 * @param stepOneComplete
	 *            The stepOneComplete to set.
	 */
	public void setStepOneComplete(boolean stepOneComplete) {
		// Both stepOneReturn actions set this to false to go back to the first step.
		this.stepOneComplete = stepOneComplete;
	}

	/**
	 * @return showEditDisplayProperty
	 */
	public boolean isShowEditDisplayProperty() {
		return showEditDisplayProperty;
	}

	/**
	 * @param showEditDisplayProperty
	 *            The showEditDisplayProperty to set.
	 */
	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
		// Set false when a new person document is created and true when a maintain document is
		// created.
		this.showEditDisplayProperty = showEditDisplayProperty;
	}
}
