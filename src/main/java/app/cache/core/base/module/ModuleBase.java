package app.cache.core.base.module;

import adss.deviceId;

// Base of the modules kept one per class: the class-keyed registry makes each on first use.
public class ModuleBase extends deviceId {
}
