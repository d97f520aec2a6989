package app.data.store.local.ads.app;

// Component slot of AdComponents: its registry instance; no member of it is used anywhere.
public class AdFilter {
}
