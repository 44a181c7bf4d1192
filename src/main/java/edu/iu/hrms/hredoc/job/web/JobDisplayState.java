/*
 * Serializable bean of flags that drive a three-step document screen: which steps are complete,
 * which are shown, and whether editing, new earnings, assignments and a primary job are offered.
 * Actions such as the funding and time-assignment document actions read isStepTwoComplete after
 * step one, then mark step three complete and hide steps two and three.
 */
package edu.iu.hrms.hredoc.job.web;

import java.io.Serializable;

public class JobDisplayState implements Serializable {
    private static final long serialVersionUID = 8519831538268389207L;
    /**
     * The completion flags for all three steps start false, so a new document begins with no step
     * done.
     */
    private boolean stepOneComplete;
    private boolean stepTwoComplete;
    private boolean stepThreeComplete;
    /**
     * The show flags for edit display, new earning and steps two and three start true, so those
     * parts stay visible until an action turns them off; showAssignments and allowPrimaryJob start
     * false.
     */
    private boolean showEditDisplayProperty = true;
    private boolean allowPrimaryJob;
    private boolean showNewEarning = true;
    private boolean showAssignments;
    private boolean showStepTwo = true;
    private boolean showStepThree = true;
    private boolean readOnlyDocument = false;

    public boolean isShowStepTwo() {
        return this.showStepTwo;
    }

    public void setShowStepTwo(boolean showStepTwo) {
        this.showStepTwo = showStepTwo;
    }

    public boolean isShowStepThree() {
        return this.showStepThree;
    }

    public void setShowStepThree(boolean showStepThree) {
        this.showStepThree = showStepThree;
    }

    public boolean isStepOneComplete() {
        return this.stepOneComplete;
    }

    public void setStepOneComplete(boolean stepOneComplete) {
        this.stepOneComplete = stepOneComplete;
    }

    public boolean isStepTwoComplete() {
        return this.stepTwoComplete;
    }

    public void setStepTwoComplete(boolean stepTwoComplete) {
        this.stepTwoComplete = stepTwoComplete;
    }

    public boolean isShowEditDisplayProperty() {
        return this.showEditDisplayProperty;
    }

    public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
        this.showEditDisplayProperty = showEditDisplayProperty;
    }

    public boolean isShowNewEarning() {
        return this.showNewEarning;
    }

    public void setShowNewEarning(boolean showNewEarning) {
        this.showNewEarning = showNewEarning;
    }

    public boolean isShowAssignments() {
        return this.showAssignments;
    }

    public void setShowAssignments(boolean showAssignments) {
        this.showAssignments = showAssignments;
    }

    public boolean isStepThreeComplete() {
        return this.stepThreeComplete;
    }

    public void setStepThreeComplete(boolean stepThreeComplete) {
        this.stepThreeComplete = stepThreeComplete;
    }

    public boolean isAllowPrimaryJob() {
        return this.allowPrimaryJob;
    }

    public void setAllowPrimaryJob(boolean allowPrimaryJob) {
        this.allowPrimaryJob = allowPrimaryJob;
    }
}
