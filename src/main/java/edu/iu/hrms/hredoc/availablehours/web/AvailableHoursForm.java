package edu.iu.hrms.hredoc.availablehours.web;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForm;

/**
 * This class represents the Struts form class for viewing and modifying the available hours.
 */
public class AvailableHoursForm extends ActionForm {

    private static final long serialVersionUID = 1L;
    /**
     * The capacity of 7 is only an initial size; the list stays empty until initHours replaces it.
     */
    private List<AvailableDay> availability = new ArrayList<AvailableDay>(7);
    private static final String[] days = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday", "Sunday"
    };
    private String methodToCall;

    /**
     * @return a list containing the available hours per day.
     */
    public List<AvailableDay> getAvailability() {
        return availability;
    }

    public void setAvailability(List<AvailableDay> availability) {
        this.availability = availability;
    }

    /**
     * Returns the shared static array itself, so writing into it changes it for every form.
     */
    public static String[] getDays() {
        return days;
    }

    public String getMethodToCall() {
        return methodToCall;
    }

    public void setMethodToCall(String methodToCall) {
        this.methodToCall = methodToCall;
    }
}
