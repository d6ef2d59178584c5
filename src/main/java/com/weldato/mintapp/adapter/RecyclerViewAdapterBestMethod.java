/*
 * Drives one row list of a multi-question questionnaire and records what each tap implies. Every
 * tap flips the row's BestMethodModel selection, restyles the row, and, depending on the static
 * BestMethodActivity.Question, either passes the row's remove and add lists to BestMethodActivity
 * or copies them into public static per-question, per-row lists. For question 11, each row also
 * stores a seek bar value in a matching Progress field. When the activity's static next_btn10 is
 * tapped, those lists and values raise or lower the static per-method Rate counters, a calculating
 * dialog shows for six seconds, and then BestMethodActivityDetails opens. All of this state is
 * static, so it is shared with the activity and outlives any single adapter.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.BestMethodModel;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.BestMethodActivity;
import com.weldato.mintapp.view.BestMethodActivityDetails;
import com.weldato.mintapp.view.DialogCalculate;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * Binds BestMethodModel rows into item_row_best_method views, and turns each row tap into changes
 * to the static selection state declared below. The question being answered is never passed in; it
 * is read from BestMethodActivity.Question when a holder is created and again on every tap.
 */
public class RecyclerViewAdapterBestMethod extends RecyclerView.Adapter<RecyclerViewAdapterBestMethod.MyViewHolder> {

    /**
     * Filled by question 8, one list per row position from 1 to 3: selecting row N appends that
     * row's remove items to list N, and deselecting it removes them again. Rows past the third
     * touch no list.
     */
    public static List<String> MainMethods_8_1 = new ArrayList<>();
    public static List<String> MainMethods_8_2 = new ArrayList<>();
    public static List<String> MainMethods_8_3 = new ArrayList<>();

    /**
     * Filled by question 9, one list per row position from 1 to 17, with the row's remove items
     * appended on select and removed on deselect.
     */
    public static List<String> MainMethods_9_1 = new ArrayList<>();
    public static List<String> MainMethods_9_2 = new ArrayList<>();
    public static List<String> MainMethods_9_3 = new ArrayList<>();
    public static List<String> MainMethods_9_4 = new ArrayList<>();
    public static List<String> MainMethods_9_5 = new ArrayList<>();
    public static List<String> MainMethods_9_6 = new ArrayList<>();
    public static List<String> MainMethods_9_7 = new ArrayList<>();
    public static List<String> MainMethods_9_8 = new ArrayList<>();
    public static List<String> MainMethods_9_9 = new ArrayList<>();
    public static List<String> MainMethods_9_10 = new ArrayList<>();
    public static List<String> MainMethods_9_11 = new ArrayList<>();
    public static List<String> MainMethods_9_12 = new ArrayList<>();
    public static List<String> MainMethods_9_13 = new ArrayList<>();
    public static List<String> MainMethods_9_14 = new ArrayList<>();
    public static List<String> MainMethods_9_15 = new ArrayList<>();
    public static List<String> MainMethods_9_16 = new ArrayList<>();
    public static List<String> MainMethods_9_17 = new ArrayList<>();

    /**
     * Add-item lists for question 9, kept only for rows 1, 6, 8, 9 and 11 to 16. A selected row at
     * any other position has its add items ignored.
     */
    public static List<String> MainMethods_9_1_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_6_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_8_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_9_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_11_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_12_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_13_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_14_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_15_Plus = new ArrayList<>();
    public static List<String> MainMethods_9_16_Plus = new ArrayList<>();

    /**
     * Although named 10, these lists are filled by the question 11 branch of the click handler:
     * rows 1 to 20 each keep their remove items here. When next_btn10 is tapped, lists 1 to 15
     * drive calculatePercentMinus.
     */
    public static List<String> MainMethods_10_1 = new ArrayList<>();
    public static List<String> MainMethods_10_2 = new ArrayList<>();
    public static List<String> MainMethods_10_3 = new ArrayList<>();
    public static List<String> MainMethods_10_4 = new ArrayList<>();
    public static List<String> MainMethods_10_5 = new ArrayList<>();
    public static List<String> MainMethods_10_6 = new ArrayList<>();
    public static List<String> MainMethods_10_7 = new ArrayList<>();
    public static List<String> MainMethods_10_8 = new ArrayList<>();
    public static List<String> MainMethods_10_9 = new ArrayList<>();
    public static List<String> MainMethods_10_10 = new ArrayList<>();
    public static List<String> MainMethods_10_11 = new ArrayList<>();
    public static List<String> MainMethods_10_12 = new ArrayList<>();
    public static List<String> MainMethods_10_13 = new ArrayList<>();
    public static List<String> MainMethods_10_14 = new ArrayList<>();
    public static List<String> MainMethods_10_15 = new ArrayList<>();
    public static List<String> MainMethods_10_16 = new ArrayList<>();
    public static List<String> MainMethods_10_17 = new ArrayList<>();
    public static List<String> MainMethods_10_18 = new ArrayList<>();
    public static List<String> MainMethods_10_19 = new ArrayList<>();
    public static List<String> MainMethods_10_20 = new ArrayList<>();

