package app.ad.embed.agent;

/** The native ad proxy's name for the bind data. */
public interface ReporterBase extends app.ad.view.agent.AdFee {
}
