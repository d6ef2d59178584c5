/*
 * Drives the fitness questionnaire, the open nutrition menu, the coach lists and the private coach
 * screen through their real activities. Each test checks which screen a choice starts, what ends
 * up in the static Global fields, and what the backend holds under the test's phone. Every test
 * uses its own phone number, so reading index 0 of a backend list such as open_menus, requests or
 * orders gives that test's own first entry. The cities() helper pulls the city picker's list out
 * of the shown dialogs. The last test clears a static adapter by reflection to act like a freshly
 * started process.
 */
package com.weldato.mintapp.fit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.view.BuyPhurchaseActivity;
import com.weldato.mintapp.view.CoachActivity;
import com.weldato.mintapp.view.CoachDetailsActivity;
import com.weldato.mintapp.view.FitnessQuestionActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.MenuActivity;
import com.weldato.mintapp.view.MenuCoachActivity;
import com.weldato.mintapp.view.PrivateCoachActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The questionnaire, the open nutrition menu and its coaches, the coach lists and the private coach. */
public class MenuAndCoachesTest extends FitTest {

    @Test
    public void questionnaireSetsTheTargetAndOpensMenuOrCoaches() throws Exception {
        MainActivity main = launch("09120009021");
        // Row 0 of the fit grid opens the questionnaire, and follow picks up the activity that row
        // started.
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 0);
        FitnessQuestionActivity q = follow(main, FitnessQuestionActivity.class);

        // Nutrition only, then an open menu.
        q.findViewById(R.id.tv_selection2).performClick();
        // Advancing 600 ms before reading tv_question gives the delayed switch to the next
        // question time to run; the same pause sits between every two answers below.
        advance(600);
        assertEquals(string(R.string.fit_q_s2_q), text(q.getWindow().getDecorView(), R.id.tv_question));
        // On the nutrition sub-question, the first answer is the open menu, which starts
        // MenuActivity instead of asking anything more.
        q.findViewById(R.id.tv_selection1).performClick();
        assertStarted(q, MenuActivity.class);
        assertEquals(string(R.string.target_open_nut_menu), Global.target);

        // Workout only, a goal, then the gym: coaches for a gym workout.
        q.onBackPressed();
        // One back press takes q back to the root question, so selection3 here answers the root
        // (workout) and not the nutrition sub-question still on screen.
        q.findViewById(R.id.tv_selection3).performClick();
        advance(600);
        // selection1 picks the goal and selection2 picks the gym; the gym ends the chain and
        // starts CoachActivity with the pro-workout target.
        q.findViewById(R.id.tv_selection1).performClick();
        advance(600);
        q.findViewById(R.id.tv_selection2).performClick();
        assertStarted(q, CoachActivity.class);
        assertEquals(string(R.string.target_workout_pro), Global.target);

        // A special diet asks for a note, which goes along to the coaches.
        q.onBackPressed();
        // Back to the root again: selection2 is nutrition, then selection3 on its sub-question is
        // the special diet, which shows edit_type instead of leaving.
        q.findViewById(R.id.tv_selection2).performClick();
        advance(600);
        q.findViewById(R.id.tv_selection3).performClick();
        assertEquals(View.VISIBLE, q.findViewById(R.id.edit_type).getVisibility());
        ((EditText) q.findViewById(R.id.edit_type)).setText("گیاهخوار");
        // btn_ok submits the typed note; the check below expects it in Global.fit_note exactly as
        // typed.
        q.findViewById(R.id.btn_ok).performClick();
        assertStarted(q, CoachActivity.class);
        assertEquals("گیاهخوار", Global.fit_note);
        assertEquals(string(R.string.target_special_Nutrition_pro), Global.target);