    /**
     * Seek bar value per question 11 row, from 1 to 20. It is set when the row is selected and
     * whenever its seek bar moves, and it is reset to 0 on deselect. Each value is the amount
     * added to or subtracted from a Rate counter for that row.
     */
    public static int Progress_10_1 = 0;
    public static int Progress_10_2 = 0;
    public static int Progress_10_3 = 0;
    public static int Progress_10_4 = 0;
    public static int Progress_10_5 = 0;
    public static int Progress_10_6 = 0;
    public static int Progress_10_7 = 0;
    public static int Progress_10_8 = 0;
    public static int Progress_10_9 = 0;
    public static int Progress_10_10 = 0;
    public static int Progress_10_11 = 0;
    public static int Progress_10_12 = 0;
    public static int Progress_10_13 = 0;
    public static int Progress_10_14 = 0;
    public static int Progress_10_15 = 0;
    public static int Progress_10_16 = 0;
    public static int Progress_10_17 = 0;
    public static int Progress_10_18 = 0;
    public static int Progress_10_19 = 0;
    public static int Progress_10_20 = 0;

    /**
     * Add-item lists for question 11 rows 16 to 20. On next_btn10 they are passed with the
     * matching Progress value to calculatePercentPlus.
     */
    public static List<String> MainMethods_10_16_Plus = new ArrayList<>();
    public static List<String> MainMethods_10_17_Plus = new ArrayList<>();
    public static List<String> MainMethods_10_18_Plus = new ArrayList<>();
    public static List<String> MainMethods_10_19_Plus = new ArrayList<>();
    public static List<String> MainMethods_10_20_Plus = new ArrayList<>();



    /**
     * Running score for each method code that calculatePercentPlus and calculatePercentMinus
     * recognise. Every score starts at 80 and is only changed by adding or subtracting Progress
     * values. Nothing in these methods bounds the total, so it can fall below zero or rise past
     * 100.
     */
    public static int IMPRate = 80;
    public static int NATRate = 80;
    public static int CALRate = 80;
    public static int CONRate = 80;
    public static int COCRate = 80;
    public static int MPRate = 80;
    public static int IUDRate = 80;
    public static int IUSRate = 80;
    public static int WCONRate = 80;
    public static int DIARate = 80;
    public static int INGRate = 80;
    public static int RINGRate = 80;
    public static int TUBERate = 80;
    public static int VOZRate = 80;
    public static int PARate = 80;


    /**
     * Rows shown by the adapter. getItemCount reports its size and onBindViewHolder indexes it by
     * adapter position, so it must not be null.
     */
    private List<BestMethodModel> mModelList;

    /**
     * Used to resolve drawables during bind and clicks, to build DialogCalculate, and to start
     * BestMethodActivityDetails. It must therefore be able to start an activity.
     */
    private Context context;
    private JSONArray jsonArr;
    /**
     * Notified on most select taps, and also on a deselect tap for question 10, with the clicked
     * view and its adapter position.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The first parameter is the row list and the second is the Context, despite the parameter
     * names. The list is stored by reference, not copied.
     */
    public RecyclerViewAdapterBestMethod(List<BestMethodModel> context, Context context1, OnItemClickListener onItemClickListener) {
        this.mModelList = context;
        this.context = context1;
        mOnItemClickListener = onItemClickListener;

    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    @NonNull
    @Override
    public RecyclerViewAdapterBestMethod.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself,
        // while the parent is still used so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_best_method, parent, false);
        return new RecyclerViewAdapterBestMethod.MyViewHolder(itemView);

    }

