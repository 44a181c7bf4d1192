/*
 * Edits, in place, two caller-owned lists of accounting lines that are kept index-aligned: the
 * lines being edited and the lines already on record. BlankAccountingLine placeholders pad
 * whichever side has no counterpart. Adding a line fills the first blank slot on the edited side,
 * or else appends and pads the record side. Removing a line either drops a pair whose record slot
 * was blank, puts a blank in its place, or moves the last added line into the freed slot. The
 * other methods pad the shorter list and clear the values that a new funding type does not use.
 */
package edu.iu.hrms.hredoc.job.funding;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;

/**
 * This class builds accounting lines. It contains methods that are used
 * to add, remove, and even the accounting lines
 */
public class AccountingLinesBuilder {

    private List<AccountingLine> accountingLines = new ArrayList<AccountingLine>();
    private List<AccountingLine> existingAccountingLines = new ArrayList<AccountingLine>();
    private String fundingType;
    
    /**
     * Keeps the caller's references, not copies; existingAccountingLines may be null, which
     * removal and addition check, but evenAccountingLines needs it non-null.
     */
    public AccountingLinesBuilder(List<AccountingLine> accountingLines, List<AccountingLine> existingAccountingLines, String fundingType) {
        this.accountingLines = accountingLines;
        this.existingAccountingLines = existingAccountingLines;
        this.fundingType = fundingType;
    }
    
    public void removeAccountingLine(int index) {
        // The index must be valid in both lists, because the same index is then read from the
        // record list.
        getAccountingLines().remove(index);
        
        if(this.getExistingAccountingLines() != null) {
            AccountingLine existingAccount = getExistingAccountingLines().get(index);
            
            // A blank record slot means the removed line had no counterpart, so the pair is
            // dropped.
            if(existingAccount instanceof BlankAccountingLine) {
                getExistingAccountingLines().remove(index);
            } else if(getAccountingLines().isEmpty() || !(getLastAccountingLine() instanceof AccountingLine) || !(getLastExistingAccountingLine() instanceof BlankAccountingLine)) {
                getAccountingLines().add(index, new BlankAccountingLine()); 
            } else {
                // Moves the last line, whose record slot is blank, into the freed index and drops
                // that trailing blank, so both lists shrink by one. Example: edited [A,B,C] and
                // record [X,Y,blank], remove(0) leaves [C,B] and [X,Y].
                AccountingLine accountingLine = getLastAccountingLine();
                getAccountingLines().remove(accountingLine);
                getAccountingLines().add(index, accountingLine);
                getExistingAccountingLines().remove(getLastExistingAccountingLine());
            }
        }
    }
    
    /**
     * Fills the first blank slot if there is one; otherwise appends a line and pads the existing
     * list with a blank. The new line gets its own copy of the earning's object code, so that the
     * stored document holds it on the line (a shared object is written only once).
     */
    public void addAccountingLine(ObjectCode objectCode) {
        // The order starts as the list size plus one and is kept only for the Amount type.
        AccountingLine newAccountingLine = new AccountingLine(this.fundingType, getAccountingLines().size() + 1);
        newAccountingLine.setObjectCode((ObjectCode) SerializationUtils.clone(objectCode));

        for(AccountingLine accountingLine : getAccountingLines()) {
            if(accountingLine instanceof BlankAccountingLine) {                
                int blankAccountingLineIndex = getAccountingLines().indexOf(accountingLine);
                getAccountingLines().remove(accountingLine);
        
                if(this.fundingType.equals(Earning.FundingType.Amount.toString())) {
                    // Replacing a blank keeps the list length, so the order drops by one: with [A,
                    // blank] the new line gets 3, then 2.
                    newAccountingLine.setOrder(newAccountingLine.getOrder() - 1);
                }
                
                getAccountingLines().add(blankAccountingLineIndex, newAccountingLine);

                // Returning here stops the loop right after the list was changed under its
                // iterator, and fills only the first blank.
                return;
            }
        }

        // No blank was found: append, and give the new line a blank counterpart on the record
        // side.
        getAccountingLines().add(newAccountingLine);
        
        if(this.getExistingAccountingLines() != null) {
            getExistingAccountingLines().add(new BlankAccountingLine());
        }
    }
    
    public void evenAccountingLines(boolean useBlank) {
        // Each pass adds one line to the shorter side until the lengths match; with 3 edited lines
        // and 1 record line, two lines are added to the record list.
        while(getAccountingLines().size() != getExistingAccountingLines().size()) {        
            // Non-blank padding gets the edited list's size plus one as its order, for the Amount
            // type only, even when it is added to the record list.
            AccountingLine newAccountingLine = useBlank ? new BlankAccountingLine() : new AccountingLine(this.fundingType, getAccountingLines().size() + 1);
            
            if(getAccountingLines().size() > getExistingAccountingLines().size()) {
                getExistingAccountingLines().add(newAccountingLine);
            } else {
                getAccountingLines().add(newAccountingLine);
            }
        }
    }
    
    public void switchCurrentFundingType(String fundingType) {
        int i = 0;
        // An unknown funding type leaves every line unchanged.
        for(AccountingLine accountingLine : getAccountingLines()) {
            if(Earning.FundingType.Account.toString().equals(fundingType)) {
                accountingLine.setPercent(null);
                accountingLine.setAmount(null);
            } else if(Earning.FundingType.Amount.toString().equals(fundingType)) {
                accountingLine.setPercent(null);
                i++;
                accountingLine.setOrder(i);
                i = accountingLine.getOrder();
            } else if(Earning.FundingType.Percent.toString().equals(fundingType)) {
                accountingLine.setAmount(null);
            } else if(Earning.FundingType.Timekeeping.toString().equals(fundingType)) {
                accountingLine.setAmount(null);
            }
        }
    }
    
    public List<AccountingLine> getAccountingLines() {
        return accountingLines;
    }

    public List<AccountingLine> getExistingAccountingLines() {
        return existingAccountingLines;
    }

    public AccountingLine getLastAccountingLine() {
        // Throws IndexOutOfBoundsException on an empty list.
        return getAccountingLines().get(getAccountingLines().size() - 1);
    }

    public AccountingLine getLastExistingAccountingLine() {
        return getExistingAccountingLines().get(getExistingAccountingLines().size() - 1);
    }
    
}
