/*
 * Checks the photo viewer against an edited copy of the served catalogue. The test rewrites
 * content.json so that one wallpaper sits alone in a new category, starts the content server on
 * the copy, downloads two wallpapers from the grid and opens the viewer from the second. The
 * viewer's adapter should page over the downloaded wallpapers only, with their file paths as
 * links, starting at the tapped one's place. shown finds the page in view, and pinch feeds the
 * image two-finger events built by event, to check zooming and its upper bound.
 */
package com.brabelor.automation.activities.photoactivity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.activities.photoactivity.activity.PhotoViewerActivity;
import com.brabelor.automation.activities.photoactivity.adapter.PhotoViewAdapter;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.WallpapersCls;
import com.brabelor.automation.views.TouchImageView;
import com.brabelor.server.ContentServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The photo viewer, opened from the wallpaper grid of the host on a downloaded wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Holds the catalogue copy for this test; TemporaryFolder deletes it when the test ends.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The image of the page in view. */
    static TouchImageView shown(ViewPager pager) {
        // Runs a frame first so child positions are current; the page in view is the child whose
        // left edge equals the pager's scroll offset.
        AppHost.frame();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.iv_touch_photo_item);
            }
        }
        throw new AssertionError("no page in view");
    }

    /**
     * A two-finger pinch over the view from one distance between the fingers to another (a
     * scale gesture counts only spans from 27 mm, 170 px here, and past the touch slop).
     */
    static void pinch(View view, float fromSpan, float toSpan) {
        // Both fingers stay on the horizontal centre line, symmetric about the view's centre, so
        // only the distance between them changes.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, cx, cy, 1, fromSpan));
        // The second finger goes down as pointer index 1, encoded into the action by shifting 1
        // left by ACTION_POINTER_INDEX_SHIFT; ACTION_POINTER_UP lifts it the same way.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, fromSpan));
        // Ten moves 10 ms apart step the span linearly: for 200 to 300 they give 210, 220 and so
        // on up to 300.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(event(down + i * 10, MotionEvent.ACTION_MOVE, cx, cy, 2, fromSpan + (toSpan - fromSpan) * i / 10));
        }
        view.dispatchTouchEvent(event(down + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 2, toSpan));
        // The gesture ends 130 ms after its down time; these event times are built here, so the
        // clock does not have to advance.
        view.dispatchTouchEvent(event(down + 130, MotionEvent.ACTION_UP, cx, cy, 1, toSpan));
    }

    static MotionEvent event(long time, int action, float cx, float cy, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits span/2 left of the centre and pointer 1 span/2 right of it, so the
            // distance between them is exactly span.
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments set meta and button state to 0, x and y precision to 1, and
        // device id, edge flags, source and flags to 0.
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theViewerPagesTheDownloadedWallpapersFromTheTappedOneAndZooms() throws Exception {
        // A catalogue whose last wallpaper is in a category of its own.
        AppHost.copyServerFolder(temp.getRoot());
        Path json = temp.getRoot().toPath().resolve("json/content.json");
        JSONObject content = new JSONObject(new String(Files.readAllBytes(json), StandardCharsets.UTF_8));
        JSONArray categories = content.getJSONArray("Category");
        // The new category clones the entry at index 6 with Id 10 and title Nature; the wallpaper
        // at index 2 is then moved into it, so Nature's grid holds only that one.
        categories.put(new JSONObject(categories.getJSONObject(6).toString()).put("Id", 10).put("Title", "Nature"));
        content.getJSONArray("Wallpapers").getJSONObject(2).put("Category", "Nature");
        Files.write(json, content.toString().getBytes(StandardCharsets.UTF_8));
        // The server starts only after the rewrite, so the app reads the edited catalogue.
        ContentServer.start(temp.getRoot(), AppHost.SERVER_PORT);
        BaseActivity host = AppHost.openCategory(AppHost.launch(true), "All Wallpapers");
        // As openWithFramesPaused: the rows' shimmer would otherwise run the clock on.
        ShadowChoreographer.setPaused(true);
        List<WallpapersCls> wallpapers = DataContainer.getInstance().getAlWallpaperLib();

        // With none downloaded, the viewer says so.
        Intent intent = new Intent(host, PhotoViewerActivity.class).putExtra("DEFAULT_SELECTED_POSITION", 0);
        // This viewer is built before any download, so it has nothing to page over and its adapter
        // stays null.
        final PhotoViewerActivity empty = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        AppHost.waitFor("the empty list message", () -> AppHost.frame()
                && AppHost.texts(empty.getWindow().getDecorView()).contains("Downloaded wallpapers list is empty !"));
        assertNull(((ViewPager) empty.findViewById(R.id.viewpager_photo_activity)).getAdapter());

        AppHost.tap(host.findViewById(R.id.rc_wallpapers_fragment), 0, R.id.iv_download_wallpaper_item);
        // The first wallpaper of All Wallpapers; together with the Nature one, this makes two
        // downloads.
        AppHost.waitForDownload(host, wallpapers.get(0).getStrWLink());
        // The first of its category's grid opens the viewer at its place among all downloaded ones.
        AppHost.switchTo(host, "Nature");
        RecyclerView nature = host.findViewById(R.id.rc_wallpapers_fragment);
        AppHost.tap(nature, 0, R.id.iv_download_wallpaper_item);
        AppHost.waitForDownload(host, wallpapers.get(2).getStrWLink());
        // Tapping the thumbnail, rather than the download icon, opens the viewer.
        AppHost.tap(nature, 0, R.id.iv_wallpaper_thumb_wallpaper_item);
        PhotoViewerActivity viewer = AppHost.next(host);
        assertEquals("Wallpapers", ((Toolbar) viewer.findViewById(R.id.toolbar_photo_activity)).getTitle().toString());
        ViewPager pager = viewer.findViewById(R.id.viewpager_photo_activity);
        // Pages follow the order of the whole wallpaper list, index 0 then index 2, and hold the
        // download manager's local file paths; the Nature wallpaper is the second download, so the
        // pager starts at item 1.
        List<WallpapersCls> pages = ((PhotoViewAdapter) pager.getAdapter()).wallpapersDownloadedList;
        assertEquals(2, pages.size());
        assertEquals(host.downloadManager.getFilePath(wallpapers.get(0).getStrWLink()), pages.get(0).getStrWLink());
        assertEquals(host.downloadManager.getFilePath(wallpapers.get(2).getStrWLink()), pages.get(1).getStrWLink());
        assertEquals(1, pager.getCurrentItem());

        // The shown page's image, once loaded from its file, zooms up to four times and no more.
        final TouchImageView image = shown(pager);
        // Waits for a drawable and a positive fittedWidth, so zoom is measured from an image that
        // has already been loaded and fitted.
        AppHost.waitFor("the image", () -> AppHost.frame() && image.getDrawable() != null && image.fittedWidth > 0);
        // Growing the span from 200 to 300 px, both above the 170 px minimum, asks for a scale of
        // 1.5, which leaves the image wider than the view so it can scroll right.
        pinch(image, 200, 300);
        assertTrue(image.currentZoom > 1f);
        assertTrue(image.canScrollHorizontally(1));
        // Each pinch from 200 to 310 asks for a scale of 1.55; three alone make about 3.7 on top
        // of the 1.5 already reached, so an exact 4 after six shows the cap.
        for (int i = 0; i < 6; i++) {
            pinch(image, 200, 310);
        }
        assertEquals(4f, image.currentZoom, 0f);
    }
}
