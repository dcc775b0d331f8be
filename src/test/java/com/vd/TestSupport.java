package com.vd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurusfree.SearchByWord;
import com.vd.offlinethesaurusfree.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Serves house ads on this machine and runs the launcher until it hands on to its next screen.
 */
public class TestSupport {

    public static final String HOUSE_ADS_JSON = "{\"big\":[{\"h\":\"Big One\",\"u\":\"com.vd.one\",\"m\":2},"
            + "{\"h\":\"Self\",\"u\":\"com.vd.offlinethesaurus\",\"m\":1}],"
            + "\"small\":[{\"h\":\"Small\",\"u\":\"\",\"m\":1}],"
            + "\"multi\":{\"1\":[],\"2\":[{\"h\":\"French\",\"u\":\"https://play.google.com/fr\",\"m\":1}],"
            + "\"3\":[null,{\"h\":\"Spanish\",\"u\":\"com.vd.es\",\"m\":1}]}}";

    /** Clears the state that the app and the stand-ins keep in static fields. */
    public static void reset() {
        LiveObjects.savedWords = new ArrayList<>();
        LiveObjects.currWordData = null;
        LiveObjects.notificationObj = null;
        LiveObjects.nextPrevClick = 0;
        LiveObjects.noMeaningsSeen = 0;
        SearchByWord.mInterstitialAd = null;
        InterstitialAd.shownCount = 0;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.eventNames.clear();
        analytics.eventParams.clear();
    }

    /** The next activity that any screen started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Serves body on a free loopback port and returns its URL; the server is a daemon. */
    public static String serve(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/houseads.json";
    }

    /** Starts the splash with intent, waits for its download and returns the intent it started. */
    public static Intent launch(Intent intent) throws Exception {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
        Activity activity = splash.get();
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
