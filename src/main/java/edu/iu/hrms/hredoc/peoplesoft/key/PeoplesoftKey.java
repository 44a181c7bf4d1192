/*
 * Abstract serializable base whose subclasses decide key equality through isEqualTo.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import java.io.Serializable;

public abstract class PeoplesoftKey implements Serializable {
	
	public abstract boolean isEqualTo(PeoplesoftKey key);
	
}
