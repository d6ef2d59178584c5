/*
 * Ranks contraception methods by a weighted score and shows them, best first, in a progress-bar
 * list. onCreate zeroes the shared static rates in RecyclerViewAdapterBestMethod for methods
 * missing from BestMethodActivity.MainMethods. It then multiplies each rate by a fixed factor and
 * sorts the results. setRecycler then calls getListData, which turns each sorted value back into
 * its method by comparing it to the same products again. Both the back button and the system back
 * key lead to MainActivity.
 */
package com.weldato.mintapp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.RecyclerViewAdapterBestMethod;
import com.weldato.mintapp.adapter.RecyclerViewAdapterProgress;
import com.weldato.mintapp.model.ProgressModel;
import com.weldato.mintapp.utils.MyAppCompatButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BestMethodActivityDetails extends AppCompatActivity {

    /**
     * Codes of methods already added to the list, so a value shared by several methods is matched
     * to each method only once. It is never cleared, so getListData must run only once per
     * instance.
     */
    public List<String> AllMethods = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    private List<ProgressModel> mModelList;
    /**
     * After onCreate this is the same array object as the local rates. It is sorted ascending, so
     * the last element holds the highest weighted rate.
     */
    double sortedRates[];

    private MyAppCompatButton back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_results_best_method);

        // A method the user did not keep gets its shared static rate set to zero. Other code
        // reading RecyclerViewAdapterBestMethod sees that change too, and the method then sorts to
        // the bottom with a weighted rate of 0.
        if (!BestMethodActivity.MainMethods.contains("IMP")) RecyclerViewAdapterBestMethod.IMPRate = 0;
        if (!BestMethodActivity.MainMethods.contains("NAT")) RecyclerViewAdapterBestMethod.NATRate = 0;
        if (!BestMethodActivity.MainMethods.contains("CAL")) RecyclerViewAdapterBestMethod.CALRate = 0;
        if (!BestMethodActivity.MainMethods.contains("CON")) RecyclerViewAdapterBestMethod.CONRate = 0;
        if (!BestMethodActivity.MainMethods.contains("COC")) RecyclerViewAdapterBestMethod.COCRate = 0;
        if (!BestMethodActivity.MainMethods.contains("MP")) RecyclerViewAdapterBestMethod.MPRate = 0;
        if (!BestMethodActivity.MainMethods.contains("IUD")) RecyclerViewAdapterBestMethod.IUDRate = 0;
        if (!BestMethodActivity.MainMethods.contains("IUS")) RecyclerViewAdapterBestMethod.IUSRate = 0;
        if (!BestMethodActivity.MainMethods.contains("WCON")) RecyclerViewAdapterBestMethod.WCONRate = 0;
        if (!BestMethodActivity.MainMethods.contains("DIA")) RecyclerViewAdapterBestMethod.DIARate = 0;
        if (!BestMethodActivity.MainMethods.contains("ING")) RecyclerViewAdapterBestMethod.INGRate = 0;
        if (!BestMethodActivity.MainMethods.contains("RING")) RecyclerViewAdapterBestMethod.RINGRate = 0;
        if (!BestMethodActivity.MainMethods.contains("TUBE")) RecyclerViewAdapterBestMethod.TUBERate = 0;
        if (!BestMethodActivity.MainMethods.contains("VOZ")) RecyclerViewAdapterBestMethod.VOZRate = 0;
        if (!BestMethodActivity.MainMethods.contains("PA")) RecyclerViewAdapterBestMethod.PARate = 0;

        // Each slot holds one method's raw rate times a fixed factor. For example, a raw rate of
        // 10 gives 9.9 with factor 0.99 and 9.4 with factor 0.94, so when raw rates are equal the
        // larger factor ranks higher.
        double[] rates = new double[15];
        rates[0] = (double) RecyclerViewAdapterBestMethod.IMPRate * 0.99;
        rates[1] = (double) RecyclerViewAdapterBestMethod.NATRate * 0.96;
        rates[2] = (double) RecyclerViewAdapterBestMethod.CALRate * 0.95;
        rates[3] = (double) RecyclerViewAdapterBestMethod.CONRate * 0.98;
        rates[4] = (double) RecyclerViewAdapterBestMethod.COCRate * 0.99;
        rates[5] = (double) RecyclerViewAdapterBestMethod.MPRate * 0.99;
        rates[6] = (double) RecyclerViewAdapterBestMethod.IUDRate * 0.99;
        rates[7] = (double) RecyclerViewAdapterBestMethod.IUSRate * 0.99;
        rates[8] = (double) RecyclerViewAdapterBestMethod.WCONRate * 0.95;
        rates[9] = (double) RecyclerViewAdapterBestMethod.DIARate * 0.94;
        rates[10] = (double) RecyclerViewAdapterBestMethod.INGRate * 0.99;
        rates[11] = (double) RecyclerViewAdapterBestMethod.RINGRate * 0.99;
        rates[12] = (double) RecyclerViewAdapterBestMethod.TUBERate * 0.99;
        rates[13] = (double) RecyclerViewAdapterBestMethod.VOZRate * 0.99;
        rates[14] = (double) RecyclerViewAdapterBestMethod.PARate * 0.99;

        // No copy is made: the sort reorders rates itself and loses which slot belonged to which
        // method. That is why getListData has to recover each method from its value.
        sortedRates = rates;

        Arrays.sort(sortedRates);

        // This must come after the sort, because the adapter's list is built from sortedRates.
        setRecycler();

        back = (MyAppCompatButton) findViewById(R.id.back);

        // MainActivity is started on top without finishing this activity, so this screen stays on
        // the back stack.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BestMethodActivityDetails.this, MainActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * The adapter is built once from getListData and placed in a vertical linear layout.
     * setHasFixedSize lets the RecyclerView skip measuring itself again when its items change.
     */
    private void setRecycler() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_progress);

        mAdapter = new RecyclerViewAdapterProgress(getListData(), BestMethodActivityDetails.this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(BestMethodActivityDetails.this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    // Walks the rates from highest to lowest and maps each back to the first method not yet listed
    private List<ProgressModel> getListData() {

        // A fresh list is made on each call, but AllMethods is not reset. A second call would find
        // every method already listed and would return an empty list.
        mModelList = new ArrayList<>();

        // The loop walks from highest to lowest. Each step takes the first branch whose product,
        // worked out with the same expression, is exactly equal to the value. Ties go by branch
        // order: if IMPRate and COCRate are both 5, both weigh 4.95, so the first of those slots
        // gets IMP and the next gets COC. All zero rates become 0.0 and fill the end of the list
        // in branch order, where TUBE and VOZ come before RING.
        for(int i = sortedRates.length-1; i >=0; i--){
            if(sortedRates[i] == RecyclerViewAdapterBestMethod.IMPRate*0.99 && !AllMethods.contains("IMP")){
                AllMethods.add("IMP");
                // The model gets the raw, unweighted rate, so the numbers shown need not fall in
                // list order. With IMPRate 100 (weighted 99.0) and DIARate 105 (weighted 98.7),
                // IMP is listed first even though it shows the smaller number.
                mModelList.add(new ProgressModel("IMP", RecyclerViewAdapterBestMethod.IMPRate, "روش کاشتنی زیر پوست", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.NATRate*0.96 && !AllMethods.contains("NAT")){
                AllMethods.add("NAT");
                mModelList.add(new ProgressModel("NAT", RecyclerViewAdapterBestMethod.NATRate, "روش طبیعی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.CALRate*0.95 && !AllMethods.contains("CAL")){
                AllMethods.add("CAL");
                mModelList.add(new ProgressModel("CAL", RecyclerViewAdapterBestMethod.CALRate, "روش تقویمی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.CONRate*0.98 && !AllMethods.contains("CON")){
                AllMethods.add("CON");
                mModelList.add(new ProgressModel("CON", RecyclerViewAdapterBestMethod.CONRate, "کاندوم مردانه", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.COCRate*0.99 && !AllMethods.contains("COC")){
                AllMethods.add("COC");
                mModelList.add(new ProgressModel("COC", RecyclerViewAdapterBestMethod.COCRate, "قرص های ترکیبی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.MPRate*0.99 && !AllMethods.contains("MP")){
                AllMethods.add("MP");
                mModelList.add(new ProgressModel("MP", RecyclerViewAdapterBestMethod.MPRate, "قرص های حاوی پروژسترون", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.IUDRate*0.99 && !AllMethods.contains("IUD")){
                AllMethods.add("IUD");
                mModelList.add(new ProgressModel("IUD", RecyclerViewAdapterBestMethod.IUDRate, "آی یو دی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.IUSRate*0.99 && !AllMethods.contains("IUS")){
                AllMethods.add("IUS");
                mModelList.add(new ProgressModel("IUS", RecyclerViewAdapterBestMethod.IUSRate, "آی یو دی هورمونی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.WCONRate*0.95 && !AllMethods.contains("WCON")){
                AllMethods.add("WCON");
                mModelList.add(new ProgressModel("WCON", RecyclerViewAdapterBestMethod.WCONRate, "کاندوم زنانه", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.DIARate*0.94 && !AllMethods.contains("DIA")){
                AllMethods.add("DIA");
                mModelList.add(new ProgressModel("DIA", RecyclerViewAdapterBestMethod.DIARate, "دیافراگم", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.INGRate*0.99 && !AllMethods.contains("ING")){
                AllMethods.add("ING");
                mModelList.add(new ProgressModel("ING", RecyclerViewAdapterBestMethod.INGRate, "روش تزریقی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.TUBERate*0.99 && !AllMethods.contains("TUBE")){
                AllMethods.add("TUBE");
                mModelList.add(new ProgressModel("TUBE", RecyclerViewAdapterBestMethod.TUBERate, "تیوبکتومی(بستن لوله)", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.VOZRate*0.99 && !AllMethods.contains("VOZ")){
                AllMethods.add("VOZ");
                mModelList.add(new ProgressModel("VOZ", RecyclerViewAdapterBestMethod.VOZRate, "وازکتومی", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.RINGRate*0.99 && !AllMethods.contains("RING")){
                AllMethods.add("RING");
                mModelList.add(new ProgressModel("RING", RecyclerViewAdapterBestMethod.RINGRate, "حلقه واژینال", R.color.color_green));
            }else if(sortedRates[i] == RecyclerViewAdapterBestMethod.PARate*0.99 && !AllMethods.contains("PA")){
                AllMethods.add("PA");
                mModelList.add(new ProgressModel("PA", RecyclerViewAdapterBestMethod.PARate, "چسب پوستی", R.color.color_green));
            }
        }

        return mModelList;
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started as a new entry.
        super.onBackPressed();
        Intent intent = new Intent(BestMethodActivityDetails.this, MainActivity.class);
        startActivity(intent);
    }

}
