/*
 * Draws one progress bar per ProgressModel and opens a details screen when a row is tapped. The
 * bar's colours, icon and a scaling factor come from the item's type code. onBindViewHolder first
 * checks the type against BestMethodActivity.MainMethods. Listed types get a bar filled to value
 * times factor and a percentage label; other types get the same styling with an empty bar and
 * "0%". The style values live in fields shared by all binds: a switch sets them and the lines
 * right after it read them. A tap writes a topic and an image address into static fields of
 * DetailsActivity and then starts that activity.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.weldato.mintapp.R;
import com.weldato.mintapp.model.ProgressModel;
import com.weldato.mintapp.utils.MyTextView;
import com.weldato.mintapp.view.BestMethodActivity;
import com.weldato.mintapp.view.DetailsActivity;

import java.text.DecimalFormat;
import java.util.List;

public class RecyclerViewAdapterProgress extends RecyclerView.Adapter<RecyclerViewAdapterProgress.MyViewHolder> {

    private List<ProgressModel> mModelList;
    private Context context;
    /**
     * BackColor, ProgressColor, Icon and factor are set by the switch in onBindViewHolder and read
     * later in the same call. They are not per row, so a type that matches no case keeps the
     * values from the row bound before it.
     */
    private int BackColor ;
    private int ProgressColor;
    private int Icon;
    /**
     * Starts at 0, so the first row bound before any case has matched gets 0 as its factor.
     */
    private float factor = 0;

    public RecyclerViewAdapterProgress(List<ProgressModel> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_recycler_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ProgressModel item = mModelList.get(position);

        // The label always shows two decimals: a value of 50 with factor .99 gives 49.5, shown as
        // "49.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");


        // Only types in MainMethods get a filled bar; every other type falls to the else branch
        // and shows progress 0.
        if (BestMethodActivity.MainMethods.contains(item.getType())) {
            // Maps each type code to a factor, a colour pair and an icon. COC, MP, IUD, IUS, ING,
            // IMP, RING, TUBE, VOZ and PA use .99, while DIA, NAT, CAL, CON and WCON use smaller
            // factors.
            switch (item.getType()) {
                case "COC":
                    factor = (float) .99;
                    BackColor = R.color.coc_back;
                    ProgressColor = R.color.coc_progress;
                    Icon = R.drawable.pill;
                    break;
                // MP shares the pill icon with COC and differs from it only in its colours.
                case "MP":
                    factor = (float) .99;
                    BackColor = R.color.mp_back;
                    ProgressColor = R.color.mp_progress;
                    Icon = R.drawable.pill;
                    break;
                case "IUD":
                    factor = (float) .99;
                    BackColor = R.color.iud_back;
                    ProgressColor = R.color.iud_progress;
                    Icon = R.drawable.iud;
                    break;
                case "IUS":
                    factor = (float) .99;
                    BackColor = R.color.ius_back;
                    ProgressColor = R.color.ius_progress;
                    Icon = R.drawable.ius;
                    break;
                // Worked example: a DIA item with value 80 gets progress 80 × .94, about 75.2,
                // which fills roughly three quarters of the 100-unit bar.
                case "DIA":
                    factor = (float) .94;
                    BackColor = R.color.dia_back;
                    ProgressColor = R.color.dia_progress;
                    Icon = R.drawable.dia;
                    break;
                case "ING":
                    factor = (float) .99;
                    BackColor = R.color.ing_back;
                    ProgressColor = R.color.ing_progress;
                    Icon = R.drawable.injection;
                    break;
                case "IMP":
                    factor = (float) .99;
                    BackColor = R.color.imp_back;
                    ProgressColor = R.color.imp_progress;
                    Icon = R.drawable.imp;
                    break;
                case "RING":
                    factor = (float) .99;
                    BackColor = R.color.ring_back;
                    ProgressColor = R.color.ring_progress;
                    Icon = R.drawable.ring;
                    break;
                // TUBE and VOZ use the same icon and differ only in their colours.
                case "TUBE":
                    factor = (float) .99;
                    BackColor = R.color.tube_back;
                    ProgressColor = R.color.tube_progress;
                    Icon = R.drawable.sterlization;
                    break;
                case "VOZ":
                    factor = (float) .99;
                    BackColor = R.color.voz_back;
                    ProgressColor = R.color.voz_progress;
                    Icon = R.drawable.sterlization;
                    break;
                case "NAT":
                    factor = (float) .96;
                    BackColor = R.color.nat_back;
                    ProgressColor = R.color.nat_progress;
                    Icon = R.drawable.nat;
                    break;
                case "CAL":
                    factor = (float) .95;
                    BackColor = R.color.cal_back;
                    ProgressColor = R.color.cal_progress;
                    Icon = R.drawable.cal;
                    break;
                case "CON":
                    factor = (float) .98;
                    BackColor = R.color.con_back;
                    ProgressColor = R.color.con_progress;
                    Icon = R.drawable.condom;
                    break;
                case "WCON":
                    factor = (float) .95;
                    BackColor = R.color.wcon_back;
                    ProgressColor = R.color.wcon_progress;
                    Icon = R.drawable.wcondom;
                    break;
                case "PA":
                    factor = (float) .99;
                    BackColor = R.color.pa_back;
                    ProgressColor = R.color.pa_progress;
                    Icon = R.drawable.patch;
                    break;
            }
            // The max is fixed at 100, so the scaled value is read as a share of 100.
            holder.progress.setMax(100);
            // The bar shows only the scaled value; the raw stored value appears nowhere in the
            // row.
            holder.progress.setProgress(item.getValue() * factor);
            // The fields hold resource ids, which are turned into colour values through the
            // context's resources here.
            holder.progress.setProgressColor(context.getResources().getColor(ProgressColor));
            holder. progress.setIconBackgroundColor(context.getResources().getColor(BackColor));
            holder.progress.setIconImageResource(Icon);

            // The label repeats the scaled value, so the DIA example above reads as its name
            // followed by " | 75.20%".
            holder.txt_progress.setText(item.getName() + " | " + decimalFormat.format(item.getValue() * factor) + "%");


            // In this branch MainMethods already contains the type, so the second test is always
            // false here. The badge therefore shows only when PlusMethods also contains the type.
            if(!BestMethodActivity.PlusMethods.contains(item.getType()) || !BestMethodActivity.MainMethods.contains(item.getType()))
            {
                // INVISIBLE keeps the badge's space in the layout, so labels line up whether or
                // not it shows.
                holder.doctor_seggest.setVisibility(View.INVISIBLE);
            }else {
                holder.doctor_seggest.setVisibility(View.VISIBLE);
            }

        }else {

            // Same mapping as above, used here only for colours and icon because the bar stays
            // empty.
            switch (item.getType()) {
                case "COC":
                    factor = (float) .99;
                    BackColor = R.color.coc_back;
                    ProgressColor = R.color.coc_progress;
                    Icon = R.drawable.pill;
                    break;
                case "MP":
                    factor = (float) .99;
                    BackColor = R.color.mp_back;
                    ProgressColor = R.color.mp_progress;
                    Icon = R.drawable.pill;
                    break;
                case "IUD":
                    factor = (float) .99;
                    BackColor = R.color.iud_back;
                    ProgressColor = R.color.iud_progress;
                    Icon = R.drawable.iud;
                    break;
                case "IUS":
                    factor = (float) .99;
                    BackColor = R.color.ius_back;
                    ProgressColor = R.color.ius_progress;
                    Icon = R.drawable.ius;
                    break;
                case "DIA":
                    factor = (float) .94;
                    BackColor = R.color.dia_back;
                    ProgressColor = R.color.dia_progress;
                    Icon = R.drawable.dia;
                    break;
                case "ING":
                    factor = (float) .99;
                    BackColor = R.color.ing_back;
                    ProgressColor = R.color.ing_progress;
                    Icon = R.drawable.injection;
                    break;
                case "IMP":
                    factor = (float) .99;
                    BackColor = R.color.imp_back;
                    ProgressColor = R.color.imp_progress;
                    Icon = R.drawable.imp;
                    break;
                case "RING":
                    factor = (float) .99;
                    BackColor = R.color.ring_back;
                    ProgressColor = R.color.ring_progress;
                    Icon = R.drawable.ring;
                    break;
                case "TUBE":
                    factor = (float) .99;
                    BackColor = R.color.tube_back;
                    ProgressColor = R.color.tube_progress;
                    Icon = R.drawable.sterlization;
                    break;
                case "VOZ":
                    factor = (float) .99;
                    BackColor = R.color.voz_back;
                    ProgressColor = R.color.voz_progress;
                    Icon = R.drawable.sterlization;
                    break;
                case "NAT":
                    factor = (float) .96;
                    BackColor = R.color.nat_back;
                    ProgressColor = R.color.nat_progress;
                    Icon = R.drawable.nat;
                    break;
                case "CAL":
                    factor = (float) .95;
                    BackColor = R.color.cal_back;
                    ProgressColor = R.color.cal_progress;
                    Icon = R.drawable.cal;
                    break;
                case "CON":
                    factor = (float) .98;
                    BackColor = R.color.con_back;
                    ProgressColor = R.color.con_progress;
                    Icon = R.drawable.condom;
                    break;
                case "WCON":
                    factor = (float) .95;
                    BackColor = R.color.wcon_back;
                    ProgressColor = R.color.wcon_progress;
                    Icon = R.drawable.wcondom;
                    break;
                case "PA":
                    factor = (float) .99;
                    BackColor = R.color.pa_back;
                    ProgressColor = R.color.pa_progress;
                    Icon = R.drawable.patch;
                    break;
            }
            holder.progress.setMax(100);
            // Types outside MainMethods always show an empty bar, whatever their stored value.
            holder.progress.setProgress(0);
            holder.progress.setProgressColor(context.getResources().getColor(ProgressColor));
            holder. progress.setIconBackgroundColor(context.getResources().getColor(BackColor));
            holder.progress.setIconImageResource(Icon);

            // The label uses the literal "0" rather than the formatter, so it reads with no
            // decimals.
            holder.txt_progress.setText(item.getName() + " | " + "0" + "%");
            // The badge is hidden here too, so a recycled holder that showed it for an earlier row
            // does not keep it.
            holder.doctor_seggest.setVisibility(View.INVISIBLE);



        }


        // The listener captures this bind's item, and rebinding a recycled holder replaces it with
        // one for the new item.
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every listed code except MP is sent as its own topic; MP is sent as "PP". A code
                // that matches no case leaves TOPIC and IMG as the previous tap set them.
                switch (item.getType()) {
                    case "COC":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/pill.png";
                        break;
                    case "MP":
                        DetailsActivity.TOPIC = "PP";
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/pill.png";

                        break;
                    case "IUD":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/iud.png";

                        break;
                    case "IUS":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/ius.png";

                        break;
                    case "DIA":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/diaghragm.png";

                        break;
                    case "ING":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/injection.png";

                        break;

                    case "IMP":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/implant.png";

                        break;

                    case "RING":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/ring.png";

                        break;
                    // TUBE and VOZ point at the same image as well as sharing an icon.
                    case "TUBE":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/sterlization.png";

                        break;
                    case "VOZ":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/sterlization.png";
                        break;
                    case "NAT":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/pull_out.png";
                        break;
                    case "CAL":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/calendar.png";
                        break;
                    case "CON":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/male_condom.png";
                        break;
                    case "WCON":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/female_condom.png";
                        break;
                    case "PA":
                        DetailsActivity.TOPIC = item.getType();
                        DetailsActivity.IMG = "https://www.health-guide.example/wp-content/uploads/2019/09/patch.png";
                        break;
                }
                // Nothing is put in the Intent; topic and image travel only through the static
                // fields set above, so those must be assigned before this start.
                Intent i = new Intent(context, DetailsActivity.class);
                context.startActivity(i);
            }
        });


    }


    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private MyTextView txt_progress;
        /**
         * A bar with an icon area beside the progress; its colours, icon and fill are set on every
         * bind.
         */
        private IconRoundCornerProgressBar progress;
        private RelativeLayout rel_progress;
        private LinearLayout item_view;
        private ImageView doctor_seggest;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            doctor_seggest = (ImageView) view.findViewById(R.id.doctor_suggest);
            progress = (IconRoundCornerProgressBar) view.findViewById(R.id.progress);
            rel_progress = (RelativeLayout) view.findViewById(R.id.rel_progress);
            txt_progress = (MyTextView) view.findViewById(R.id.txt_progress);
            item_view = (LinearLayout) view.findViewById(R.id.item_view);
        }
    }
}
