/*
 * Walks the PMS guide through the app's screens in Robolectric. It first checks that the PMS card
 * opens the payment screen. Signed in again with "MintDoctor8", the card opens the category list,
 * and the test follows the second category into its home-remedy cards and then its drug list. It
 * ends on the second drug's details pager and asserts the asset pages that each web view loaded.
 * The page helper also opens each URL's asset, so a page the app does not bundle fails the test.
 */
package com.weldato.mintapp.guides;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.DrugDetailsActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PmsActivity;
import com.weldato.mintapp.view.PmsDrugActivity;
import com.weldato.mintapp.view.PmsHomeActivity;
import com.weldato.mintapp.view.PmsSelect;
import com.weldato.mintapp.view.ZarrinpalActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PmsTest extends GuidesTest {

    /** The page a web view was told to load, after checking that the app bundles it. */
    private static String page(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(web.getContext().getAssets().open(url.substring("file:///android_asset/".length())));
        return url;
    }

    @Test
    public void pmsGuideShowsRemediesAndDrugPages() throws Exception {
        String phone = "09120007031";
        MainActivity main = drMint(phone);
        // Signed in with only the phone, the PMS card starts ZarrinpalActivity rather than the
        // guide.
        assertEquals(ZarrinpalActivity.class.getName(), opens(main, PMS));
        // The same phone signed in with "MintDoctor8" gets the guide itself from the card.
        main = drMint(phone, "MintDoctor8");
        PmsActivity categories = card(main, PMS, PmsActivity.class);
        RecyclerView list = categories.findViewById(R.id.recycler);
        // The category list has 12 rows; row 1 below is the second one.
        assertEquals(12, list.getAdapter().getItemCount());

        // acne: eleven home-remedy cards
        row(list, 1).findViewById(R.id.container).performClick();
        PmsSelect select = follow(categories, PmsSelect.class);
        // The select screen stays open after the home screen launches, so it is tapped again for
        // the drug list.
        tap(select, R.id.home);
        PmsHomeActivity home = follow(select, PmsHomeActivity.class);
        RecyclerView cards = home.findViewById(R.id.recycler);
        assertEquals(11, cards.getAdapter().getItemCount());
        assertEquals("file:///android_asset/htmls/acne_2.html", page(row(cards, 1).findViewById(R.id.web_view)));

        // acne drugs: the second one's pages, opening on the last tab
        tap(select, R.id.pill);
        PmsDrugActivity drugs = follow(select, PmsDrugActivity.class);
        RecyclerView drugList = drugs.findViewById(R.id.recycler);
        assertEquals(3, drugList.getAdapter().getItemCount());
        row(drugList, 1).findViewById(R.id.container).performClick();
        DrugDetailsActivity details = follow(drugs, DrugDetailsActivity.class);
        assertEquals("ژل ضدجوش پانژل", text(details, R.id.title));
        ViewPager pages = details.findViewById(R.id.viewpager);
        // Lets the posted pager work run before the current page is read; the details open on page
        // 5.
        advance(100);
        assertEquals(5, pages.getCurrentItem());
        tap(details, R.id.shar);
        advance(100);
        // The shar control moves the pager back to page 0.
        assertEquals(0, pages.getCurrentItem());
        Fragment first = details.getSupportFragmentManager().getFragments().get(0);
        // Only fragments with a view are checked, and the one whose web view loaded a "_shar.html"
        // page is kept; if none matches, the first fragment in the manager is used.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && page(f.getView().findViewById(R.id.webView)).endsWith("_shar.html")) {
                first = f;
            }
        }
        assertEquals("file:///android_asset/htmls/pangel_shar.html", page(first.getView().findViewById(R.id.webView)));
    }
}
