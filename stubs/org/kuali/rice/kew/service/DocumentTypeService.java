/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): document types (bean "enDocumentTypeService"), read from
   classpath:workflow-doctypes.properties. Keys are "<type name>.<setting>" (spaces in a
   name escaped as "\ "):
     parent               the parent type (a name met only as a parent is a type too)
     routeLevels          "Level name[=class]" entries separated by ";"; the class is a
                          RouteModuleRemote or a WorkflowAttribute (rules from RICE_RULE);
                          a level without class gets only ad hoc requests
     searchableAttributes StandardGenericXMLSearchableAttribute classes, separated by ","
     searchGenerator      StandardDocumentSearchGenerator class
     blanketApproveGroup  KIM group id whose members may blanket approve (unset: anyone)
     searchFields         search value keys the document search screen offers, separated by ","
     docHandler           page opening a document, the id appended (DocumentSearchAction)
   Every setting but parent is inherited from the nearest ancestor that has it. */
package org.kuali.rice.kew.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.kuali.rice.kew.doctype.bo.DocumentType;

public class DocumentTypeService {
    public static final String SETTINGS_FILE = "workflow-doctypes.properties";
    private Properties settings;

    /** null when the type is unknown */
    public DocumentType findByName(String name) {
        return name != null && getNames().contains(name) ? new DocumentType(name) : null;
    }

    public String getParentName(String name) {
        String parent = settings().getProperty(name + ".parent");
        return parent == null ? null : parent.trim();
    }

    /** List of DocumentType */
    public List<DocumentType> getChildren(String name) {
        List<DocumentType> children = new ArrayList<DocumentType>();
        for (String key : settings().stringPropertyNames()) {
            String child = key.substring(0, key.lastIndexOf('.'));
            if (key.endsWith(".parent") && name.equals(getParentName(child))) {
                children.add(new DocumentType(child));
            }
        }
        return children;
    }

    /** the setting of the type or of its nearest ancestor that has it; null when none has */
    public String getSetting(String name, String setting) {
        for (String type = name; type != null; type = getParentName(type)) {
            String value = settings().getProperty(type + "." + setting);
            if (value != null) {
                return value.trim();
            }
        }
        return null;
    }

    /** the comma-separated setting as a list (empty when unset) */
    public List<String> getSettingList(String name, String setting) {
        List<String> values = new ArrayList<String>();
        String value = getSetting(name, setting);
        for (String part : value == null ? new String[0] : value.split(",")) {
            if (part.trim().length() > 0) {
                values.add(part.trim());
            }
        }
        return values;
    }

    /** the route levels in order, each {level name, class name or null} */
    public List<String[]> getRouteLevels(String name) {
        List<String[]> levels = new ArrayList<String[]>();
        String value = getSetting(name, "routeLevels");
        for (String level : value == null ? new String[0] : value.split(";")) {
            if (level.trim().length() > 0) {
                int eq = level.indexOf('=');
                levels.add(eq < 0 ? new String[] { level.trim(), null }
                        : new String[] { level.substring(0, eq).trim(), level.substring(eq + 1).trim() });
            }
        }
        return levels;
    }

    private Set<String> getNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (String key : settings().stringPropertyNames()) {
            names.add(key.substring(0, key.lastIndexOf('.')));
            if (key.endsWith(".parent")) {
                names.add(settings().getProperty(key).trim());
            }
        }
        return names;
    }

    private synchronized Properties settings() {
        if (settings == null) {
            InputStream in = DocumentTypeService.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
            if (in == null) {
                throw new IllegalStateException("classpath:" + SETTINGS_FILE + " not found");
            }
            Properties loaded = new Properties();
            try {
                loaded.load(in);
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
            }
            settings = loaded;
        }
        return settings;
    }
}
