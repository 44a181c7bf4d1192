/*
 * Keeps two caller-owned assignment lists index-aligned: the assignments being edited and those
 * already on record. BlankAssignment placeholders pad the side that has no counterpart. When a
 * blank is put in or padding is added, the earnings lists of the affected assignments go through
 * EarningsBuilder under the Timekeeping funding type. Filling a blank slot copies the record
 * assignment's earnings into the new assignment. The static helpers test whether a list holds only
 * blanks and flatten all earnings into one list.
 */
package edu.iu.hrms.hredoc.job.funding;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;

/**
 * This class builds assignments. It contains methods that are used
 * to manage with assignments
 */
public class AssignmentsBuilder {

    private List<Assignment> assignments = new ArrayList<Assignment>();
    private List<Assignment> existingAssignments = new ArrayList<Assignment>();

    public AssignmentsBuilder(List<Assignment> assignments, List<Assignment> existingAssignments) {
        this.assignments = assignments;
        this.existingAssignments = existingAssignments;
    }
    
    public void removeAssignment(int index) {
        getAssignments().remove(index);
        
        // Only do this if there are existing Assignments
        if(this.getExistingAssignments() != null) {
            Assignment existingAssignment = getExistingAssignments().get(index);
            
            if(existingAssignment instanceof BlankAssignment) {
                // The removed assignment had no record counterpart, so the blank record slot is
                // dropped too.
                getExistingAssignments().remove(existingAssignment);
            } else {
                // A record assignment is still present, so a blank takes the removed one's place,
                // with its earnings evened against the record assignment's earnings using blanks.
                Assignment blankAssignment = new BlankAssignment();
                
                // Now set up the earnings
                new EarningsBuilder(blankAssignment.getEarnings(), existingAssignment.getEarnings(), Earning.FundingType.Timekeeping.toString()).evenEarnings(true);
                getAssignments().add(index, blankAssignment);
            }
        }
    }
    
    public void addAssignment() {
        Assignment newAssignment = new Assignment();
        
        for(Assignment assignment : getAssignments()) {
            if(assignment instanceof BlankAssignment) {                
                // The blank's position; the new assignment takes it, so the list length stays the
                // same.
                int index = getAssignments().indexOf(assignment);

                getAssignments().remove(index);
                getAssignments().add(index, newAssignment);

                if(getExistingAssignments() != null) {
                    Assignment existingAssignment = getExistingAssignments().get(index);
                    
                    for(Earning earning : existingAssignment.getEarnings()) {
                        // Deep copies made through serialization, so editing the new assignment's
                        // earnings leaves the record's earnings untouched.
                        newAssignment.getEarnings().add((Earning)SerializationUtils.clone(earning));
                    }
                }
                    
                // Stops after the first blank, since the list was just changed under the loop's
                // iterator.
                return;
            }
        }

        // No blank was found: append, and give the new assignment a blank partner on the record
        // side.
        getAssignments().add(newAssignment);
        
        if(this.getExistingAssignments() != null) {
            getExistingAssignments().add(new BlankAssignment());
        }
    }
    
    public void blankOutAllAssignments() {
        int count = getAssignments().size();
        
        // Runs from the last index down, because a removal may shorten the lists and would shift
        // any higher index. With a record list present, the edited list ends with a blank for each
        // record assignment, and pairs whose record slot was blank are gone.
        for(int i = count - 1; i >= 0; i--) {
            this.removeAssignment(i);
        }
    }
    
    public void cloneExistingAssignments() {
        // Cleared in place, so the caller's list reference stays the same; with no record list the
        // result is empty.
        getAssignments().clear();
        
        if(getExistingAssignments() != null) {
            for(Assignment existingAssignment : getExistingAssignments()) {
                // Serialization copies, so later edits never reach the record assignments.
                getAssignments().add((Assignment)SerializationUtils.clone(existingAssignment));
            }
        }
    }
    
    public void evenAssignments(boolean useBlank) {
        // Does nothing when either list is null.
        if(this.getAssignments() != null && this.getExistingAssignments() != null) {
            while(getAssignments().size() != getExistingAssignments().size()) {        
                Assignment newAssignment = useBlank ? new BlankAssignment() : new Assignment();
                
                if(getAssignments().size() > getExistingAssignments().size()) {
                    getExistingAssignments().add(newAssignment);
                } else {
                    getAssignments().add(newAssignment);
                }
    
                // After each padding step, evens the earnings of the last assignment in each list,
                // with blanks or with new earnings according to useBlank.
                new EarningsBuilder(getLastAssignment().getEarnings(), getLastExistingAssignment().getEarnings(), Earning.FundingType.Timekeeping.toString()).evenEarnings(useBlank);
            }
        }
    }

    public void switchCurrentFundingType(String fundingType) {
        // The assignment object does not exhibit different behavior based on the funding type
        // that is why the method is empty
    }
    
    public static boolean isAssignmentsEmptyOrBlank(List<Assignment> assignments) {
        // A null list, an empty list and a list of blanks only all give true.
        if(assignments == null) return true;
        
        for (Assignment assignment : assignments) {
            if(!(assignment instanceof BlankAssignment)) {
                return false;
            }
        }
        
        return true;
    }
    
    public static List<Earning> aggregateEarnings(List<Assignment> assignments) {
        List<Earning> earnings = new ArrayList<Earning>();
        
        // Null input throws NullPointerException; the result is a new list but holds the same
        // Earning objects, in assignment order.
        for(Assignment assignment : assignments) {
            earnings.addAll(assignment.getEarnings());
        }
        
        return earnings;
    }
    
    public List<Assignment> getAssignments() {
        return assignments;
    }

    public List<Assignment> getExistingAssignments() {
        return existingAssignments;
    }

    public Assignment getLastAssignment() {
        // Throws IndexOutOfBoundsException on an empty list.
        return getAssignments().get(getAssignments().size() - 1);
    }

    public Assignment getLastExistingAssignment() {
        return getExistingAssignments().get(getExistingAssignments().size() - 1);
    }
    
}
