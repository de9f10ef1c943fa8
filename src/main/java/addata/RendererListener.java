package addata;

import peldero.BackPressListener;

/**
 * The listener AdRenderer.setBackPressListener takes: told when the user presses back on a rendered ad.
 */
public interface RendererListener extends BackPressListener {
}
