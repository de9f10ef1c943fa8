/*
 * Finds plug-ins through java.util.ServiceLoader, limited to LoginBase subtypes; each
 * getExtensions call builds a fresh loader, so nothing is cached between calls.
 */
package plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import loginapi.LoginBase;

/**
 * The plug-in registry: the extensions of a type are the classes listed in
 * META-INF/services/&lt;type's name&gt; on the class path, each made anew, in the order listed.
 */
public class PluginRegistry {

    private static final PluginRegistry instance = new PluginRegistry();

    public static PluginRegistry getInstance() {
        return instance;
    }

    public <T extends LoginBase> List<T> getExtensions(Class<T> type) {
        List<T> extensions = new ArrayList<>();
        // The type's own class loader is searched, so providers must be visible to the loader that
        // loaded the type.
        for (T extension : ServiceLoader.load(type, type.getClassLoader())) {
            extensions.add(extension);
        }
        return extensions;
    }
}
