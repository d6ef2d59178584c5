/*
 * Tests the cooking screens reached from the Chashni tab: the category grid and food search,
 * recipe pages with ingredients and video, chef course pages, and the payment result deep link.
 * Helpers open the tab, tap rows of nested RecyclerViews and follow the started activity, settling
 * after each step so its views are filled in. Purchase state lives in the backend's per-user map.
 * paid() appends a paid order there, so it must run after signIn() has created the user and before
 * home() loads the screens. Two tests change shared backend data (settings, chef_events) and undo
 * it in finally blocks.
 */
package com.weldato.mintapp.cooking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.ChefEvent;
import com.weldato.mintapp.model.Food;
import com.weldato.mintapp.view.AllChefEventActivity;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.ChashniFragment;
import com.weldato.mintapp.view.ChashniResultPayActivity;
import com.weldato.mintapp.view.ChefDetailActivity;
import com.weldato.mintapp.view.ChefEventActivity;
import com.weldato.mintapp.view.FullscreenActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.MintChefDetailActivity;
import com.weldato.mintapp.view.PlayStepByStepActivity;
import com.weldato.mintapp.view.RecipeActivity;
import com.weldato.mintapp.view.RecipesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.weldato.mintapp.challenges.AreaTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cooking: the Chashni tab, recipes, chef courses, paid step videos and the course payment link. */
public class CookingTest extends AreaTest {

