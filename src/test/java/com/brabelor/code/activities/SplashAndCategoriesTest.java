/*
 * Runs the app's first screens under the AppHost rule, which launches the app, waits for dialogs
 * and follows started activities, with ContentServer expected to serve a newer catalogue and
 * record device registrations. With the server stopped, the bundled catalogue of 9 categories is
 * expected. With it running, the splash offers new songs and then opens the search screen. Other
 * tests walk from the category grid into sub-categories, Shayari lists and song lists. They also
 * check the sub-category adapter when a holder is rebound, and filter the search list. Most state
 * is read from the DataContainer singleton that the splash fills.
 */
package com.brabelor.code.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.brabelor.AppHost;
import com.brabelor.automation.activities.base.activity.BaseActivity;
import com.brabelor.automation.basecontainer.DataContainer;
import com.brabelor.automation.entities.network.AudioCls;
import com.brabelor.automation.entities.network.CategoryModelClass;
import com.brabelor.code.activities.category.activity.CategoryActivity;
import com.brabelor.code.activities.categorysearch.activity.CategorySearchActivity;
import com.brabelor.code.activities.shayari.activity.ShayariActivity;
import com.brabelor.code.activities.shayari.activity.ShayariDetailsActivity;
import com.brabelor.code.activities.splash.activity.SplashActivity;
import com.brabelor.code.activities.subcategory.activity.SubCategoryActivity;
import com.brabelor.code.activities.subcategory.adapter.SubCategoryAdapter;
import com.brabelor.server.ContentServer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash loads the catalogue and opens the category screens, which open theirs. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndCategoriesTest {

    @Rule
    public final AppHost appHost = new AppHost();

    /**
     * Scans the loaded audio library for an exact title match. It returns true on the first match
     * and false when the library is empty.
     */
    static boolean hasSong(String title) {
        for (AudioCls audio : DataContainer.getInstance().getAlAudioLib()) {
            if (audio.getStrTitle().equals(title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutTheServerTheBundledCatalogueOpensTheCategoryGridOnceThePolicyIsAccepted() {
        // Stopping the server first leaves only the app's own catalogue. "Fresh Start" appears
        // only in the server's catalogue, as the next test shows.
        AppHost.stop();
        Activity first = AppHost.launch(true);

        assertTrue(first instanceof CategoryActivity);
        assertEquals(9, DataContainer.getInstance().getAlCategories().size());
        assertFalse(hasSong("Fresh Start"));
    }

    @Test
    public void theServersNewerCatalogueIsOfferedAndTakenOnYes() {
        // Built directly instead of through AppHost.launch, so the test can answer the offer
        // dialog itself.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog offer = AppHost.waitForDialog("Yes. View");
        assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("New Songs"));
        AppHost.press(offer, "Yes. View");
        Dialog policy = AppHost.waitForDialog("Accept");
        policy.findViewById(R.id.dialog_btn_accept).performClick();
        // The next activity may start after the click has returned, so the test polls until one is
        // recorded.
        AppHost.waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);

        assertTrue(AppHost.next(splash) instanceof CategorySearchActivity);
        assertTrue(hasSong("Fresh Start"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theDeviceTokenIsRegisteredWithTheRegistry() {
        // Adds a device account of type com.google. The test expects the registration's email
        // field to carry that account's name.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("listener+music@example.com", "com.google"));
        AppHost.launch(false);
        // Registration happens in the background, so the test waits until the server has recorded
        // at least one.
        AppHost.waitFor("the registration", () -> !ContentServer.getRegistrations().isEmpty());

        Map<String, String> fields = ContentServer.getRegistrations().get(0);
        assertEquals("Android", fields.get("Platform"));
        assertEquals("MUSICLIB", fields.get("ProductCode"));
        assertFalse(fields.get("tokenCode").isEmpty());
        assertEquals("1", fields.get("AppVersionCode"));
        assertEquals("1.0", fields.get("AppVersion"));
        assertEquals(Build.BRAND, fields.get("Brand"));
        // The last-used time is expected as a UTC timestamp with a zero millisecond part, ending
        // in ".000Z".
        assertTrue(fields.get("LastUsedwithin").endsWith(".000Z"));
        assertEquals("listener+music@example.com", fields.get("email"));
    }

    @Test
    public void theGridOpensSubCategoriesLyricsAndSongsAndBackAsksToExit() {
        CategoryActivity grid = (CategoryActivity) AppHost.launch(false);
        RecyclerView categories = grid.findViewById(R.id.rv_categories);
        assertEquals(9, categories.getAdapter().getItemCount());

        // position maps a category title to its index in the grid's adapter.
        AppHost.clickItem(categories, AppHost.position("Moods"));
        SubCategoryActivity moods = AppHost.next(grid);
        RecyclerView subCategories = moods.findViewById(R.id.rv_sub_categories);
        assertEquals(2, subCategories.getAdapter().getItemCount());
        assertEquals("Moods", moods.getTitle().toString());

        // Clicks on the same grid again; each click starts a new activity, which next returns.
        AppHost.clickItem(categories, AppHost.position("Shayari"));
        ShayariActivity shayari = AppHost.next(grid);
        assertEquals(2, ((RecyclerView) shayari.findViewById(R.id.rv_text)).getAdapter().getItemCount());

        AppHost.clickItem(categories, AppHost.position("All Songs"));
        // "All Songs" is expected to start BaseActivity and to set home item 1's title to the
        // category name.
        assertEquals(BaseActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertEquals("All Songs", DataContainer.getInstance().getAlHomeItems().get(1).getStrTitleText());

        // Back on the grid is expected to ask for confirmation in a dialog instead of closing.
        grid.onBackPressed();
        assertNotNull(AppHost.dialogShowing("Do you wish to exit the app?"));
    }

    @Test
    public void aSubCategoryTileWithoutAThumbnailKeepsTheIconWhenItsHolderWasStillLoadingAnother() {
        // "Calm" has a thumbnail and "Party" has none. The single holder is bound to Calm and then
        // rebound to Party at once, while Calm's picture may still be loading.
        String thumb = "http://127.0.0.1:18086/media/thumb/cat_calm.png?recycled";
        CategoryModelClass calm = new CategoryModelClass();
        calm.setTitle("Calm");
        calm.setStrTLink(thumb);
        CategoryModelClass party = new CategoryModelClass();
        party.setTitle("Party");
        ArrayList<CategoryModelClass> tiles = new ArrayList<>();
        tiles.add(calm);
        tiles.add(party);
        SubCategoryAdapter adapter = new SubCategoryAdapter(RuntimeEnvironment.getApplication(), tiles);
        SubCategoryAdapter.ViewHolder holder = adapter.onCreateViewHolder(new RecyclerView(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        final boolean[] loaded = {false};
        // Loads the same thumbnail into a separate view, bypassing the memory cache, only to learn
        // when the picture has been fetched. By then the load started for Calm has had the chance
        // to finish too.
        Picasso.with(RuntimeEnvironment.getApplication()).load(thumb).memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(new ImageView(RuntimeEnvironment.getApplication()), new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        loaded[0] = true;
                    }
                });
        // Also waits for a frame, so any late delivery into the rebound holder has happened before
        // the check.
        AppHost.waitFor("the thumbnail", () -> AppHost.frame() && loaded[0]);

        // The holder must still show the launcher icon for the tile without a thumbnail, not
        // Calm's picture.
        assertEquals(R.mipmap.ic_launcher, AppHost.icon(holder.ivThumb));
    }

    @Test
    public void theSearchFiltersAsTheUserTypesAndSaysWhenNothingMatches() {
        CategorySearchActivity search = (CategorySearchActivity) AppHost.launch(true);
        RecyclerView grid = search.findViewById(R.id.rv_activity_category_search);
        Toolbar toolbar = search.findViewById(R.id.toolbar_activity_category_search);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search_activity).getActionView();

        // setQuery with submit false filters as typing would; "tunes" matches 2 entries.
        searchView.setQuery("tunes", false);
        assertEquals(2, grid.getAdapter().getItemCount());

        // With no match, the list keeps the previous 2 entries and a snackbar says so. The
        // snackbar shows up later, hence the wait.
        searchView.setQuery("zzz", false);
        AppHost.waitFor("the snackbar", () -> AppHost.texts(search.getWindow().getDecorView()).contains("No match result found"));
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void aShayariShowsItsTextOrTheTextFetchedFromItsUrl() {
        CategoryActivity grid = (CategoryActivity) AppHost.launch(false);
        RecyclerView categories = grid.findViewById(R.id.rv_categories);
        AppHost.clickItem(categories, AppHost.position("Shayari"));
        ShayariActivity list = AppHost.next(grid);
        RecyclerView rows = list.findViewById(R.id.rv_text);

        // Row 0 carries its own text. Row 1 has only a URL whose text is fetched afterwards, so
        // the test waits for it to fill.
        AppHost.clickItem(rows, 0);
        ShayariDetailsActivity withText = AppHost.next(list);
        assertFalse(((TextView) withText.findViewById(R.id.tv_shayari_details)).getText().toString().isEmpty());

        AppHost.clickItem(rows, 1);
        final ShayariDetailsActivity withUrl = AppHost.next(list);
        AppHost.waitFor("the fetched text", () -> ((TextView) withUrl.findViewById(R.id.tv_shayari_details)).getText().length() > 0);
    }
}