    /**
     * Resets the row's look from its model, then installs the tap handler, the seek bar labels and
     * listener, and the listener for the shared next button. All handlers capture this item and
     * this position.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewAdapterBestMethod.MyViewHolder holder, final int position) {
        // Final so that the listeners created below keep using this exact model even after the
        // holder is rebound.
        final BestMethodModel item = mModelList.get(position);

        holder.textView.setText(item.getText());
        // Both backgrounds are set from isSelected on every bind, so a recycled holder never keeps
        // the look of the row it showed before.
        holder.rel_selection.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.selected_relative_layout : R.drawable.question_selection_background));
        holder.checked.setBackground(ContextCompat.getDrawable(context, item.isSelected() ? R.drawable.ic_checked : R.drawable.checked_back));

        // Selection is toggled per row, and more than one row can be selected at once; no other
        // row is cleared when one is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before any branch, so the if below tests the new state: true
                // means the row has just been selected.
                item.setSelected(!item.isSelected());
                if (item.isSelected()) {
                    List<String> removeItem = item.getRemoveitem();
                    List<String> addItem = item.getAdditem();

                    // Question is read when the tap happens, not when the row was bound, so the
                    // same row view records into whatever question is active at that moment.
                    switch (BestMethodActivity.Question) {
                        // Questions 1 to 7 and 10 act the same way: highlight the row, notify the
                        // listener, then pass the row's remove list and add list to
                        // BestMethodActivity, which deals with them.
                        case 1:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            // deleteFromMain runs before addToPlus. Whatever those static methods
                            // do with the lists happens in BestMethodActivity, not here.
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 2:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 3:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 4:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 5:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 6:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        case 7:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        // Question 8 neither notifies BestMethodActivity's static lists nor uses
                        // add items. It only copies the remove items into the list for this row's
                        // position.
                        case 8:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            // The check icon is forced visible and switched to its checked
                            // drawable so the state shows even if the holder was created while
                            // another question was active.
                            holder.checked.setVisibility(View.VISIBLE);
                            holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checked));
                            mOnItemClickListener.onItemClick(view, position);
                            // Adapter positions start at 0, so position + 1 gives the list number:
                            // row 0 writes to MainMethods_8_1, row 2 to MainMethods_8_3.
                            if ((position + 1) == 1) {
                                MainMethods_8_1.addAll(item.getRemoveitem());
                            } else if ((position + 1) == 2) {
                                MainMethods_8_2.addAll(item.getRemoveitem());
                            } else if ((position + 1) == 3) {
                                MainMethods_8_3.addAll(item.getRemoveitem());
                            }


                            break;
                        case 9:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            holder.checked.setVisibility(View.VISIBLE);
                            holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checked));
                            mOnItemClickListener.onItemClick(view, position);
                            // addAll throws NullPointerException on a null collection. A missing
                            // list is therefore replaced with a single-element placeholder, stored
                            // on the model so the deselect branch later removes the same
                            // placeholder.
                            if (item.getRemoveitem() == null) {
                                item.setRemoveitem(Arrays.asList(""));
                            }
                            if (item.getAdditem() == null) {
                                item.setAdditem(Arrays.asList(""));
                            }
                            // Every row from 1 to 17 records its remove items. Only the rows that
                            // have a _Plus list also record add items; position 16 and above (row
                            // 17 and beyond) records nothing extra.
                            switch (position + 1) {
                                // Example: tapping the first row (position 0) appends its remove
                                // items to MainMethods_9_1 and its add items to
                                // MainMethods_9_1_Plus.
                                case 1:
                                    MainMethods_9_1.addAll(item.getRemoveitem());
                                    MainMethods_9_1_Plus.addAll(item.getAdditem());

                                    break;
                                // Rows 2 to 5, 7, 10 and 17 have no add-item list, so their add
                                // items are not recorded for question 9.
                                case 2:
                                    MainMethods_9_2.addAll(item.getRemoveitem());
                                    break;
                                case 3:
                                    MainMethods_9_3.addAll(item.getRemoveitem());
                                    break;
                                case 4:
                                    MainMethods_9_4.addAll(item.getRemoveitem());
                                    break;
                                case 5:
                                    MainMethods_9_5.addAll(item.getRemoveitem());
                                    break;
                                case 6:
                                    MainMethods_9_6.addAll(item.getRemoveitem());
                                    MainMethods_9_6_Plus.addAll(item.getAdditem());
                                    break;
                                case 7:
                                    MainMethods_9_7.addAll(item.getRemoveitem());
                                    break;
                                case 8:
                                    MainMethods_9_8.addAll(item.getRemoveitem());
                                    MainMethods_9_8_Plus.addAll(item.getAdditem());
                                    break;
                                case 9:
                                    MainMethods_9_9.addAll(item.getRemoveitem());
                                    MainMethods_9_9_Plus.addAll(item.getAdditem());
                                    break;
                                case 10:
                                    MainMethods_9_10.addAll(item.getRemoveitem());
                                    break;
                                case 11:
                                    MainMethods_9_11.addAll(item.getRemoveitem());
                                    MainMethods_9_11_Plus.addAll(item.getAdditem());
                                    break;
                                case 12:
                                    MainMethods_9_12.addAll(item.getRemoveitem());
                                    MainMethods_9_12_Plus.addAll(item.getAdditem());
                                    break;
                                case 13:
                                    MainMethods_9_13.addAll(item.getRemoveitem());
                                    MainMethods_9_13_Plus.addAll(item.getAdditem());
                                    break;
                                case 14:
                                    MainMethods_9_14.addAll(item.getRemoveitem());
                                    MainMethods_9_14_Plus.addAll(item.getAdditem());
                                    break;
                                case 15:
                                    MainMethods_9_15.addAll(item.getRemoveitem());
                                    MainMethods_9_15_Plus.addAll(item.getAdditem());
                                    break;
                                case 16:
                                    MainMethods_9_16.addAll(item.getRemoveitem());
                                    MainMethods_9_16_Plus.addAll(item.getAdditem());
                                    break;
                                case 17:
                                    MainMethods_9_17.addAll(item.getRemoveitem());
                                    break;
                            }

                            break;

                        // Same as questions 1 to 7: the row's lists go to BestMethodActivity
                        // instead of this adapter's static lists.
                        case 10:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            mOnItemClickListener.onItemClick(view, position);
                            BestMethodActivity.deleteFromMain(item.getRemoveitem());
                            BestMethodActivity.addToPlus(item.getAdditem());
                            break;
                        // Question 11 records into the lists and Progress fields named 10. The
                        // row's current seek bar value is also taken into account, and rel_imp is
                        // shown.
                        case 11:
                            holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_relative_layout));
                            holder.checked.setVisibility(View.VISIBLE);
                            holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checked));
                            // rel_imp is shown only while the row is selected; the deselect branch
                            // hides it again.
                            holder.rel_imp.setVisibility(View.VISIBLE);
                            mOnItemClickListener.onItemClick(view, position);
                            // Captures whatever the seek bar reads at the moment of selection.
                            // Later moves are copied by onProgressChanged below.
                            item.setRate(holder.mBubbleSeekBar.getProgress());
                            // Same null guards as question 9. Here they keep the addAll calls and
                            // the later removeAll calls away from null lists.
                            if (item.getRemoveitem() == null) {
                                item.setRemoveitem(Arrays.asList(""));
                            }

                            if (item.getAdditem() == null) {
                                item.setAdditem(Arrays.asList(""));
                            }

                            // Each of rows 1 to 20 stores its rate in the matching Progress field
                            // and its remove items in the matching list. Example: position 4 sets
                            // Progress_10_5 from the seek bar and fills MainMethods_10_5.
                            // Positions beyond 19 record nothing.
                            switch (position + 1) {
                                case 1:
                                    Progress_10_1 = item.getRate();
                                    MainMethods_10_1.addAll(item.getRemoveitem());
                                    break;
                                case 2:
                                    Progress_10_2 = item.getRate();
                                    MainMethods_10_2.addAll(item.getRemoveitem());
                                    break;
                                case 3:
                                    Progress_10_3 = item.getRate();
                                    MainMethods_10_3.addAll(item.getRemoveitem());
                                    break;
                                case 4:
                                    Progress_10_4 = item.getRate();
                                    MainMethods_10_4.addAll(item.getRemoveitem());
                                    break;
                                case 5:
                                    Progress_10_5 = item.getRate();

                                    MainMethods_10_5.addAll(item.getRemoveitem());
                                    break;
                                case 6:
                                    Progress_10_6 = item.getRate();
                                    MainMethods_10_6.addAll(item.getRemoveitem());
                                    break;
                                case 7:
                                    Progress_10_7 = item.getRate();
                                    MainMethods_10_7.addAll(item.getRemoveitem());
                                    break;
                                case 8:
                                    Progress_10_8 = item.getRate();
                                    MainMethods_10_8.addAll(item.getRemoveitem());
                                    break;
                                case 9:
                                    Progress_10_9 = item.getRate();
                                    MainMethods_10_9.addAll(item.getRemoveitem());
                                    break;
                                case 10:
                                    Progress_10_10 = item.getRate();
                                    MainMethods_10_10.addAll(item.getRemoveitem());
                                    break;
                                case 11:
                                    Progress_10_11 = item.getRate();
                                    MainMethods_10_11.addAll(item.getRemoveitem());

                                    break;
                                case 12:
                                    Progress_10_12 = item.getRate();
                                    MainMethods_10_12.addAll(item.getRemoveitem());
                                    break;
                                case 13:
                                    Progress_10_13 = item.getRate();
                                    MainMethods_10_13.addAll(item.getRemoveitem());
                                    break;
                                case 14:
                                    Progress_10_14 = item.getRate();
                                    MainMethods_10_14.addAll(item.getRemoveitem());

                                    break;
                                case 15:
                                    Progress_10_15 = item.getRate();
                                    MainMethods_10_15.addAll(item.getRemoveitem());
                                    break;
                                // Only rows 16 to 20 also keep add items, because only they have
                                // _Plus lists. Those lists feed calculatePercentPlus.
                                case 16:
                                    Progress_10_16 = item.getRate();
                                    MainMethods_10_16.addAll(item.getRemoveitem());
                                    MainMethods_10_16_Plus.addAll(item.getAdditem());
                                    break;
                                case 17:
                                    Progress_10_17 = item.getRate();
                                    MainMethods_10_17.addAll(item.getRemoveitem());
                                    MainMethods_10_17_Plus.addAll(item.getAdditem());
                                    break;
                                case 18:
                                    Progress_10_18 = item.getRate();
                                    MainMethods_10_18.addAll(item.getRemoveitem());
                                    MainMethods_10_18_Plus.addAll(item.getAdditem());
                                    break;
                                case 19:
                                    Progress_10_19 = item.getRate();
                                    MainMethods_10_19.addAll(item.getRemoveitem());
                                    MainMethods_10_19_Plus.addAll(item.getAdditem());
                                    break;
                                case 20:
                                    Progress_10_20 = item.getRate();
                                    MainMethods_10_20.addAll(item.getRemoveitem());
                                    MainMethods_10_20_Plus.addAll(item.getAdditem());
                                    break;
                            }
                            break;
                    }
                } else {
                    if (!item.isSelected()) {
                        // Deselect handling, again chosen by the question active at the moment of
                        // the tap.
                        switch (BestMethodActivity.Question) {
                            // For questions 1 to 7, deselecting only restores the row background;
                            // nothing is passed back to BestMethodActivity.
                            case 1:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));

                                break;
                            case 2:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));

                                break;
                            case 3:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                break;
                            case 4:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                break;
                            case 5:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                break;
                            case 6:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                break;
                            case 7:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                break;
                            // The check icon goes back to its unchecked drawable but stays
                            // visible. removeAll drops every copy of each item, so items appended
                            // more than once by repeated selects all leave together.
                            case 8:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.checked_back));
                                holder.checked.setVisibility(View.VISIBLE);
                                if ((position + 1) == 1) {
                                    MainMethods_8_1.removeAll(item.getRemoveitem());
                                } else if ((position + 1) == 2) {
                                    MainMethods_8_2.removeAll(item.getRemoveitem());
                                } else if ((position + 1) == 3) {
                                    MainMethods_8_3.removeAll(item.getRemoveitem());
                                }
                                break;
                            // Mirrors the question 9 select branch row for row. Rows that recorded
                            // add items remove them again from the same _Plus list.
                            case 9:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.checked_back));
                                holder.checked.setVisibility(View.VISIBLE);
                                switch (position + 1) {
                                    case 1:
                                        MainMethods_9_1.removeAll(item.getRemoveitem());
                                        MainMethods_9_1_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 2:
                                        MainMethods_9_2.removeAll(item.getRemoveitem());
                                        break;
                                    case 3:
                                        MainMethods_9_3.removeAll(item.getRemoveitem());
                                        break;
                                    case 4:
                                        MainMethods_9_4.removeAll(item.getRemoveitem());
                                        break;
                                    case 5:
                                        MainMethods_9_5.removeAll(item.getRemoveitem());
                                        break;
                                    case 6:
                                        MainMethods_9_6.removeAll(item.getRemoveitem());
                                        MainMethods_9_6_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 7:
                                        MainMethods_9_7.removeAll(item.getRemoveitem());
                                        break;
                                    case 8:
                                        MainMethods_9_8.removeAll(item.getRemoveitem());
                                        MainMethods_9_8_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 9:
                                        MainMethods_9_9.removeAll(item.getRemoveitem());
                                        MainMethods_9_9_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 10:
                                        MainMethods_9_10.removeAll(item.getRemoveitem());
                                        break;
                                    case 11:
                                        MainMethods_9_11.removeAll(item.getRemoveitem());
                                        MainMethods_9_11_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 12:
                                        MainMethods_9_12.removeAll(item.getRemoveitem());
                                        MainMethods_9_12_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 13:
                                        MainMethods_9_13.removeAll(item.getRemoveitem());
                                        MainMethods_9_13_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 14:
                                        MainMethods_9_14.removeAll(item.getRemoveitem());
                                        MainMethods_9_14_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 15:
                                        MainMethods_9_15.removeAll(item.getRemoveitem());
                                        MainMethods_9_15_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 16:
                                        MainMethods_9_16.removeAll(item.getRemoveitem());
                                        MainMethods_9_16_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 17:
                                        MainMethods_9_17.removeAll(item.getRemoveitem());
                                        break;
                                }

                                break;

                            // Unlike questions 1 to 7, a deselect on question 10 also notifies the
                            // listener.
                            case 10:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                mOnItemClickListener.onItemClick(view, position);
                                break;
                            // Hides rel_imp again and resets the row's Progress field to 0. A
                            // deselected row then adds or subtracts nothing even if some of its
                            // items stay in a list: 80 minus 0 is still 80.
                            case 11:
                                holder.rel_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.question_selection_background));
                                holder.checked.setBackground(ContextCompat.getDrawable(context, R.drawable.checked_back));
                                holder.checked.setVisibility(View.VISIBLE);
                                holder.rel_imp.setVisibility(View.GONE);
                                // Only the remove list is guarded here. The add list is used only
                                // for rows 16 to 20.
                                if (item.getRemoveitem() == null) {
                                    item.setRemoveitem(Arrays.asList(""));
                                }
                                switch (position + 1) {
                                    case 1:
                                        Progress_10_1 = 0;
                                        MainMethods_10_1.removeAll(item.getRemoveitem());
                                        break;
                                    case 2:
                                        Progress_10_2 = 0;
                                        MainMethods_10_2.removeAll(item.getRemoveitem());
                                        break;
                                    case 3:
                                        Progress_10_3 = 0;
                                        MainMethods_10_3.removeAll(item.getRemoveitem());
                                        break;
                                    case 4:
                                        Progress_10_4 = 0;
                                        MainMethods_10_4.removeAll(item.getRemoveitem());
                                        break;
                                    case 5:
                                        Progress_10_5 = 0;
                                        MainMethods_10_5.removeAll(item.getRemoveitem());
                                        break;
                                    case 6:
                                        Progress_10_6 = 0;
                                        MainMethods_10_6.removeAll(item.getRemoveitem());
                                        break;
                                    case 7:
                                        Progress_10_7 = 0;
                                        MainMethods_10_7.removeAll(item.getRemoveitem());
                                        break;
                                    case 8:
                                        Progress_10_8 = 0;
                                        MainMethods_10_8.removeAll(item.getRemoveitem());
                                        break;
                                    case 9:
                                        Progress_10_9 = 0;
                                        MainMethods_10_9.removeAll(item.getRemoveitem());
                                        break;
                                    case 10:
                                        Progress_10_10 = 0;
                                        MainMethods_10_10.removeAll(item.getRemoveitem());
                                        break;
                                    case 11:
                                        Progress_10_11 = 0;
                                        MainMethods_10_11.removeAll(item.getRemoveitem());

                                        break;
                                    case 12:
                                        Progress_10_12 = 0;
                                        MainMethods_10_12.removeAll(item.getRemoveitem());
                                        break;
                                    case 13:
                                        Progress_10_13 = 0;
                                        MainMethods_10_13.removeAll(item.getRemoveitem());
                                        break;
                                    case 14:
                                        Progress_10_14 = 0;
                                        MainMethods_10_14.removeAll(item.getRemoveitem());

                                        break;
                                    case 15:
                                        Progress_10_15 = 0;
                                        MainMethods_10_15.removeAll(item.getRemoveitem());
                                        break;
                                    case 16:
                                        Progress_10_16 = 0;
                                        MainMethods_10_16.removeAll(item.getRemoveitem());
                                        MainMethods_10_16_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 17:
                                        Progress_10_17 = 0;
                                        MainMethods_10_17.removeAll(item.getRemoveitem());
                                        MainMethods_10_17_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 18:
                                        Progress_10_18 = 0;
                                        MainMethods_10_18.removeAll(item.getRemoveitem());
                                        MainMethods_10_18_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 19:
                                        Progress_10_19 = 0;
                                        MainMethods_10_19.removeAll(item.getRemoveitem());
                                        MainMethods_10_19_Plus.removeAll(item.getAdditem());
                                        break;
                                    case 20:
                                        Progress_10_20 = 0;
                                        MainMethods_10_20.removeAll(item.getRemoveitem());
                                        MainMethods_10_20_Plus.removeAll(item.getAdditem());
                                        break;
                                }

                                break;
                        }
                    }
                }
            }
        });
        // Labels the seek bar's sections. This is installed on every bind, whatever the question,
        // even though only question 11 reads the seek bar.
        holder.mBubbleSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {

            @NonNull
            @Override
            public SparseArray<String> onCustomize(int sectionCount, @NonNull SparseArray<String> array) {

                // The library's default labels are cleared, then four labels are placed at section
                // indices 0 to 3 and the same array is returned.
                array.clear();
                array.put(0, "کم");
                array.put(1, "متوسط");
                array.put(2, "زیاد");
                array.put(3, "خیلی زیاد");

                return array;
            }
        });

        // Keeps the row model and its Progress field in step with the seek bar while it moves, so
        // a rate that changes after selection is still used on next_btn10.
        holder.mBubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The value is read from the holder's seek bar rather than from the callback's
                // progress argument. Both refer to the same bar.
                item.setRate(holder.mBubbleSeekBar.getProgress());
                // The position comes from bind time. Example: the listener on row position 3
                // writes to Progress_10_4. Moving a seek bar writes its Progress field even when
                // the row is not selected; the deselect branch's reset to 0 only happens on a
                // deselect tap.
                switch (position + 1) {
                    case 1:
                        Progress_10_1 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 2:
                        Progress_10_2 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 3:
                        Progress_10_3 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 4:
                        Progress_10_4 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 5:
                        Progress_10_5 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 6:
                        Progress_10_6 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 7:
                        Progress_10_7 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 8:
                        Progress_10_8 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 9:
                        Progress_10_9 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 10:
                        Progress_10_10 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 11:
                        Progress_10_11 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 12:
                        Progress_10_12 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 13:
                        Progress_10_13 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 14:
                        Progress_10_14 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 15:
                        Progress_10_15 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 16:
                        Progress_10_16 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 17:
                        Progress_10_17 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 18:
                        Progress_10_18 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 19:
                        Progress_10_19 = holder.mBubbleSeekBar.getProgress();
                        break;
                    case 20:
                        Progress_10_20 = holder.mBubbleSeekBar.getProgress();
                        break;


                }
            }

            // Both remaining callbacks are required by OnProgressChangedListener and deliberately
            // do nothing.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {


            }
        });

        // next_btn10 is a static button on BestMethodActivity. setOnClickListener replaces any
        // earlier listener, so each bind re-installs it and the listener from the latest bind is
        // the one that runs. The calculation below reads only static fields, so which bind
        // installed it does not change the result.
        BestMethodActivity.next_btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the calculating dialog right away. The same dialog object is closed by the
                // timer below.
                final DialogCalculate dialogCalculate = new DialogCalculate(context, "doctor");
                dialogCalculate.showDialog();

                // Runs for 6000 ms in 1000 ms ticks; nothing happens on a tick. Starting the timer
                // does not block, so the rate updates below run immediately, and onFinish only
                // runs later, after this click handler has returned.
                new CountDownTimer(6000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    // After the six seconds, the dialog is closed and BestMethodActivityDetails
                    // opens. That screen can then read the Rate counters this handler has already
                    // updated.
                    public void onFinish() {
                        dialogCalculate.cancelDialog();

                        Intent intent = new Intent(context, BestMethodActivityDetails.class);
                        context.startActivity(intent);


                    }
                }.start();



                // Rows 16 to 20 raise rates. Each code in a row's add list that is still in
                // BestMethodActivity.MainMethods gains that row's Progress value.
                calculatePercentPlus(MainMethods_10_16_Plus, Progress_10_16);
                calculatePercentPlus(MainMethods_10_17_Plus, Progress_10_17);
                calculatePercentPlus(MainMethods_10_18_Plus, Progress_10_18);
                calculatePercentPlus(MainMethods_10_19_Plus, Progress_10_19);
                calculatePercentPlus(MainMethods_10_20_Plus, Progress_10_20);



                // Rows 1 to 15 lower rates. Each code in a row's remove list that is still in
                // MainMethods loses that row's Progress value. Rows 16 to 20 are not subtracted
                // here even though their remove lists are filled. The Rate counters are changed in
                // place, so every tap of the button applies the adjustments again.
                calculatePercentMinus(MainMethods_10_1, Progress_10_1);
                calculatePercentMinus(MainMethods_10_2, Progress_10_2);
                calculatePercentMinus(MainMethods_10_3, Progress_10_3);
                calculatePercentMinus(MainMethods_10_4, Progress_10_4);
                calculatePercentMinus(MainMethods_10_5, Progress_10_5);
                calculatePercentMinus(MainMethods_10_6, Progress_10_6);
                calculatePercentMinus(MainMethods_10_7, Progress_10_7);
                calculatePercentMinus(MainMethods_10_8, Progress_10_8);
                calculatePercentMinus(MainMethods_10_9, Progress_10_9);
                calculatePercentMinus(MainMethods_10_10, Progress_10_10);
                calculatePercentMinus(MainMethods_10_11, Progress_10_11);
                calculatePercentMinus(MainMethods_10_12, Progress_10_12);
                calculatePercentMinus(MainMethods_10_13, Progress_10_13);
                calculatePercentMinus(MainMethods_10_14, Progress_10_14);
                calculatePercentMinus(MainMethods_10_15, Progress_10_15);



                JSONArray jsonArray = new JSONArray();
                jsonArray.put(BestMethodActivity.MainObject);

            }
        });

    }


    /**
     * Tracks the model list as it is at this moment. Changing the list without notifying the
     * adapter leaves this count out of step with what is drawn.
     */
    @Override
    public int getItemCount() {
        return mModelList.size();
    }


