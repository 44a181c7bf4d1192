/*
 * Persists one available-hours window per weekday in the HRE_AVAILABLE_HOURS table through the
 * shared JDBC template and tests the current time against it. initAvailableHours loads all rows
 * ordered by day and, when the table is empty, seeds seven default days numbered 1 to 7 and saves
 * them. saveAvailableHours upserts each day by counting existing rows first. isAvailable maps
 * today's Calendar.DAY_OF_WEEK onto those day numbers to fetch the window.
 */
package edu.iu.hrms.hredoc.availablehours.services;

import edu.iu.hrms.hredoc.availablehours.web.AvailableDay;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public class AvailableHoursServiceImpl implements AvailableHoursService {

	private static final String SELECT_AVAIL_HOURS = "select * from HRE_AVAILABLE_HOURS order by day";
	private static final String GET_RECORD_DAY = "select * from HRE_AVAILABLE_HOURS where day = ?";
	private static final String GET_RECORD_COUNT_DAY = "select count(day) from HRE_AVAILABLE_HOURS where day = ?";
	private static final String INSERT_DAY_SQL = "insert into HRE_AVAILABLE_HOURS (DAY, START_HOUR, START_MINUTE, END_HOUR, END_MINUTE) "
			+ "VALUES (?, ?, ?, ?, ?)";
	private static final String UPDATE_DAY_SQL = "update HRE_AVAILABLE_HOURS SET START_HOUR = ?, START_MINUTE = ?, "
			+ "END_HOUR = ?, END_MINUTE = ? where DAY = ?";

	public List<AvailableDay> initAvailableHours() {

		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate()
				.queryForRowSet(SELECT_AVAIL_HOURS);
		List<AvailableDay> lstAvail = new ArrayList<AvailableDay>();
		while (rs.next()) {
			int day = rs.getInt("day");
			int startHour = rs.getInt("start_hour");
			int startMinute = rs.getInt("start_minute");
			int endHour = rs.getInt("end_hour");
			int endMinute = rs.getInt("end_minute");
			lstAvail.add(new AvailableDay(day, startHour, startMinute, endHour,
					endMinute));
		}
		// Seeding happens only when no row exists at all; a table missing some days is returned as
		// it is. Day numbers 1 to 7 line up with Calendar.DAY_OF_WEEK, Sunday through Saturday,
		// which isAvailable uses as the key.
		if (lstAvail.isEmpty()) {
			for (int i = 0; i < 7; i++) {
				lstAvail.add(new AvailableDay(i + 1));
			}
			saveAvailableHours(lstAvail);
		}
		return lstAvail;
	}

	public AvailableDay getAvailability(int day) {

		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate()
				.queryForRowSet(GET_RECORD_DAY, new Object[] { day });
		if (rs.next()) {

			int startHour = rs.getInt("start_hour");
			int startMinute = rs.getInt("start_minute");
			int endHour = rs.getInt("end_hour");
			int endMinute = rs.getInt("end_minute");
			return new AvailableDay(day, startHour, startMinute, endHour,
					endMinute);
		}

		// A day with no stored row gets the same default window as a freshly seeded one, built by
		// the one-argument constructor.
		return new AvailableDay(day);
	}

	public void saveAvailableHours(List<AvailableDay> avail) {
		for (AvailableDay avDay : avail) {
			// Count-then-write upsert: a count of zero inserts a new row, and any other count
			// updates every row with that day.
			int count = HredocServiceLocator.getHreJdbcTemplate()
					.queryForInt(GET_RECORD_COUNT_DAY, new Object[] { avDay.getDay() });
			if (count == 0) {
				HredocServiceLocator.getHreJdbcTemplate().update(
						INSERT_DAY_SQL, new Object[] { avDay.getDay(), avDay.getStartHour(),
						avDay.getStartMinute(), avDay.getEndHour(),
						avDay.getEndMinute() });
			} else {
				HredocServiceLocator.getHreJdbcTemplate().update(
						UPDATE_DAY_SQL, new Object[] {
						avDay.getStartHour(), avDay.getStartMinute(), 
						avDay.getEndHour(), avDay.getEndMinute(),
						avDay.getDay() });
			}
		}
	}

	public boolean isAvailable() {
		Calendar greCal = new GregorianCalendar();
		int year = greCal.get(Calendar.YEAR);
		int month = greCal.get(Calendar.MONTH);
		int dayOfWeek = greCal.get(Calendar.DAY_OF_WEEK);
		int day =  greCal.get(Calendar.DAY_OF_MONTH);
		Date dt = greCal.getTime();

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Tuesday the row for day 3
		// is read.
		AvailableDay avDay = getAvailability(dayOfWeek);

		Calendar cal = Calendar.getInstance();
		// The window is rebuilt on today's date from the stored hour and minute. The strict before
		// and after tests mean a window whose end equals or precedes its start is never available;
		// with 8:00 to 17:00 stored, 12:30 today falls inside.
		cal.set(year, month, day, avDay.getStartHour(), avDay.getStartMinute());
		Date avStartDate = cal.getTime();
		cal.set(year, month, day, avDay.getEndHour(), avDay.getEndMinute());
		Date avEndDate = cal.getTime();

		
		return (avStartDate.before(dt) && avEndDate.after(dt));
	}

}
