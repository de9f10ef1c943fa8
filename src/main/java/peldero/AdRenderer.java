/*
 * Contract for a renderer that loads an AdDescriptor, renders it, takes an optional back-press
 * listener and is destroyed.
 */
package peldero;

import addata.AdDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdRenderer {

    void loadAd(@NonNull AdDescriptor adDescriptor);

    void setBackPressListener(@Nullable BackPressListener backPressListener);

    void destroy();

    void render();
}
