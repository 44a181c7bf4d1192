package edu.iu.hrms.hredoc.job.funding;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class builds earnings. It contains methods that are used
 * to add, remove, and even the earnings
 */
public class EarningsBuilder {

    /**
     * The two lists are paired by index: a blank earning in one list stands in for a real earning
     * at the same index in the other. The accounting lines of paired earnings are paired the same
     * way.
     */
    private List<Earning> earnings = new ArrayList<Earning>();
    private List<Earning> existingEarnings = new ArrayList<Earning>();
    private String fundingType;

    public EarningsBuilder(List<Earning> earnings, List<Earning> existingEarnings, String fundingType) {
        this.earnings = earnings;
        this.existingEarnings = existingEarnings;
        this.fundingType = fundingType;
    }

    /**
     * Reuses the first blank slot if there is one, giving the earning deep copies of the existing
     * earning's accounting lines in that slot; otherwise appends and pads the existing list with a
     * blank.
     */
    public void addEarning(Earning newEarning) {
        for(Earning earning : getEarnings()) {
            if(earning instanceof BlankEarning) {
                int index = getEarnings().indexOf(earning);

                getEarnings().remove(index);
                getEarnings().add(index, newEarning);

                if(getExistingEarnings() != null) {
                    for(AccountingLine accountingLine : getExistingEarnings().get(index).getAccountingLines()) {
                        newEarning.addAccountingLine((AccountingLine)SerializationUtils.clone(accountingLine));
                    }
                }

                // Returning right after changing the list ends the for-each before it can throw
                // ConcurrentModificationException.
                return;
            }
        }

        getEarnings().add(newEarning);

        if(getExistingEarnings() != null) {
            getExistingEarnings().add(new BlankEarning());
            evenAccountingLines(newEarning, getLastExistingEarning(), true);
        }
    }

    /**
     * index must be valid in both lists. A blank either leaves with its partner or is put in as
     * one, with blank accounting lines paired to the existing earning's lines.
     */
    public void removeEarning(int index) {
        getEarnings().remove(index);

        if(getExistingEarnings() != null) {
            Earning existingEarning = getExistingEarnings().get(index);

            if(existingEarning instanceof BlankEarning) {
                getExistingEarnings().remove(index);
            } else {
                Earning blankEarning = new BlankEarning();
                evenAccountingLines(blankEarning, existingEarning, true);
                getEarnings().add(index, blankEarning);
            }
        }
    }

    /**
     * Removes every earning. Runs from the end, because removeEarning may put a blank back at the
     * index it removed.
     */
    public void blankOutEarnings() {
        for(int i = getEarnings().size() - 1; i >= 0; i--) {
            removeEarning(i);
        }
    }

    /**
     * Does nothing if either list is null. After each pad, the accounting lines of the two last
     * earnings are evened.
     */
    public void evenEarnings(boolean useBlank) {
        if(getEarnings() != null && getExistingEarnings() != null) {
            while(getEarnings().size() != getExistingEarnings().size()) {
                Earning newEarning = useBlank ? new BlankEarning() : new Earning();

                if(getEarnings().size() > getExistingEarnings().size()) {
                    getExistingEarnings().add(newEarning);
                } else {
                    getEarnings().add(newEarning);
                }

                evenAccountingLines(getLastEarning(), getLastExistingEarning(), useBlank);
            }
        }
    }

    public void switchCurrentFundingType(String fundingType) {
        for(Earning earning : getEarnings()) {
            new AccountingLinesBuilder(earning.getAccountingLines(), null, fundingType).switchCurrentFundingType(fundingType);
        }
    }

    private void evenAccountingLines(Earning earning, Earning existingEarning, boolean useBlank) {
        new AccountingLinesBuilder(earning.getAccountingLines(), existingEarning.getAccountingLines(), this.fundingType).evenAccountingLines(useBlank);
    }

    /**
     * True for null, for an empty list, or when every element is a blank.
     */
    public static boolean isEarningsEmptyOrBlank(List<Earning> earnings) {
        if(earnings == null) return true;

        for(Earning earning : earnings) {
            if(!(earning instanceof BlankEarning)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares by earn code, not identity: the earning looked for is usually a fresh copy.
     */
    public static boolean containsEarning(Earning earning, List<Earning> earnings) {
        String earnCode = earning.getEarnCode() == null ? null : earning.getEarnCode().getEarnCode();

        for(Earning other : earnings) {
            if(!(other instanceof BlankEarning) && other.getEarnCode() != null && StringUtils.equals(earnCode, other.getEarnCode().getEarnCode())) {
                return true;
            }
        }

        return false;
    }

    public List<Earning> getEarnings() {
        return earnings;
    }

    public List<Earning> getExistingEarnings() {
        return existingEarnings;
    }

    public Earning getLastEarning() {
        return getEarnings().get(getEarnings().size() - 1);
    }

    public Earning getLastExistingEarning() {
        return getExistingEarnings().get(getExistingEarnings().size() - 1);
    }

}