        // On a fresh questionnaire, one back press on the root question leaves.
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 0);
        FitnessQuestionActivity fresh = follow(main, FitnessQuestionActivity.class);
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void openMenuGoesToTheChosenCoachAndItsPlans() throws Exception {
        // The phone is kept so the backend's open_menus and orders lists for this user can be read
        // afterwards.
        String phone = "09120009022";
        MainActivity main = launch(phone);
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 1);
        MenuActivity menu = follow(main, MenuActivity.class);
        // Two dialogs come up on entry: the first ok closes the first one, and the next dialog is
        // the menu-title one, checked and then closed.
        tapDialog(R.id.ok);
        assertEquals(string(R.string.fit_menu_title), dialogText(R.id.title));
        tapDialog(R.id.ok);

        RecyclerView breakfast = menu.findViewById(R.id.rvw_breakfast);
        RecyclerView lunch = menu.findViewById(R.id.rvw_lunch);
        RecyclerView drink = menu.findViewById(R.id.rvw_drink);
        // Positions are zero-based: breakfast 0 and 2, lunch 4 and drink 1 are expected back as
        // the breakfast1, breakfast3, lunch5 and drink2 strings.
        tap(breakfast, 0);
        tap(breakfast, 2);
        tap(lunch, 4);
        tap(drink, 1);
        // Redrawing the lists keeps the picks.
        breakfast.getAdapter().notifyDataSetChanged();
        lunch.getAdapter().notifyDataSetChanged();
        // row() is called only to lay the rebound lists out again before the counts are checked.
        row(breakfast, 0);
        row(lunch, 0);
        // The counts 2, 1, 1 match the taps above: two breakfast picks, one lunch, one drink.
        assertEquals(2, Global.selected_breakfast.size());
        assertEquals(1, Global.selected_lunch.size());
        assertEquals(1, Global.selected_drink.size());
        ((EditText) menu.findViewById(R.id.edit_ques_end)).setText("بدون گلوتن");
        menu.findViewById(R.id.btn_ok).performClick();

        MenuCoachActivity coaches = follow(menu, MenuCoachActivity.class);
        settle();
        RecyclerView list = coaches.findViewById(R.id.recycler_view);
        // Only the coach who takes open menus.
        assertEquals(1, count(list));
        row(list, 0).findViewById(R.id.tv_connect).performClick();
        settle();
        // break1 and break2 follow the order of the picks (position 0, then 2), food1 comes from
        // lunch position 4, and addon is the text typed in edit_ques_end.
        Map<?, ?> sent = (Map<?, ?>) list(phone, "open_menus").get(0);
        assertEquals("c1", sent.get("coach_id"));
        assertEquals(string(R.string.fit_menu_breakfast1), sent.get("break1"));
        assertEquals(string(R.string.fit_menu_breakfast3), sent.get("break2"));
        assertEquals(string(R.string.fit_menu_lunch5), sent.get("food1"));
        assertEquals(string(R.string.fit_menu_drink2), sent.get("drink1"));
        assertEquals("بدون گلوتن", sent.get("addon"));

        BuyPhurchaseActivity buy = follow(coaches, BuyPhurchaseActivity.class);
        // The purchase screen is told it sells the open-menu plan.
        assertEquals("open", buy.getIntent().getStringExtra("plan"));
        settle();
        LinearLayout plans = buy.findViewById(R.id.layout_plans);
        assertEquals(2, plans.getChildCount());
        // Buys the second of the two listed plans, so the order's open_id is open1.
        plans.getChildAt(1).findViewById(R.id.btn_buy).performClick();
        settle();
        Map<?, ?> order = (Map<?, ?>) list(phone, "orders").get(0);
        assertEquals("unpaid", order.get("status"));
        assertEquals("open1", ((Map<?, ?>) order.get("params")).get("open_id"));
    }

    @Test
    public void menuPicksStopAtEachMealsLimit() throws Exception {
        MenuActivity menu = start(MenuActivity.class);
        RecyclerView breakfast = menu.findViewById(R.id.rvw_breakfast);
        // The fourth tap goes past breakfast's limit of three: the size stays 3 and a toast names
        // the limit.
        for (int i = 0; i < 4; i++) tap(breakfast, i);
        assertEquals(3, Global.selected_breakfast.size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("سه"));
        // A second tap drops a pick, leaving room for another.
        tap(breakfast, 1);
        tap(breakfast, 3);
        assertEquals(List.of(0, 2, 3), Global.selected_breakfast);
        RecyclerView drink = menu.findViewById(R.id.rvw_drink);
        // Drinks allow a single pick, so tapping 1 after 0 is refused and the list stays [0].
        tap(drink, 0);
        tap(drink, 1);
        assertEquals(List.of(0), Global.selected_drink);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("یک"));
    }

    @Test
    public void coachListOpensDetailsAndBuys() throws Exception {
        MainActivity main = launch("09120009023");
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 0);
        FitnessQuestionActivity q = follow(main, FitnessQuestionActivity.class);
        // Nutrition at the root, then selection2 on the sub-question, which leads to the coach
        // list with the nutrition-pro target carried as the plan.
        q.findViewById(R.id.tv_selection2).performClick();
        advance(600);
        q.findViewById(R.id.tv_selection2).performClick();
        CoachActivity coaches = follow(q, CoachActivity.class);
        settle();
        RecyclerView list = coaches.findViewById(R.id.recycler_view);
        assertEquals(2, count(list));
        assertEquals("مریم رضایی", text(row(list, 1), R.id.edit_name));
        // The rating is read from the bar's private rating field by reflection, with 0.01
        // tolerance.
        assertEquals(4.0f, (float) field(row(list, 1).findViewById(R.id.ratingBar), "rating"), 0.01);

        tap(list, 0);
        CoachDetailsActivity details = follow(coaches, CoachDetailsActivity.class);
        assertEquals("سارا محمدی", text(details.getWindow().getDecorView(), R.id.edit_name));
        assertEquals(4.5f, (float) field(details.findViewById(R.id.ratingBar), "rating"), 0.01);
        // connect starts the purchase with the shown coach's id and the current Global target as
        // the plan.
        details.findViewById(R.id.connect).performClick();
        Intent buy = started(details);
        assertEquals(BuyPhurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("c1", buy.getStringExtra("coach_id"));
        assertEquals(string(R.string.target_Nutrition_pro), buy.getStringExtra("plan"));

        // A row's own tv_connect skips the details screen and starts the purchase straight away,
        // here for the second coach, c2.
        row(list, 1).findViewById(R.id.tv_connect).performClick();
        assertEquals("c2", started(coaches).getStringExtra("coach_id"));
    }

    @Test
    public void privateCoachFiltersByCityRequestsAndConsults() throws Exception {
        String phone = "09120009024";
        // Signing in first means the consult and coach requests below are stored under this phone.
        signIn(phone);
        // Started as the questionnaire starts it.
        PrivateCoachActivity coaches = start(PrivateCoachActivity.class);
        settle();
        RecyclerView list = coaches.findViewById(R.id.recycler_view);
        assertEquals(1, count(list));
        // The entry dialogs come in a chain: the first text, ok shows the second, and consult
        // sends a private_coach request and then shows the consult text.
        assertEquals(string(R.string.coach_diaog_1), dialogText(R.id.description));
        tapDialog(R.id.ok);
        assertEquals(string(R.string.coach_diaog_2), dialogText(R.id.description));
        tapDialog(R.id.consult);
        settle();
        assertEquals(string(R.string.consult_dialog), dialogText(R.id.description));
        assertEquals("private_coach", ((Map<?, ?>) list(phone, "requests").get(0)).get("subject"));

        coaches.findViewById(R.id.tv_city).performClick();
        settle();
        // City position 2 has no coaches, so the list empties and btn_request appears for asking
        // for one there.
        tap(cities(), 2);
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, coaches.findViewById(R.id.btn_request).getVisibility());
        coaches.findViewById(R.id.btn_request).performClick();
        settle();
        // Index 1, because index 0 holds the consult request sent earlier.
        Map<?, ?> request = (Map<?, ?>) list(phone, "requests").get(1);
        assertEquals("coach_request", request.get("subject"));
        assertEquals("شیراز", request.get("city"));
        assertEquals("درخواست شما ثبت شد", ShadowToast.getTextOfLatestToast());

        coaches.findViewById(R.id.tv_city).performClick();
        settle();
        // Picking city position 0 brings back the single coach and hides the request button.
        tap(cities(), 0);
        assertEquals(1, count(list));
        assertEquals(View.GONE, coaches.findViewById(R.id.btn_request).getVisibility());
        row(list, 0).findViewById(R.id.tv_connect).performClick();
        Intent buy = started(coaches);
        assertEquals("c1", buy.getStringExtra("coach_id"));
        // The private coach list sends plan private, unlike the questionnaire's coach lists, which
        // pass the target string.
        assertEquals("private", buy.getStringExtra("plan"));
    }

    /** The list of the city picker last opened (a loading dialog opens on top of it). */
    static RecyclerView cities() {
        // The loop keeps overwriting list, so the last shown dialog holding city_rvw wins; null
        // comes back if no such dialog is shown.
        RecyclerView list = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.city_rvw) != null) list = d.findViewById(R.id.city_rvw);
        }
        return list;
    }

    @Test
    public void cityChosenBeforeTheCoachesArriveDoesNotCrash() throws Exception {
        // A fresh process: no coach list was ever shown.
        java.lang.reflect.Field adapter = PrivateCoachActivity.class.getDeclaredField("coachAdapter");
        // The field is private, so access has to be opened up before it can be written.
        adapter.setAccessible(true);
        // A null receiver works because coachAdapter is static; clearing it puts the class in the
        // state of a process that never showed a coach list.
        adapter.set(null, null);
        signIn("09120009025");
        PrivateCoachActivity coaches = start(PrivateCoachActivity.class);
        // CityDialog's choice, made while the coach list is still on its way.
        PrivateCoachActivity.setCityName("تهران", "1");
        // After the coach list arrives, the earlier city choice must still leave the list with its
        // single coach.
        settle();
        assertEquals(1, count(coaches.findViewById(R.id.recycler_view)));
    }
}
