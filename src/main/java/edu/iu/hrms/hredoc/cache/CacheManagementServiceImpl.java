package edu.iu.hrms.hredoc.cache;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.SerializationUtils;

/**
 * In-memory cache behind the "cacheManager" bean. Entries live until their group is flushed
 * (@CacheResult's refresh period is not used by the callers). Values put and got with cloning are
 * deep copies made by serialization, so callers may change what they get. Entries are computed
 * without locks, so no update is ever left pending.
 */
public class CacheManagementServiceImpl implements CacheManagementService {

    private final Map<String, Object> entries = new ConcurrentHashMap<String, Object>();

    /** Group name to the keys of its entries; guarded by itself. */
    private final Map<String, HashSet<String>> groups = new HashMap<String, HashSet<String>>();

    public String generateKeys(Object[] args, Class<?> targetClass, String methodName) {
        StringBuilder key = new StringBuilder(targetClass.getName()).append('.').append(methodName).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    key.append(',');
                }
                appendContent(key, args[i]);
            }
        }
        return key.append(')').toString();
    }

    /** Appends "class:length:content" so that no two different argument lists give one key. */
    private void appendContent(StringBuilder key, Object arg) {
        if (arg == null) {
            key.append("null");
            return;
        }
        String content;
        if (arg instanceof String || arg instanceof Number || arg instanceof Boolean || arg instanceof Character
                || arg instanceof Enum) {
            content = arg.toString();
        } else if (arg instanceof Date) {
            content = String.valueOf(((Date) arg).getTime());
        } else if (arg instanceof Serializable) {
            content = digest(SerializationUtils.serialize((Serializable) arg));
        } else {
            content = arg.toString();
        }
        key.append(arg.getClass().getName()).append(':').append(content.length()).append(':').append(content);
    }

    private static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Immutable values are shared; other serializable values are deep-copied. */
    private static Object copy(Object value) {
        if (value instanceof Serializable && !(value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character || value instanceof Enum)) {
            return SerializationUtils.clone((Serializable) value);
        }
        return value;
    }

    public Object getCacheEntry(String key) {
        return copy(entries.get(key));
    }

    public Object getCacheEntryNoClone(String key) {
        return entries.get(key);
    }

    public void putItemInCache(String key, Object value, String group) {
        Object copied = copy(value);
        synchronized (groups) {
            entries.put(key, copied);
            addToGroups(key, new String[] { group });
        }
    }

    public void putItemInCacheNoClone(String key, Object value, String[] groupNames) {
        synchronized (groups) {
            entries.put(key, value);
            addToGroups(key, groupNames);
        }
    }

    private void addToGroups(String key, String[] groupNames) {
        synchronized (groups) {
            for (String group : groupNames) {
                HashSet<String> keys = groups.get(group);
                if (keys == null) {
                    keys = new HashSet<String>();
                    groups.put(group, keys);
                }
                keys.add(key);
            }
        }
    }

    public void cancelUpdate(String key) {
        // Nothing is held for a key while its value is computed, so there is nothing to release.
    }

    public void flushGroup(String group) {
        synchronized (groups) {
            HashSet<String> keys = groups.get(group);
            if (keys == null) {
                return;
            }
            for (String key : keys) {
                entries.remove(key);
            }
            for (HashSet<String> otherKeys : groups.values()) {
                if (otherKeys != keys) {
                    otherKeys.removeAll(keys);
                }
            }
            // The group stays known, with no keys.
            keys.clear();
        }
    }

    public Map<String, HashSet<String>> getCacheMap() {
        Map<String, HashSet<String>> snapshot = new HashMap<String, HashSet<String>>();
        synchronized (groups) {
            for (Map.Entry<String, HashSet<String>> group : groups.entrySet()) {
                snapshot.put(group.getKey(), new HashSet<String>(group.getValue()));
            }
        }
        return snapshot;
    }
}
