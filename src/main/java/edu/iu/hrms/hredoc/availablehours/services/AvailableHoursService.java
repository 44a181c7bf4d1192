/*
 * Declares storage and lookup of per-weekday available-hours windows, plus a check of whether the
 * current time falls inside today's window.
 */
package edu.iu.hrms.hredoc.availablehours.services;

import edu.iu.hrms.hredoc.availablehours.web.AvailableDay;

import java.util.List;

public interface AvailableHoursService {
	
	public List<AvailableDay> initAvailableHours();
	
	public void saveAvailableHours(List<AvailableDay> avail);

	public AvailableDay getAvailability(int day);

	public boolean isAvailable();
}
