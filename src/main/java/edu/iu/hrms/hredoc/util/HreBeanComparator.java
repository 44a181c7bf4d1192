/*
 * Finds which bean properties differ between an original and a current object, or between two
 * lists element by element. Each difference is reported as a pair of property paths, one under
 * each prefix. FieldComparator decides equality, treating null and blank strings alike and
 * ignoring surrounding whitespace on strings.
 */
package edu.iu.hrms.hredoc.util;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanComparator;

public class HreBeanComparator {

    public static Set<String> getChangeSet(Object original, Object current, Set<String> properties, String originalPrefix, String currentPrefix) {

        // A LinkedHashSet keeps paths in the order found and drops repeats.
        Set<String> changeProps = new LinkedHashSet<String>();

        // With either bean null, nothing is reported as changed.
        if (original == null || current == null) {
            return changeProps;
        }


        for (String propName : properties) {
            try {

                BeanComparator bc = new BeanComparator(propName, new FieldComparator());
                if (bc.compare(original, current) != 0) {
                    // Prefixes "orig" and "cur" with property "rate" add "orig.rate" and
                    // "cur.rate".
                    changeProps.add(originalPrefix + "." + propName);
                    changeProps.add(currentPrefix + "." + propName);
                }
            } catch (Exception ex) {
                // Any exception while reading or comparing the property, such as a missing
                // property, marks it changed under both prefixes.
                changeProps.add(originalPrefix + "." + propName);
                changeProps.add(currentPrefix + "." + propName);
            }
        }
        return changeProps;


    }

    public static Set<String> getChangeSet(List original, List current, Set<String> properties, String originalPrefix, String currentPrefix) {
        Set<String> changeProps = new LinkedHashSet<String>();
        // Null lists, or lists of different sizes, report no changes; lists of equal size are
        // compared by index.
        if (original == null || current == null || original.size() != current.size()) {
            return changeProps;
        }
        for (int i = 0; i < original.size(); i++) {
            for (String propName : properties) {
                // Unlike the single-object version, exceptions from BeanComparator here reach the
                // caller.
                BeanComparator bc = new BeanComparator(propName, new FieldComparator());
                if (original.get(i) instanceof edu.iu.hrms.hredoc.adminpost.AdministrativePost) {
                    // An original element that is a BlankAdministrativePost has every listed
                    // property reported changed without comparing, giving paths such as
                    // "orig[2].rate".
                    if (((edu.iu.hrms.hredoc.adminpost.AdministrativePost) original.get(i)) instanceof edu.iu.hrms.hredoc.adminpost.BlankAdministrativePost) {
                        changeProps.add(originalPrefix + "[" + i + "]." + propName);
                        changeProps.add(currentPrefix + "[" + i + "]." + propName);
                    } else {
                        if (bc.compare(original.get(i), current.get(i)) != 0) {
                            bc.compare(original.get(i), current.get(i));
                            changeProps.add(originalPrefix + "[" + i + "]." + propName);
                            changeProps.add(currentPrefix + "[" + i + "]." + propName);
                        }
                    }
                } else {
                    if (bc.compare(original.get(i), current.get(i)) != 0) {
                        bc.compare(original.get(i), current.get(i));
                        changeProps.add(originalPrefix + "[" + i + "]." + propName);
                        changeProps.add(currentPrefix + "[" + i + "]." + propName);
                    }
                }

            }
        }
        return changeProps;
    }

    public static class FieldComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Returns only 0 or -1, so it tells equal from unequal and callers test for nonzero.
            // Null matches null or a whitespace-only string.
            if ((o1 == null && o2 == null) || (o1 == null && isBlankString(o2)) || (o2 == null && isBlankString(o1))) {
                return 0;
            }
            // Strings that are equal after trimming match, so " A " equals "A".
            if (o1 instanceof String && o2 instanceof String && o1.toString().trim().equals(
                    o2.toString().trim())) {
                return 0;
            }
            if (o1 != null && o1.equals(o2)) {
                return 0;
            }
            return -1;
        }

        private boolean isBlankString(Object o) {
            if (o instanceof String && o.toString().trim().equals("")) {
                return true;
            }
            return false;
        }
    }
}
