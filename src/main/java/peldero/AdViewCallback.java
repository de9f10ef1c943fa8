/*
 * Receives an ad's view, optional keywords and bid info; setBidInfo takes the same PJaO_2 type
 * that onAdError reports.
 */
package peldero;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.PJaO_2;

public interface AdViewCallback {
    void setAdView(@NonNull View view);

    void setKeywords(@Nullable String keywords);

    void setBidInfo(@NonNull PJaO_2 error);
}
