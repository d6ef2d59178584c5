/*
 * Shows each UpdateModel's text in an update_card row, turning every period into a line break
 * before display. The holder only caches the text view.
 */
package com.weldato.mintapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.UpdateModel;
import com.weldato.mintapp.utils.MyTextView;

import java.util.List;

public class RecyclerViewUpdate extends RecyclerView.Adapter<RecyclerViewUpdate.MyViewHolder> {

    private List<UpdateModel> mModelList;
    private Context context;

    public RecyclerViewUpdate(List<UpdateModel> mModelList, Context context) {
        this.mModelList = mModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(R.layout.update_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UpdateModel updateModel = mModelList.get(position);
        String s = updateModel.getText();
        // String.replace swaps every period, so "Faster sync.New theme." displays as two lines
        // with a trailing newline. getText must not return null, since replace is called on it
        // directly.
        s = s.replace(".","\n");
        holder.text.setText(s);

    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView text;
        private MyViewHolder(View view) {
            super(view);
            // R.id.text is looked up once per inflated card, so later binds reuse the cached view.
            text = (MyTextView) view.findViewById(R.id.text);
        }
    }
}
