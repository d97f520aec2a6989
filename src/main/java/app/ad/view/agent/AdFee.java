package app.ad.view.agent;

/** A native ad's bind data: the activity it shows in and where its view goes (one type for all renderers). */
public interface AdFee extends app.ad.agent.AdFee, app.ad.view.model.AdModel, app.ad.agent.AdSource, app.ad.agent.ReporterBase {
}
