/*
 * Builds the menu picker screen, where breakfast, lunch and drink dishes are listed and the user's
 * picks are handed on to coach selection. onCreate shows an intro dialog and then fills three
 * fixed in-memory dish lists before it wires each one into its own RecyclerView. The OK button
 * reads the chosen positions from the shared Global selection lists, turns them into dish titles,
 * and packs them with the free-text question into an OpenMenu. That OpenMenu goes to
 * MenuCoachActivity as the "open_menu" extra. Global.target is also set here, and later code reads
 * it as the plan name.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.Global;
import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.MenuAdapter;
import com.weldato.mintapp.model.Menu;
import com.weldato.mintapp.model.OpenMenu;
import com.weldato.mintapp.utils.ButtonEffect;
import com.weldato.mintapp.utils.DialogMessageHandler;
import com.weldato.mintapp.utils.MyEditText;
import com.weldato.mintapp.utils.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements DialogMessageHandler.DialogListener {


    /**
     * One vertical list per meal group, each shown with its own MenuAdapter.
     */
    RecyclerView breakfastList, lunchList, drinkList;

    LinearLayoutManager breakfastLayoutManager, lunchLayoutManager, drinkLayoutManager;

    MenuAdapter breakfastAdapter, lunchAdapter, drinkAdapter;

    /**
     * okButton, questionText and questionEdit are assigned in initView, so they are null until
     * that method has run.
     */
    MyTextView okButton, questionText;
    MyEditText questionEdit;
    DialogMessageHandler dialogHandler;

    /**
     * Dish lists in display order, filled once by initList; a list position is the index stored in
     * the matching Global selection list.
     */
    List<Menu> breakfastMenus = new ArrayList<>();
    List<Menu> lunchMenus = new ArrayList<>();
    List<Menu> drinkMenus = new ArrayList<>();

    /**
     * Titles default to empty so that unselected slots are sent as empty strings rather than null.
     * They are reset to empty on each OK press, so only the current selection is sent.
     */
    String breakfastTitle1 = "", breakfastTitle2 = "", breakfastTitle3 = "";
    String lunchTitle1 = "", lunchTitle2 = "", lunchTitle3 = "", lunchTitle4 = "", lunchTitle5 = "", lunchTitle6 = "";
    String drinkTitle1 = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the init calls matters: initList fills the lists before initView hands them
        // to the adapters, and initListener uses questionText, which only initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        dialogHandler = new DialogMessageHandler(this);
        dialogHandler.setDialogListener(this);
        // The first intro message is shown right away; dialogOk later replaces it with a second
        // message.
        dialogHandler.showMessageMenu1(R.string.menu_dialog1);

        initList();
        initView();
        initListener();

    }

    /**
     * Must run after initView, because it attaches a listener to questionText and would throw on a
     * null view otherwise.
     */
    private void initListener() {
        ImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(view -> {
            // A new ButtonEffect is created for each click and plays its effect on the tapped view
            // before the action runs.
            new ButtonEffect(this).btnClick(backButton);
            // Closes this screen and returns to the previous activity without sending any
            // selection.
            MenuActivity.this.finish();
        });

        questionText.setOnClickListener(view -> {
            new ButtonEffect(this).btnClick(questionText);
            // Opens WebViewActivity on top of this screen; the menu state stays in place behind
            // it.
            startActivity(new Intent(this, WebViewActivity.class));
        });

    }

    /**
     * Binds the views, builds the three recyclers, and attaches the OK handler that collects the
     * selection.
     */
    private void initView() {
        okButton = (MyTextView) findViewById(R.id.btn_ok);
        questionEdit = (MyEditText) findViewById(R.id.edit_ques_end);
        questionText = (MyTextView) findViewById(R.id.tv_question);


        breakfastList = findViewById(R.id.rvw_breakfast);
        lunchList = findViewById(R.id.rvw_lunch);
        drinkList = findViewById(R.id.rvw_drink);

        // The role values 0, 1 and 2 tell MenuAdapter which of the three lists it is serving.
        initRecycler(breakfastList, 0, breakfastLayoutManager, breakfastAdapter, breakfastMenus);
        initRecycler(lunchList, 1, lunchLayoutManager, lunchAdapter, lunchMenus);
        initRecycler(drinkList, 2, drinkLayoutManager, drinkAdapter, drinkMenus);

        // Builds an OpenMenu from the current selection and opens the coach list with it.
        okButton.setOnClickListener(view -> {
            new ButtonEffect(MenuActivity.this).btnClick(okButton);
            // The target becomes one of two plan strings: the fit-nut value stays as it is, and
            // any other value, including one left over from another screen, becomes the plain nut
            // menu value.
            if (Global.target.equals(getResources().getString(R.string.target_open_fit_nut_menu))) {
                Global.target = getResources().getString(R.string.target_open_fit_nut_menu);
            } else {
                Global.target = getResources().getString(R.string.target_open_nut_menu);
            }

            breakfastTitle1 = breakfastTitle2 = breakfastTitle3 = "";
            lunchTitle1 = lunchTitle2 = lunchTitle3 = lunchTitle4 = lunchTitle5 = lunchTitle6 = "";
            drinkTitle1 = "";
            // Each Global index is resolved against the matching dish list, so it must be a valid
            // position or get throws. For example, selected_breakfast = [4, 0] gives
            // breakfastTitle1 = the title at position 4 (the "5.png" dish), breakfastTitle2 = the
            // title at position 0, and breakfastTitle3 stays "".
            if (Global.selected_breakfast.size() > 0) {
                breakfastTitle1 = breakfastMenus.get(Global.selected_breakfast.get(0)).getTitle();
            }
            if (Global.selected_breakfast.size() > 1) {
                breakfastTitle2 = breakfastMenus.get(Global.selected_breakfast.get(1)).getTitle();
            }

            if (Global.selected_breakfast.size() > 2) {
                breakfastTitle3 = breakfastMenus.get(Global.selected_breakfast.get(2)).getTitle();
            }
            // Up to six lunch picks are used, in the order they appear in selected_lunch; any
            // entries past the sixth are ignored.
            if (Global.selected_lunch.size() > 0) {
                lunchTitle1 = lunchMenus.get(Global.selected_lunch.get(0)).getTitle();
            }
            if (Global.selected_lunch.size() > 1) {
                lunchTitle2 = lunchMenus.get(Global.selected_lunch.get(1)).getTitle();
            }
            if (Global.selected_lunch.size() > 2) {
                lunchTitle3 = lunchMenus.get(Global.selected_lunch.get(2)).getTitle();
            }
            if (Global.selected_lunch.size() > 3) {
                lunchTitle4 = lunchMenus.get(Global.selected_lunch.get(3)).getTitle();
            }
            if (Global.selected_lunch.size() > 4) {
                lunchTitle5 = lunchMenus.get(Global.selected_lunch.get(4)).getTitle();
            }
            if (Global.selected_lunch.size() > 5) {
                lunchTitle6 = lunchMenus.get(Global.selected_lunch.get(5)).getTitle();
            }

            // Only the first drink pick is sent, and any further entries in selected_drink are
            // dropped.
            if (Global.selected_drink.size() > 0) {
                drinkTitle1 = drinkMenus.get(Global.selected_drink.get(0)).getTitle();
            }

            // The argument order sets the OpenMenu slots: three breakfast titles, six lunch
            // titles, one drink title, then the typed question text, which is sent as entered,
            // even when empty.
            OpenMenu menu = new OpenMenu(breakfastTitle1, breakfastTitle2, breakfastTitle3, lunchTitle1, lunchTitle2, lunchTitle3, lunchTitle4, lunchTitle5, lunchTitle6, drinkTitle1, questionEdit.getText().toString());
            Intent intent = new Intent(this, MenuCoachActivity.class);
            // MenuCoachActivity reads this object back with getSerializable under the same
            // "open_menu" key, so the two keys must match.
            intent.putExtra("open_menu", menu);
            startActivity(intent);
        });
    }

    /**
     * Fills the fixed dish lists. Each Menu gets an image URL made from a resource base URL plus a
     * numbered file name, a title resource, and 0 as its third value.
     */
    private void initList() {
        //Breakfast Menu
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "1.png", getResources().getString(R.string.fit_menu_breakfast1), 0));
        // The file number is one more than the list position, so position 1 uses "2.png".
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "2.png", getResources().getString(R.string.fit_menu_breakfast2), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "3.png", getResources().getString(R.string.fit_menu_breakfast3), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "4.png", getResources().getString(R.string.fit_menu_breakfast4), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "5.png", getResources().getString(R.string.fit_menu_breakfast5), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "6.png", getResources().getString(R.string.fit_menu_breakfast6), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "7.png", getResources().getString(R.string.fit_menu_breakfast7), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "8.png", getResources().getString(R.string.fit_menu_breakfast8), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "9.png", getResources().getString(R.string.fit_menu_breakfast9), 0));
        breakfastMenus.add(new Menu(getResources().getString(R.string.breakfast_url) + "10.png", getResources().getString(R.string.fit_menu_breakfast10), 0));

        //Lunch Menu
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "1.png", getResources().getString(R.string.fit_menu_lunch1), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "2.png", getResources().getString(R.string.fit_menu_lunch2), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "3.png", getResources().getString(R.string.fit_menu_lunch3), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "4.png", getResources().getString(R.string.fit_menu_lunch4), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "5.png", getResources().getString(R.string.fit_menu_lunch5), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "6.png", getResources().getString(R.string.fit_menu_lunch6), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "7.png", getResources().getString(R.string.fit_menu_lunch7), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "8.png", getResources().getString(R.string.fit_menu_lunch8), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "9.png", getResources().getString(R.string.fit_menu_lunch9), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "10.png", getResources().getString(R.string.fit_menu_lunch10), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "11.png", getResources().getString(R.string.fit_menu_lunch11), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "12.png", getResources().getString(R.string.fit_menu_lunch12), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "13.png", getResources().getString(R.string.fit_menu_lunch13), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "14.png", getResources().getString(R.string.fit_menu_lunch14), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "15.png", getResources().getString(R.string.fit_menu_lunch15), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "16.png", getResources().getString(R.string.fit_menu_lunch16), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "17.png", getResources().getString(R.string.fit_menu_lunch17), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "18.png", getResources().getString(R.string.fit_menu_lunch18), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "19.png", getResources().getString(R.string.fit_menu_lunch19), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "20.png", getResources().getString(R.string.fit_menu_lunch20), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "21.png", getResources().getString(R.string.fit_menu_lunch21), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "22.png", getResources().getString(R.string.fit_menu_lunch22), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "23.png", getResources().getString(R.string.fit_menu_lunch23), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "24.png", getResources().getString(R.string.fit_menu_lunch24), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "25.png", getResources().getString(R.string.fit_menu_lunch25), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "26.png", getResources().getString(R.string.fit_menu_lunch26), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "27.png", getResources().getString(R.string.fit_menu_lunch27), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "28.png", getResources().getString(R.string.fit_menu_lunch28), 0));
        lunchMenus.add(new Menu(getResources().getString(R.string.lunch_url) + "29.png", getResources().getString(R.string.fit_menu_lunch29), 0));

        //Drink Menu
        drinkMenus.add(new Menu(getResources().getString(R.string.drink_url) + "1.png", getResources().getString(R.string.fit_menu_drink1), 0));
        drinkMenus.add(new Menu(getResources().getString(R.string.drink_url) + "2.png", getResources().getString(R.string.fit_menu_drink2), 0));
        drinkMenus.add(new Menu(getResources().getString(R.string.drink_url) + "4.png", getResources().getString(R.string.fit_menu_drink4), 0));
        drinkMenus.add(new Menu(getResources().getString(R.string.drink_url) + "5.png", getResources().getString(R.string.fit_menu_drink5), 0));
        drinkMenus.add(new Menu(getResources().getString(R.string.drink_url) + "6.png", getResources().getString(R.string.fit_menu_drink6), 0));


    }

    /**
     * Creates a MenuAdapter over the given list and role and attaches it to the RecyclerView with
     * a fresh vertical LinearLayoutManager.
     */
    private void initRecycler(RecyclerView recyclerView, int role, LinearLayoutManager layoutManager, MenuAdapter
            adapter, List<Menu> menus) {
        // The adapter keeps the list reference it is given, so it shows the lists initList filled
        // earlier.
        adapter = new MenuAdapter(this, menus, role);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called through the listener registered in onCreate. It dismisses the current dialog and
     * shows the second message, tagged "menu", in its place.
     */
    @Override
    public void dialogOk() {
        dialogHandler.dismiss();
        dialogHandler.showMessage(R.string.fit_menu_title,
                getResources().getString(R.string.fit_menu_dialog),
                "menu");
    }
}
