package edu.iu.hrms.hredoc.cache;

import java.util.HashSet;
import java.util.Map;

/**
 * The application cache (bean "cacheManager"): results of @CacheResult methods, handed out as
 * copies, and each user's per-window form maps, kept as they are under the user's group.
 */
public interface CacheManagementService {

    /** A key made of the target class, the method name and the contents of the arguments. */
    String generateKeys(Object[] args, Class<?> targetClass, String methodName);

    /** A copy of the entry under the key, or null. */
    Object getCacheEntry(String key);

    /** The entry itself under the key, or null. */
    Object getCacheEntryNoClone(String key);

    /** Keeps a copy of the value under the key, in the group. */
    void putItemInCache(String key, Object value, String group);

    /** Keeps the value itself under the key, in each of the groups. */
    void putItemInCacheNoClone(String key, Object value, String[] groups);

    /** Called when computing the entry for the key failed; nothing is kept for it. */
    void cancelUpdate(String key);

    /** Drops every entry of the group. */
    void flushGroup(String group);

    /** Group name to the keys of its entries, for every group seen (a snapshot). */
    Map<String, HashSet<String>> getCacheMap();
}