    /**
     * Adds progress to the Rate counter of each code in the list, but only codes still present in
     * BestMethodActivity.MainMethods count. Example: COCRate at 80, a list with one "COC",
     * progress 2 gives 82. If "COC" appears twice because the row was selected twice, the result
     * is 84.
     */
    public void calculatePercentPlus(List<String> list, int progress) {

            // A null list is replaced by a single placeholder entry so the loop can run. The
            // replacement only changes the local parameter; the caller's field stays null.
            if(list==null){
                list=Arrays.asList("");
            }
        // Entries are handled one at a time and in list order. Since addition is commutative, the
        // order does not change the totals.
        for (int i = 0; i < list.size(); i++) {
            // A code that no longer appears in MainMethods is skipped, so a method that has been
            // dropped keeps its current rate.
            if (BestMethodActivity.MainMethods.contains(list.get(i))) {
                // Only the fifteen listed codes affect a counter. Any other string, including the
                // placeholder, falls through the switch without effect.
                switch (list.get(i)) {
                    case "COC":
                        COCRate = COCRate + progress;
                        break;
                    case "MP":
                        MPRate = MPRate + progress;
                        break;
                    case "IUD":
                        IUDRate = IUDRate + progress;
                        break;
                    case "IUS":
                        IUSRate = IUSRate + progress;
                        break;
                    case "WCON":
                        WCONRate = WCONRate + progress;
                        break;
                    case "DIA":
                        DIARate = DIARate + progress;
                        break;
                    case "ING":
                        INGRate = INGRate + progress;
                        break;
                    case "IMP":
                        IMPRate = IMPRate + progress;
                        break;
                    case "RING":
                        RINGRate = RINGRate + progress;
                        break;
                    case "TUBE":
                        TUBERate = TUBERate + progress;
                        break;
                    case "VOZ":
                        VOZRate = VOZRate + progress;
                        break;
                    case "NAT":
                        NATRate = NATRate + progress;
                        break;
                    case "CAL":
                        CALRate = CALRate + progress;
                        break;
                    case "CON":
                        CONRate = CONRate + progress;
                        break;
                    case "PA":
                        PARate = PARate + progress;
                        break;
                }

            }
        }

    }


