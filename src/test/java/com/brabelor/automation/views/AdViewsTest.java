package com.brabelor.automation.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabelor.automation.activities.base.entity.BaseEntity;
import com.brabelor.automation.activities.base.view.BaseActivityView;
import com.brabelor.automation.entities.classes.EntityNativeAdvanceList;
import com.brabelor.iap.constants.IAPDetails;
import com.brabelor.iap.payment.AppPreferenceManager;
import com.brabelor.mvp.constants.AppConstants;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner, the interstitial, the list ad (against the no-fill ad stand-in) and the pinch-zoom image view. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

    Activity activity;

    /** The base screen as the interstitial sees it: it only counts the timer restarts. */
    static class Screen implements BaseActivityView {
        final Context context;
        int timerRestarts;

        Screen(Context context) {
            this.context = context;
        }

        @Override public void setBaseEntity(BaseEntity baseEntity) { }
        @Override public void finishActivity() { }
        @Override public void replaceFragment(Fragment fragment, String strTagText) { }
        @Override public Context getAppContext() { return context; }
        @Override public void restartAdsTimer() { timerRestarts++; }
        @Override public boolean checkMediaPlayerPlaying() { return false; }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConstants.bAdMobBannerActive = true;
        AppConstants.bAdMobInterstitialActive = true;
        AppConstants.ADMOB_BANNER_AD_UNIT_ID = "banner-unit";
        AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = "interstitial-unit";
        AppConstants.bAdMobNativeListActive = true;
        AppConstants.ADMOB_NATIVE_LIST_AD_UNIT_ID = "native-list-unit";
    }

    @After
    public void tearDown() {
        AppConstants.bAdMobBannerActive = false;
        AppConstants.bAdMobInterstitialActive = false;
        AppConstants.bAdMobNativeListActive = false;
    }

    @Test
    public void bannerIsRequestedAndHiddenWhenNoAdComes() {
        LinearLayout container = new LinearLayout(activity);
        new BannerAd(activity).setupAdMob("Test Screen", container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void noBannerAndNoInterstitialOnceAdsFreeIsBought() {
        new AppPreferenceManager(activity).setPurchaseStatus(IAPDetails.strProductCode);
        LinearLayout container = new LinearLayout(activity);
        new BannerAd(activity).setupAdMob("Test Screen", container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        InterstitialAd interstitialAd = new InterstitialAd(new Screen(activity));
        interstitialAd.setupAdMob();
        assertNull(interstitialAd.mInterstitialAd);
    }

    @Test
    public void interstitialFailureHandsBackToTheAdsTimer() {
        Screen screen = new Screen(activity);
        new InterstitialAd(screen).setupAdMob();
        assertEquals(0, screen.timerRestarts);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.timerRestarts);
    }

    @Test
    public void listAdRowIsHiddenWhenNoAdComes() {
        NativeAdvanceSingleList.initNativeListView(new EntityNativeAdvanceList());
        FrameLayout frame = new FrameLayout(activity);
        RelativeLayout root = new RelativeLayout(activity);
        // SongsListAdapter hands over no loader.
        new NativeAdvanceSingleList(activity, null, frame, root).loadAd("http://127.0.0.1:18086/media/one.mp3");
        assertEquals(View.VISIBLE, root.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void pinchZoomsUpToTheMaxAndBackDownToTheFittedSize() {
        TouchImageView view = new TouchImageView(activity);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
        view.setMaxZoom(4f);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        // Fitted: 500 px into 1000 px.
        assertEquals(2f, scaleOf(view), 0.001f);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 500, 0));
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 800));
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 180, 820));
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -140, 1140));
        // The fingers are twice as far apart as when the pinch began.
        assertEquals(4f, scaleOf(view), 0.01f);

        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -780, 1780));
        assertEquals(8f, scaleOf(view), 0.01f);
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -2060, 3060));
        // Max zoom 4 over the fitted size, not 8.
        assertEquals(8f, scaleOf(view), 0.01f);

        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -140, 1140));
        view.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 180, 820));
        // Never smaller than the fitted size, and centred again.
        assertEquals(2f, scaleOf(view), 0.001f);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0.01f);
    }

    static float scaleOf(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    static MotionEvent twoFingers(int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
