package edu.iu.hrms.hredoc.document;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;

/**
 * This class represents an HreBusinessObject that holds a document action and its descriptive attributes.
 */
public class DocumentAction extends HreBusinessObject {

    /**
     * No field has a default, so every getter can return null until its setter has been called.
     */
    private String action;
    private Date effectiveDate;
    /**
     * The status is a free string; no allowed values are enforced here.
     */
    private String effectiveStatus;
    private String actionDescription;
    private String shortActionDescription;
    private String objectOwnerId;
    private Date lastUpdateTime;
    private String lastUpdateNetworkId;
    private String systemDataFlag;

    /**
     * Gets the action attribute.
     * 
     * @return Returns the action
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the action attribute.
     * 
     * @param action
     *            The action to set.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Gets the effectiveDate attribute.
     * 
     * @return Returns the effectiveDate
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the effectiveDate attribute.
     * 
     * @param effectiveDate
     *            The effectiveDate to set.
     */
    public void setEffectiveDate(Date effectiveDate) {
        // Stores the caller's java.sql.Date reference. Date is mutable, so the caller and this
        // object share one instance.
        this.effectiveDate = effectiveDate;
    }

    /**
     * Gets the effectiveStatus attribute.
     * 
     * @return Returns the effectiveStatus
     */
    public String getEffectiveStatus() {
        return effectiveStatus;
    }

    /**
     * Sets the effectiveStatus attribute.
     * 
     * @param effectiveStatus
     *            The effectiveStatus to set.
     */
    public void setEffectiveStatus(String effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    /**
     * Gets the actionDescription attribute.
     * 
     * @return Returns the actionDescription
     */
    public String getActionDescription() {
        return actionDescription;
    }

    /**
     * Sets the actionDescription attribute.
     * 
     * @param actionDescription
     *            The actionDescription to set.
     */
    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    /**
     * Gets the shortActionDescription attribute.
     * 
     * @return Returns the shortActionDescription
     */
    public String getShortActionDescription() {
        return shortActionDescription;
    }

    /**
     * Sets the shortActionDescription attribute.
     * 
     * @param shortActionDescription
     *            The shortActionDescription to set.
     */
    public void setShortActionDescription(String shortActionDescription) {
        this.shortActionDescription = shortActionDescription;
    }

    /**
     * Gets the objectOwnerId attribute.
     * 
     * @return Returns the objectOwnerId
     */
    public String getObjectOwnerId() {
        return objectOwnerId;
    }

    /**
     * Sets the objectOwnerId attribute.
     * 
     * @param objectOwnerId
     *            The objectOwnerId to set.
     */
    public void setObjectOwnerId(String objectOwnerId) {
        this.objectOwnerId = objectOwnerId;
    }

    /**
     * Gets the lastUpdateTime attribute.
     * 
     * @return Returns the lastUpdateTime
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Sets the lastUpdateTime attribute.
     * 
     * @param lastUpdateTime
     *            The lastUpdateTime to set.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        // Stores the caller's Date reference, so the same sharing applies as for the effective
        // date.
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Gets the lastUpdateNetworkId attribute.
     * 
     * @return Returns the lastUpdateNetworkId
     */
    public String getLastUpdateNetworkId() {
        return lastUpdateNetworkId;
    }

    /**
     * Sets the lastUpdateNetworkId attribute.
     * 
     * @param lastUpdateNetworkId
     *            The lastUpdateNetworkId to set.
     */
    public void setLastUpdateNetworkId(String lastUpdateNetworkId) {
        this.lastUpdateNetworkId = lastUpdateNetworkId;
    }

    /**
     * Gets the systemDataFlag attribute.
     * 
     * @return Returns the systemDataFlag
     */
    public String isSystemDataFlag() {
        // Bean introspection accepts an is-prefixed getter only for a boolean property. Tools that
        // read properties by name therefore find no getter for this String systemDataFlag.
        return systemDataFlag;
    }

    /**
     * Sets the systemDataFlag attribute.
     * 
     * @param systemDataFlag
     *            The systemDataFlag to set.
     */
    public void setSystemDataFlag(String systemDataFlag) {
        // Stored as given; null and any string are accepted.
        this.systemDataFlag = systemDataFlag;
    }
}
