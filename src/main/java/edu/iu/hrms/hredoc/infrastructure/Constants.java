package edu.iu.hrms.hredoc.infrastructure;

/**
 * This interface defines constants needed for HREDOC application life cycle and 
 * other constants application depends on.
 * 
 */
public interface Constants {
	public final static String HR_SESSION_KEY = "hredoc";
	/**
	 * Not the same key as HredocServiceLocator.DATA_SOURCE, whose value is "dataSource".
	 */
	public final static String DATASOURCE = "hreDataSource";
}
