/*
 * Unit tests of AdBundle and its Builder on the plain JVM: finding ads by id, promoting a
 * secondary ad, and assigning timeouts. TestAd implements AdUnit and records what withTimeouts
 * gives it, so a test can cast a looked-up ad back and read the refresh and timeout the builder
 * applied.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import adunit.AdUnit;

public class AdBundleTest {

    /** An ad as a bundle's caller hands it in: withTimeouts gives a copy carrying the values. */
    static class TestAd implements AdUnit {
        final String id;
        final boolean longLived;
        /**
         * refresh and timeout stay 0 until withTimeouts sets them on a copy.
         */
        int refresh;
        int timeout;

        TestAd(String id, boolean longLived) {
            this.id = id;
            this.longLived = longLived;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isLongLived() {
            return longLived;
        }

        @Override
        public AdUnit withTimeouts(int refreshInterval, int timeout) {
            // A new instance, so the ad that was passed in keeps its zero refresh and timeout.
            TestAd copy = new TestAd(id, longLived);
            copy.refresh = refreshInterval;
            copy.timeout = timeout;
            return copy;
        }
    }

    @Test
    public void findsAdsByIdInTheListItWasBuiltFrom() {
        TestAd first = new TestAd("a1", false);
        TestAd second = new TestAd("a2", true);
        // A mutable ArrayList copy; Arrays.asList alone gives a fixed-size list that rejects adds
        // and removes.
        AdBundle<TestAd> bundle = new AdBundle.Builder<>(new ArrayList<>(Arrays.asList(first, second))).build();

        // assertSame: when no timeouts were applied, lookup must return the very instance from the
        // list, not a copy.
        assertSame(second, bundle.findAdById("a2"));
        assertNull(bundle.findAdById("missing"));
        // Empty and null ids both find nothing instead of throwing.
        assertNull(bundle.findAdById(""));
        assertNull(bundle.findAdById(null));
    }

    @Test
    public void promoteSecondaryAdMovesItToTheEndOfTheListsHoldingIt() {
        TestAd first = new TestAd("a1", false);
        TestAd second = new TestAd("a2", false);
        TestAd other = new TestAd("b", false);
        List<TestAd> ads = new ArrayList<>(Arrays.asList(first, second));
        List<TestAd> fallback = new ArrayList<>(Arrays.asList(other));

        AdBundle<TestAd> bundle = new AdBundle.Builder<>(ads).setFallbackAds(fallback)
                .promoteSecondaryAd(first).build();

        // Promoting first turns the order [a1, a2] into [a2, a1].
        assertEquals(Arrays.asList(second, first), bundle.getAds());
        // fallback never held first, so the caller's list stays [b].
        assertEquals(Arrays.asList(other), fallback);
        // The promoted ad is also what getSecondaryAd returns.
        assertSame(first, bundle.getSecondaryAd());
    }

    @Test
    public void applyTimeoutsGivesShortLivedInlineAdsFiveMinutesAndOthersAnHour() {
        List<TestAd> ads = new ArrayList<>(Arrays.asList(new TestAd("short", false), new TestAd("long", true)));
        // The refresh interval 45 is set once and must come through unchanged.
        AdBundle.Builder<TestAd> builder = new AdBundle.Builder<>(ads).setRefreshInterval(45);

        // For "inline", the short-lived ad gets 300000 ms (5 × 60 × 1000) and the long-lived one
        // 3600000 ms (60 × 60 × 1000).
        AdBundle<TestAd> inline = builder.applyTimeouts("inline").build();
        // findAdById gives back the copy made by withTimeouts, so the cast reads the applied
        // values.
        assertEquals(300000, ((TestAd) inline.findAdById("short")).timeout);
        assertEquals(3600000, ((TestAd) inline.findAdById("long")).timeout);
        assertEquals(45, ((TestAd) inline.findAdById("short")).refresh);

        // With the same builder and "banner", even the short-lived ad gets the hour: the five
        // minutes apply only to inline.
        AdBundle<TestAd> banner = builder.applyTimeouts("banner").build();
        assertEquals(3600000, ((TestAd) banner.findAdById("short")).timeout);
    }
}
