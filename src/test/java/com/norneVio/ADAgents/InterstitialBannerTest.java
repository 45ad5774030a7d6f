/*
 * Sends interstitial (plaque, plaqueVideo) and banner requests through Ad4399Manager to the local
 * server. Each test checks the statuses every ADParam collects and the banner views registered in
 * ADManager's map by tag. Several tests cover how loads that wait while an interstitial is loaded
 * or shown are settled. A waiting load is settled by the close, by a failure, or by the next
 * callback when the close came too soon.
 */
package com.norneVio.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class InterstitialBannerTest extends AgentTestBase {

    /**
     * Clicks every view whose text contains "Close", matched without regard to case, and reports
     * whether any was found. The tests use this to close a shown interstitial.
     */
    private boolean closeInterstitial() {
        ArrayList<View> close = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.forEach(View::performClick);
        return !close.isEmpty();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        initSdk();
        ADParam plaque = param("plaque", "plaque01");
        manager.loadAD(plaque);
        run(500);
        assertEquals(Arrays.asList("loadSuccess"), plaque.statuses);
        manager.openAD(plaque);
        // openAD reports openSuccess at once, with no run needed.
        assertEquals(Arrays.asList("loadSuccess", "openSuccess"), plaque.statuses);
        assertTrue(closeInterstitial());
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), plaque.statuses);

        // A fresh param with the same code fails to open at once: the only loaded ad was used by
        // the first param.
        ADParam nothingLoaded = param("plaque", "plaque01");
        manager.openAD(nothingLoaded);
        assertEquals(Arrays.asList("openFail"), nothingLoaded.statuses);
    }

    @Test
    public void plaqueVideoIsShownAndReopensTheLoadGate() throws Exception {
        initSdk();
        ADParam plaqueVideo = param("plaqueVideo", "plaqueVideo01");
        // After the plaqueVideo closes, a plain plaque load still succeeds, so the video's show
        // does not leave later loads waiting.
        manager.loadAD(plaqueVideo);
        run(1500);
        manager.openAD(plaqueVideo);
        assertTrue(closeInterstitial());
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), plaqueVideo.statuses);
        ADParam next = param("plaque", "plaque01");
        manager.loadAD(next);
        run(500);
        assertEquals(Arrays.asList("loadSuccess"), next.statuses);
    }

    @Test
    public void waitingLoadsAreSettledByTheCloseOrTheFailure() throws Exception {
        initSdk();
        ADParam first = param("plaque", "plaque01");
        ADParam older = param("plaque", "plaque01");
        ADParam newest = param("plaque", "plaque01");
        manager.loadAD(first);
        // older is queued behind first and gets no status while first's ad is loaded.
        manager.loadAD(older);
        run(1500);
        manager.loadAD(newest);
        assertEquals(Collections.emptyList(), older.statuses);
        manager.openAD(first);
        closeInterstitial();
        // newest is queued after the load began more than 1000 ms ago, so the close settles the
        // waiting list now.
        run(500);
        // The close fails every waiting load but the newest, which it loads.
        assertEquals(Arrays.asList("loadFail"), older.statuses);
        assertEquals(Arrays.asList("loadSuccess"), newest.statuses);

        manager.openAD(newest);
        closeInterstitial();
        run(1500);
        // An empty code makes this load fail. waiting, queued behind it, is failed along with it.
        ADParam failing = param("plaque", "");
        ADParam waiting = param("plaque", "plaque01");
        manager.loadAD(failing);
        manager.loadAD(waiting);
        run(500);
        assertEquals(Arrays.asList("loadFail"), failing.statuses);
        assertEquals(Arrays.asList("loadFail"), waiting.statuses);
    }

    @Test
    public void aLoadPutBackByTheCloseWaitsForTheNextCallback() throws Exception {
        initSdk();
        ADParam first = param("plaque", "plaque01");
        ADParam waiting = param("plaque", "plaque01");
        manager.loadAD(first);
        manager.loadAD(waiting);
        run(500);
        // The close comes about 500 ms after the load started, under the 1000 ms limit.
        manager.openAD(first);
        // Closed within 1000 ms of the load's start, so the waiting load goes back on the list.
        closeInterstitial();
        assertEquals(Collections.emptyList(), waiting.statuses);
        // This open, with nothing loaded, fails, and its callback is what settles the put-back
        // load with loadFail.
        manager.openAD(param("plaque", "plaque01"));
        assertEquals(Arrays.asList("loadFail"), waiting.statuses);
    }

    @Test
    public void bannerIsShownUntilClosed() throws Exception {
        initSdk();
        ADParam banner = param("banner", "banner01");
        manager.loadAD(banner);
        manager.openAD(banner);
        run(500);
        // A plain banner is registered under the tag "banner50", and the view must be in a window
        // while shown.
        View shown = ADManager.getInstance().views.get("banner50");
        assertTrue(shown.isAttachedToWindow());
        manager.closeAD(banner);
        assertEquals(Arrays.asList("loadSuccess", "openSuccess", "closed"), banner.statuses);
        // closeAD reports closed and detaches the view at once.
        assertFalse(shown.isAttachedToWindow());

        // A load that ends after the close is not shown.
        manager.openAD(banner);
        manager.closeAD(banner);
        run(500);
        assertTrue(ADManager.getInstance().views.isEmpty());
    }

    @Test
    public void bannerTagAndSizeFollowTheViewType() throws Exception {
        initSdk();
        float density = activity.getResources().getDisplayMetrics().density;
        manager.openAD(param("banner", "gdt01"));
        run(500);
        View gdt = ADManager.getInstance().views.get("banner");
        assertTrue(gdt instanceof UnifiedBannerView);
        // 55 dp is turned into pixels with rounding. At density 1.0 that is 55 px, and at 2.0 it
        // is (int)(110 + 0.5), or 110.
        assertEquals((int) (55 * density + 0.5f), ((View) gdt.getParent()).getLayoutParams().height);

        // startHost is called again to get a fresh manager and views within the same test.
        startHost();
        initSdk();
        manager.openAD(param("banner", "banner01"));
        run(500);
        View plain = ADManager.getInstance().views.get("banner50");
        // A plain banner spans the screen width and is 50 dp high, against 55 dp for the other
        // view type.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, plain.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), ((View) plain.getParent()).getLayoutParams().height);
    }

    @Test
    public void bannerFailsWithoutNetworkOrWhenTheLoadFails() throws Exception {
        initSdk();
        ADParam failing = param("banner", "");
        manager.openAD(failing);
        run(500);
        assertEquals(Arrays.asList("openFail"), failing.statuses);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the open fails at once, before any load, so no view is
        // registered.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ADParam offline = param("banner", "banner01");
        manager.openAD(offline);
        assertEquals(Arrays.asList("openFail"), offline.statuses);
        assertFalse(ADManager.getInstance().views.containsKey("banner50"));
    }

    @Test
    public void aBannerOpenedAfterAFailedLoadIsShown() throws Exception {
        initSdk();
        // The failed load must not block the next banner open.
        manager.openAD(param("banner", ""));
        run(500);
        ADParam next = param("banner", "banner01");
        manager.openAD(next);
        run(500);
        assertEquals(Arrays.asList("openSuccess"), next.statuses);
        assertTrue(ADManager.getInstance().views.containsKey("banner50"));
    }

    @Test
    public void aBannerOpenedWithAnotherParamReportsToThatParam() throws Exception {
        initSdk();
        ADParam first = param("banner", "banner01");
        manager.openAD(first);
        run(500);
        manager.closeAD(first);
        ADParam second = param("banner", "banner01");
        manager.openAD(second);
        run(500);
        // The close is reported to first, and second's open is reported only to second, so the
        // agent reports to the param of the latest open.
        assertEquals(Arrays.asList("openSuccess", "closed"), first.statuses);
        assertEquals(Arrays.asList("openSuccess"), second.statuses);
    }
}