    /**
     * Same shape as calculatePercentPlus but subtracts instead. Example: IUDRate at 80, a list
     * with "IUD" present in MainMethods, progress 3 gives 77. Progress 0, as set on deselect,
     * leaves the rate as it is.
     */
    public void calculatePercentMinus(List<String> list, int progress) {

        // A null list is swapped for a local placeholder so the loop below never sees null. The
        // caller's field keeps its own value.
        if(list==null){
            list=Arrays.asList("");
        }
        // Each entry is checked against MainMethods before its counter drops, and unknown codes
        // match no case.
        for (int i = 0; i < list.size(); i++) {
            if (BestMethodActivity.MainMethods.contains(list.get(i))) {
                switch (list.get(i)) {
                    case "COC":
                        COCRate = COCRate - progress;
                        break;
                    case "MP":
                        MPRate = MPRate - progress;
                        break;
                    case "IUD":
                        IUDRate = IUDRate - progress;
                        break;
                    case "IUS":
                        IUSRate = IUSRate - progress;
                        break;
                    case "WCON":
                        WCONRate = WCONRate - progress;
                        break;
                    case "DIA":
                        DIARate = DIARate - progress;
                        break;
                    case "ING":
                        INGRate = INGRate - progress;
                        break;
                    case "IMP":
                        IMPRate = IMPRate - progress;
                        break;
                    case "RING":
                        RINGRate = RINGRate - progress;
                        break;
                    case "TUBE":
                        TUBERate = TUBERate - progress;
                        break;
                    case "VOZ":
                        VOZRate = VOZRate - progress;
                        break;
                    case "NAT":
                        NATRate = NATRate - progress;
                        break;
                    case "CAL":
                        CALRate = CALRate - progress;
                        break;
                    case "CON":
                        CONRate = CONRate - progress;
                        break;
                    case "PA":
                        PARate = PARate - progress;
                        break;
                }

            }
        }

    }


