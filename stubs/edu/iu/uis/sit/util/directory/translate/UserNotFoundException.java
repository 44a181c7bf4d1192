/* Stand-in for the university directory jar (not on any registry): the exception it throws when a user is unknown. */
package edu.iu.uis.sit.util.directory.translate;

public class UserNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
}
