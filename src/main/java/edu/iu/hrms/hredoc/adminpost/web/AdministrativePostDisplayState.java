/*
 * Serializable display flags for the admin post document; showEditDisplayProperty starts true and
 * this class offers no way to change it.
 */
package edu.iu.hrms.hredoc.adminpost.web;

import java.io.Serializable;

public class AdministrativePostDisplayState implements Serializable {
	private static final long serialVersionUID = -7685506125066138039L;

    private boolean showEditDisplayProperty = true;
    
    public boolean isShowEditDisplayProperty() {
    	return this.showEditDisplayProperty;
    }
}