    /**
     * Caches the row's child views once so that bind and click code reach them without further
     * lookups. All fields are set in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private MyTextView textView;
        private RelativeLayout rel_selection;
        private BubbleSeekBar mBubbleSeekBar;
        private RelativeLayout rel_imp;
        private ImageView checked;


        /**
         * Private, so holders are only built by onCreateViewHolder. Every listed view id is
         * expected in item_row_best_method; a missing id yields null, and later use then fails.
         */
        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            textView = view.findViewById(R.id.selection);
            rel_selection = view.findViewById(R.id.rel_selection);
            mBubbleSeekBar = view.findViewById(R.id.seekbar);
            rel_imp = view.findViewById(R.id.rel_imp);
            checked = view.findViewById(R.id.checked);
            // The check icon starts visible only for questions 8, 9 and 11, which are the branches
            // that later draw checked or unchecked icons. Because this is decided when the holder
            // is created, a recycled holder keeps the visibility chosen for the question active at
            // that moment.
            if (BestMethodActivity.Question == 11 || BestMethodActivity.Question == 9 || BestMethodActivity.Question == 8) {
                checked.setVisibility(View.VISIBLE);
            } else {
                checked.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Callback for row taps, receiving the tapped view and its adapter position. It is held by the
     * adapter and must not be null, since the click branches call it without a check.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
