package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;

/**
 * The step, schedule, reason and new-job flags live in the display state, not in fields of this
 * form.
 */
public class HireForAdditionalPayDocumentForm extends AdditionalPayDocumentForm {
    private static final long serialVersionUID = -6454737775387766551L;

    /**
     * Gets the hireForAdditionalPayDocument attribute.
     *
     * @return Returns the hireForAdditionalPayDocument.
     */
    public HireForAdditionalPayDocument getHireForAdditionalPayDocument() {
        // This throws ClassCastException if the form holds any other document type.
        return (HireForAdditionalPayDocument) getDocument();
    }

    /**
     * Returns true if step two is complete, and false otherwise.
     */
     public boolean isStepTwoComplete() {
         // Step one is handled by the superclass; only steps two and three are kept here.
         return getDisplayState().isStepTwoComplete();
     }

    /**
     * Sets to true if step two is complete, and false otherwise.
     *
     * @param stepTwoComplete
     */
    public void setStepTwoComplete(boolean stepTwoComplete) {
        getDisplayState().setStepTwoComplete(stepTwoComplete);
   }

    /**
     * Returns true if step Three is complete, and false otherwise.
     */
     public boolean isStepThreeComplete() {
         return getDisplayState().isStepThreeComplete();
     }

    /**
     * Sets to true if step Three is complete, and false otherwise.
     *
     * @param stepThreeComplete
     */
    public void setStepThreeComplete(boolean stepThreeComplete) {
        getDisplayState().setStepThreeComplete(stepThreeComplete);
    }


    /**
     * Sets to true if the irregular schedule radio button is selected, and false otherwise.
     *
     * @param irregularSchedule
     */
    public void setIrregularSchedule(boolean irregularSchedule) {
        getDisplayState().setIrregularSchedule(irregularSchedule);
    }

    /**
     * Returns true if the irregular schedule radio button is selected, and false otherwise.
     */
    public boolean isIrregularSchedule() {
        return getDisplayState().isIrregularSchedule();
    }

    /**
     * Returns true if the addition pay reason is selected.
     */
    public boolean isAdditionalPayReasonSelected() {
        return getDisplayState().isAdditionalPayReasonSelected() ;
    }

    /**
     * Sets whether the additional pay reason is selected.
     *
     * @param additionalPayReasonSelected
     */
    public void setAdditionalPayReasonSelected(boolean additionalPayReasonSelected) {
        getDisplayState().setAdditionalPayReasonSelected(additionalPayReasonSelected);
    }

    /**
     * Gets the newJob attribute.
     *
     * @return Returns the newJob.
     */
    public boolean isNewJob() {
        // This is set true when a document is created and decides whether saveToPeopleSoft
        // rebuilds the job earnings.
        return getDisplayState().isNewJob();
    }

    /**
     * Sets the newJob attribute.
     *
     * @param setNewJob The newJob to set.
     */
    public void setNewJob(boolean setNewJob) {
        getDisplayState().setNewJob(setNewJob);
    }
}
