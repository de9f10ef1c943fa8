package loginapi;

/**
 * The marker of the login plug-ins that PluginRegistry finds.
 */
public interface LoginBase {
}
