package com.soldedor.ad.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The ad resources in use: the Picasso cell files of the live package versions (version, name,
 * filepath each) and the versions that were dropped.
 */
public final class ResourceStore {
    private static volatile List<Map<String, String>> picassoFiles = Collections.emptyList();
    private static final Set<String> deletedVersions = new CopyOnWriteArraySet<>();

    private ResourceStore() {
    }

    public static void setPicassoFiles(List<Map<String, String>> files) {
        picassoFiles = Collections.unmodifiableList(new ArrayList<>(files));
    }

    public static List<Map<String, String>> getPicassoFiles() {
        return picassoFiles;
    }

    public static void deleteVersions(List<String> versions) {
        deletedVersions.addAll(versions);
    }

    public static boolean isDeleted(String version) {
        return deletedVersions.contains(version);
    }
}