    /**
     * Clicks the Chashni navigation item and settles so the fragment is added before the manager
     * is scanned; it fails with AssertionError if no ChashniFragment is found.
     */
    static ChashniFragment chashni(MainActivity main) {
        main.findViewById(R.id.navigation_chashni).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChashniFragment) return (ChashniFragment) f;
        }
        throw new AssertionError("no Chashni tab");
    }

    /**
     * Casts to RecyclerView, so passing any other view throws ClassCastException.
     */
    static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    <T extends Activity> T open(Activity from, Class<T> screen) {
        // Settles after following, so the new screen's lists are populated before a caller reads
        // them.
        T next = follow(from, screen);
        settle();
        return next;
    }

    /**
     * Only cards 1 and up lead to RecipesActivity; card 0 opens ChefEventActivity, as the first
     * test shows.
     */
    RecipesActivity category(MainActivity main, int card) {
        row(chashni(main).getView().findViewById(R.id.rv_category), card).performClick();
        return open(main, RecipesActivity.class);
    }

    /** Marks the course bought, as the payment service leaves it once the user paid. */
    @SuppressWarnings("unchecked")
    static void paid(String phone, String eventId) {
        // The order has the shape the backend reads for a bought course: kind "chashni", the event
        // id as item, and status "paid".
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("kind", "chashni");
        order.put("item", eventId);
        order.put("status", "paid");
        ((List<Object>) backend.users.get(phone).computeIfAbsent("orders", k -> new ArrayList<>())).add(order);
    }

    /**
     * Card 0 leads to the chefs screen, where each chef row holds its own rv_list of courses; chef
     * picks the row and event picks the course within that row.
     */
    MintChefDetailActivity course(MainActivity main, int chef, int event) {
        row(chashni(main).getView().findViewById(R.id.rv_category), 0).performClick();
        ChefEventActivity chefs = open(main, ChefEventActivity.class);
        row(row(chefs.findViewById(R.id.rv_mint_chef), chef).findViewById(R.id.rv_list), event).performClick();
        return open(chefs, MintChefDetailActivity.class);
    }

    @Test
    public void chashniTabSearchesFoodsAndOpensCategories() throws Exception {
        MainActivity main = home("09120001101");
        View tab = chashni(main).getView();
        // The tab starts with 9 category cards and 3 foods in the unfiltered list.
        assertEquals(9, count(tab.findViewById(R.id.rv_category)));
        assertEquals(3, count(tab.findViewById(R.id.rv_foods)));

        // Focusing the first search box shows the layout_foods panel; the query is typed into the
        // second box, edit_search_2.
        tab.findViewById(R.id.edit_search).requestFocus();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_foods).getVisibility());
        ((android.widget.EditText) tab.findViewById(R.id.edit_search_2)).setText("کیک");
        settle();
        // The query narrows the food list from 3 to 1.
        assertEquals(1, count(tab.findViewById(R.id.rv_foods)));
        assertEquals("کیک شکلاتی", text(row(tab.findViewById(R.id.rv_foods), 0), R.id.tv_title));
        row(tab.findViewById(R.id.rv_foods), 0).performClick();
        assertEquals("کیک شکلاتی", ((Food) open(main, RecipeActivity.class).getIntent().getSerializableExtra("BUNDLE_FOOD")).getName());
        tab.findViewById(R.id.btn_close).performClick();
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.layout_foods).getVisibility());
        // Closing the panel puts Global.search back to "no" and restores the full list of 3.
        assertEquals("no", Global.search);
        assertEquals(3, count(tab.findViewById(R.id.rv_foods)));

        // Each category card opens its own list; the occasional one too.
        String[] ids = {null, "traditional", "modern", "dessert", "cakes", "layout_idea", "occasional", "jam", "pickles"};
        for (int card = 1; card < ids.length; card++) {
            row(tab.findViewById(R.id.rv_category), card).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees the activity
            // started by its own click.
            Intent recipes = shadowOf(main).getNextStartedActivity();
            assertEquals(RecipesActivity.class.getName(), recipes.getComponent().getClassName());
            assertEquals(ids[card], recipes.getStringExtra("id"));
        }
        row(tab.findViewById(R.id.rv_category), 0).performClick();
        assertEquals(ChefEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recipesOfACategoryOpenWithIngredientsAndVideo() throws Exception {
        MainActivity main = home("09120001102");
        RecipesActivity recipes = category(main, 1);
        assertEquals(main.getString(R.string.chashni_traditional_foods), text(recipes, R.id.menu));
        View traditional = row(recipes.findViewById(R.id.rv_mint_chef), 0);
        assertEquals("غذاهای سنتی", text(traditional, R.id.tv_title));
        row(traditional.findViewById(R.id.rv_list), 0).performClick();
        RecipeActivity recipe = open(recipes, RecipeActivity.class);
        assertEquals("قورمه سبزی", text(recipe, R.id.tv_title));
        // The label is the ingredients string followed by the serving count for the food.
        assertEquals(recipe.getString(R.string.ingredients) + " برای 4 نفر", text(recipe, R.id.tv_ingredients));
        assertEquals(2, count(recipe.findViewById(R.id.rv_ingredients)));
        assertEquals("سبزی", text(row(recipe.findViewById(R.id.rv_ingredients), 1), R.id.tv_name));
        // The recipe's pager has 2 pages.
        assertEquals(2, ((ViewPager) recipe.findViewById(R.id.viewpager)).getAdapter().getCount());
        View player = recipe.findViewById(R.id.bvp);
        // The video view keeps its source URL and fullscreen button in private fields, read here
        // by reflection; the URL again carries the backend's port.
        Field source = player.getClass().getDeclaredField("source");
        source.setAccessible(true);
        assertEquals("http://127.0.0.1:" + backend.port() + "/video/ghormeh.mp4", source.get(player).toString());
        Field full = player.getClass().getDeclaredField("fullScreenButton");
        full.setAccessible(true);
        ((View) full.get(player)).performClick();
        FullscreenActivity fullscreen = follow(recipe, FullscreenActivity.class);
        // Tapping fullscreen sets the shared Global.playActivity_type to "food" and passes the
        // Food in the "food" extra.
        assertEquals("food", Global.playActivity_type);
        assertEquals("قورمه سبزی", ((Food) fullscreen.getIntent().getSerializableExtra("food")).getName());

        // Another category, another list: desserts hold the cherry drink.
        View dessert = row(category(main, 3).findViewById(R.id.rv_mint_chef), 0);
        assertEquals("دسر", text(dessert, R.id.tv_title));
        // Line breaks are stripped, so the comparison does not depend on how the title was split
        // across lines.
        assertEquals("شربت آلبالو", text(row(dessert.findViewById(R.id.rv_list), 0), R.id.tv_title).replace("\n", ""));
    }

    @Test
    public void courseUnpaidShowsPreviewLocksTheRestAndOffersToBuy() throws Exception {
        MainActivity main = home("09120001103");
        MintChefDetailActivity course = course(main, 0, 0);
        assertEquals("کلاس قورمه سبزی", text(course, R.id.tv_title));
        assertEquals("50000 تومان", text(course, R.id.tv_price));
        assertEquals("سرآشپز مینت", text(course, R.id.tv_chef_name));
        // A visible scalingLayout is the buy button of a course that is not bought.
        assertEquals(View.VISIBLE, course.findViewById(R.id.scalingLayout).getVisibility());
        RecyclerView steps = course.findViewById(R.id.rv_details);
        assertEquals(2, count(steps));
        // Step 0 expands its details in place, while step 1 only shows its lock.
        row(steps, 0).performClick();
        assertEquals(View.VISIBLE, row(steps, 0).findViewById(R.id.layout_expand).getVisibility());
        row(steps, 1).performClick();
        assertEquals(View.VISIBLE, row(steps, 1).findViewById(R.id.layout_lock).getVisibility());
        // Neither step tap started an activity.
        assertEquals(null, shadowOf(course).getNextStartedActivity());

        course.findViewById(R.id.scalingLayout).performClick();
        Intent buy = shadowOf(course).getNextStartedActivity();
        assertEquals(BuyPhurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("chashni", buy.getStringExtra("purchase_type"));
        // The purchase intent carries the type "chashni" and the ChefEvent, here e101.
        assertEquals("e101", ((ChefEvent) buy.getSerializableExtra("chefEvent")).getEventid());

        // The chef card opens the chef, whose back button returns.
        course.findViewById(R.id.card).performClick();
        ChefDetailActivity chef = follow(course, ChefDetailActivity.class);
        assertEquals("سرآشپز مینت", text(chef, R.id.tv_title));
        assertEquals("بیست سال آشپزی ایرانی", text(chef, R.id.tv_detail));
        chef.findViewById(R.id.back_button).performClick();
        // The back button finishes the chef screen.
        assertTrue(chef.isFinishing());

        // The other chef row holds its own course.
        assertEquals("60000 تومان", text(course(main, 1, 0), R.id.tv_price));
        // A course at 20% off: the order asks for the price that the card shows.
        MintChefDetailActivity discounted = course(main, 0, 1);
        discounted.findViewById(R.id.scalingLayout).performClick();
        BuyPhurchaseActivity shop = open(discounted, BuyPhurchaseActivity.class);
        View plan = ((ViewGroup) shop.findViewById(R.id.layout_plans)).getChildAt(0);
        // The card shows 32,000 with a thousands separator and the currency string, while the
        // order sent to the backend holds the same figure as "32000" with no separator.
        assertEquals("32,000 " + shop.getString(R.string.pay_currency), text(plan, R.id.tv_price));
        plan.findViewById(R.id.btn_buy).performClick();
        // The order reaches the backend asynchronously, so the test waits for the "orders" key
        // before reading the first order's amount.
        waitFor(() -> backend.users.get("09120001103").containsKey("orders"));
        assertEquals("32000", ((Map<?, ?>) ((List<?>) backend.users.get("09120001103").get("orders")).get(0)).get("amount"));
    }

    @Test
    public void paidCoursePlaysItsStepsOneByOne() throws Exception {
        String phone = "09120001104";
        // signIn must come first because paid() looks up the user's map; paid() comes before
        // home() so the course loads as bought.
        signIn(phone);
        paid(phone, "e101");
        MintChefDetailActivity course = course(home(phone), 0, 0);
        // When bought, the buy button is INVISIBLE and the chef card is GONE.
        assertEquals(View.INVISIBLE, course.findViewById(R.id.scalingLayout).getVisibility());
        assertEquals(View.GONE, course.findViewById(R.id.card).getVisibility());
        // Tapping step 1 opens the player on the last step, "2/2", with no next button; tv_pre
        // goes back to "1/2" and brings the next button back.
        row(course.findViewById(R.id.rv_details), 1).performClick();
        PlayStepByStepActivity play = follow(course, PlayStepByStepActivity.class);
        assertEquals("پختن خورش", text(play, R.id.tv_title));
        assertEquals("2/2", text(play, R.id.tv_number));
        assertEquals(View.GONE, play.findViewById(R.id.tv_next).getVisibility());
        play.findViewById(R.id.tv_pre).performClick();
        assertEquals("سرخ کردن سبزی", text(play, R.id.tv_title));
        assertEquals("1/2", text(play, R.id.tv_number));
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_next).getVisibility());
    }

    @Test
    public void allCoursesOfAChefAndThePaymentLink() throws Exception {
        String phone = "09120001105";
        @SuppressWarnings("unchecked")
        List<Object> events = (List<Object>) backend.data.get("chef_events");
        List<Object> added = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> more = new LinkedHashMap<>((Map<String, Object>) events.get(1));
            more.put("id", "19" + i);
            more.put("event_id", "e19" + i);
            more.put("title", "کلاس " + i);
            added.add(more);
        }
        // Adding four courses gives chef row 0 enough courses that its tv_all link is shown, while
        // row 1 keeps it GONE.
        events.addAll(added);
        try {
            signIn(phone);
            paid(phone, "e102");
            MainActivity main = home(phone);
            row(chashni(main).getView().findViewById(R.id.rv_category), 0).performClick();
            ChefEventActivity chefs = open(main, ChefEventActivity.class);
            assertEquals(View.VISIBLE, row(chefs.findViewById(R.id.rv_mint_chef), 0).findViewById(R.id.tv_all).getVisibility());
            assertEquals(View.GONE, row(chefs.findViewById(R.id.rv_mint_chef), 1).findViewById(R.id.tv_all).getVisibility());
            row(chefs.findViewById(R.id.rv_mint_chef), 0).findViewById(R.id.tv_all).performClick();
            AllChefEventActivity all = open(chefs, AllChefEventActivity.class);
            assertEquals("me1", all.getIntent().getStringExtra("meid"));
            RecyclerView list = all.findViewById(R.id.rvw);
            // With the four copies the list has 6 rows, and the last, position 5, is the copy made
            // with i = 4.
            assertEquals(6, count(list));
            assertEquals("کلاس 4", text(row(list, 5), R.id.tv_title));
            // tv_view on a row opens that course's detail page.
            row(list, 5).findViewById(R.id.tv_view).performClick();
            assertEquals("کلاس 4", text(open(all, MintChefDetailActivity.class), R.id.tv_title));
        } finally {
            events.removeAll(added);
        }

        // Back from the payment page: the bought course opens with its steps unlocked.
        Activity result = Robolectric.buildActivity(ChashniResultPayActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mint://mintchashni?result=true&eid=e102"))).setup().get();
        assertEquals(result.getString(R.string.fit_pay_result_title), text(result, R.id.txt_title));
        result.findViewById(R.id.btn_accept).performClick();
        // Accepting opens the e102 course, and its INVISIBLE buy button shows it opens as bought.
        MintChefDetailActivity course = open(result, MintChefDetailActivity.class);
        assertEquals("کلاس کباب تابه‌ای", text(course, R.id.tv_title));
        assertEquals(View.INVISIBLE, course.findViewById(R.id.scalingLayout).getVisibility());
    }
}
