package edu.iu.hrms.hredoc.position.web;

import java.io.Serializable;

/**
 * Used to keep track of the display states of sub-elements of PositionDocumentForm.
 */
public class PositionDisplayState implements Serializable{
	/**
	 * A fixed id keeps serialized display state readable across class changes.
	 */
	private static final long serialVersionUID = 6731203099319496077L;
	/**
	 * Starts false, so the data entry tab stays hidden until step one succeeds.
	 */
	private boolean showDataEntryTab;
	private boolean showPooledPositionSelector;
	/**
	 * Defaults to true, unlike the other flags. The create action turns it off and the maintain
	 * action turns it on.
	 */
	private boolean showEditDisplayProperty = true;
	
	/**
	 * @return the showDataEntryTab
	 */
	public boolean isShowDataEntryTab() {
		return showDataEntryTab;
	}
	
	/**
	 * @param showDataEntryTab the showDataEntryTab to set
	 */
	
	public void setShowDataEntryTab(boolean showDataEntryTab) {
		this.showDataEntryTab = showDataEntryTab;
	}
	
	/**
	 * @return the showPooledPositionSelector
	 */
	public boolean isShowPooledPositionSelector() {
		return showPooledPositionSelector;
	}
	
	/**
	 * @param showPooledPositionSelector the showPooledPositionSelector to set
	 */
	public void setShowPooledPositionSelector(boolean showPooledPositionSelector) {
		this.showPooledPositionSelector = showPooledPositionSelector;
	}

	public boolean isShowEditDisplayProperty() {
		return showEditDisplayProperty;
	}

	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
		this.showEditDisplayProperty = showEditDisplayProperty;
	}
	
}
