package app.data.store.local.base;

/**
 * Base of the data-layer singletons: getInstance(Class) is the shared class-keyed registry.
 */
public class EmptyStub extends adss.deviceId {
}
