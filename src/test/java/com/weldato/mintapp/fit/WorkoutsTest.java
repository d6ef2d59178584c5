/*
 * Walks the workout categories into one category's workouts, the player and its full-screen mode,
 * and the healthy-food list into each food's recipe. The screens are reached from the fit grid:
 * row 6 for categories and row 7 for foods. Results are checked against what the backend serves,
 * with video URLs built on the backend's port. The file's own follow overload taps a food and
 * returns the recipe screen's root view.
 */
package com.weldato.mintapp.fit;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.view.FitCategoryFragment;
import com.weldato.mintapp.view.FitRecipeActivity;
import com.weldato.mintapp.view.FitsActivity;
import com.weldato.mintapp.view.FoodActivity;
import com.weldato.mintapp.view.FullscreenActivity;
import com.weldato.mintapp.view.MainActivity;
import com.weldato.mintapp.view.PlayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Workouts by category, the workout player and its full-screen mode, and the healthy foods. */
public class WorkoutsTest extends FitTest {

    @Test
    public void categoryListsItsWorkoutsAndPlaysOne() throws Exception {
        MainActivity main = launch("09120009011");
        // Row 6 of the fit grid opens the categories screen.
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 6);
        FitCategoryFragment categories = follow(main, FitCategoryFragment.class);
        RecyclerView rows = categories.findViewById(R.id.rvw);

        // The tag holds a space; it must reach the server whole.
        tap(rows, 5);
        FitsActivity home = follow(categories, FitsActivity.class);
        settle();
        RecyclerView workouts = home.findViewById(R.id.rvw);
        // A single result here means the server matched the whole tag, space included.
        assertEquals(1, count(workouts));
        assertEquals("پلانک", text(row(workouts, 0), R.id.tv_title));
        tap(workouts, 0);
        PlayActivity play = follow(home, PlayActivity.class);
        assertEquals("پلانک", text(play.getWindow().getDecorView(), R.id.tv_title));
        View player = play.findViewById(R.id.bvp);
        assertEquals("http://127.0.0.1:" + backend.port() + "/video/plank.mp4", playing(player));

        // The full-screen button plays the same video full screen.
        ((View) field(player, "fullScreenButton")).performClick();
        FullscreenActivity full = follow(play, FullscreenActivity.class);
        assertEquals("http://127.0.0.1:" + backend.port() + "/video/plank.mp4", playing(full.findViewById(R.id.bvp)));

        // The categories screen is still alive behind the player, so another category can be
        // opened from it.
        tap(rows, 0);
        FitsActivity chest = follow(categories, FitsActivity.class);
        settle();
        assertEquals(2, count(chest.findViewById(R.id.rvw)));
    }

    @Test
    public void foodOpensItsRecipe() throws Exception {
        MainActivity main = launch("09120009012");
        tap(openFit(main).getView().findViewById(R.id.rv_fit), 7);
        FoodActivity foods = follow(main, FoodActivity.class);
        settle();
        RecyclerView rows = foods.findViewById(R.id.rvw);
        assertEquals(2, count(rows));
        // Each food's recipe must show the same title as the row it was opened from.
        for (int i = 0; i < 2; i++) {
            String name = text(row(rows, i), R.id.tv_title);
            tap(rows, i);
            FitRecipeActivity recipe = follow(foods, FitRecipeActivity.class);
            assertEquals(name, text(recipe.getWindow().getDecorView(), R.id.tv_title));
            // Foods of this list carry no ingredients: the list and its label are hidden.
            assertEquals(View.GONE, recipe.findViewById(R.id.rv_ingredients).getVisibility());
        }
        assertEquals("منبع آهن و پروتئین", text(follow(foods, FitRecipeActivity.class, 1), R.id.tv_detail));
    }

    /**
     * Overloads follow by adding a position: taps that food and returns the recipe's root view so
     * text() can search the whole screen.
     */
    static ViewGroup follow(FoodActivity foods, Class<FitRecipeActivity> screen, int position) {
        tap(foods.findViewById(R.id.rvw), position);
        return (ViewGroup) follow(foods, screen).getWindow().getDecorView();
    }
}
