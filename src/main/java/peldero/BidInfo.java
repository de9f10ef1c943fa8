/*
 * Winning bid data, as passed to onAdResult: a non-null ad id and an integer amount.
 */
package peldero;

import androidx.annotation.NonNull;

public interface BidInfo {
    @NonNull
    String getAdId();

    int getAmount();
}
