package plugin.base.base.manager;

import adkit.core.common.base.registry.adkit.RegistryKey;

// The implementation the module index (ModuleRegistry) registers for RegistryKey.
public class RegisteredModule implements RegistryKey {
}
