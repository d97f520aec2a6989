package adkit.core.common.base.registry.adkit;

// A service type of the module index (ModuleRegistry).
public interface RegistryKey {
}
