/*
 * Builds, once at class load, a static map from key class to a SparseArray of module instances. It
 * holds one RegisteredModule at index 0 under RegistryKey. getModules hands out that same shared
 * map.
 */
package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import adkit.core.common.base.registry.ModuleProvider;
import adkit.core.common.base.registry.adkit.RegistryKey;

public final class ModuleRegistry implements ModuleProvider {
    public static final HashMap<Class, SparseArray<Object>> modules;
    static
    {
        HashMap<Class,SparseArray<Object>> mdls = new HashMap<>();
        SparseArray<Object> sparseArray;
        sparseArray = new SparseArray<>();
                sparseArray.put(0,new plugin.base.base.manager.RegisteredModule());
        mdls.put(RegistryKey.class,sparseArray);


        modules = mdls;
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getModules() {
        // Returns the shared static map itself, so changes made by any caller are seen by all.
        return modules;
    }
}
