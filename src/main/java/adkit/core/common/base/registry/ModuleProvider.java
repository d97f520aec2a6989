package adkit.core.common.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

// A module index: for each service type, its registered implementations by index.
public interface ModuleProvider {
    HashMap<Class, SparseArray<Object>> getModules();
}
