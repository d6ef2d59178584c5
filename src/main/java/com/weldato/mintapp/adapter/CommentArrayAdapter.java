/*
 * Fills list_element rows for comments inside the expanding card list. When a convertView is
 * passed in, it is reused, and its child views are cached in a ViewHolder held as the view's tag,
 * so the lookups run once per inflated view. Each row shows the person's name with a colon after
 * it, the comment text, the date and a picture resource.
 */
package com.weldato.mintapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldato.mintapp.R;
import com.weldato.mintapp.expandingcollection.ECCardContentListItemAdapter;
import com.weldato.mintapp.model.Comment;

import java.util.List;

@SuppressLint({"SetTextI18n", "InflateParams"})
public class CommentArrayAdapter extends ECCardContentListItemAdapter<Comment> {

  // Holds the four child views of one row between getView calls.
  static class ViewHolder {
    TextView firstLineDateView;
    TextView firstLineView;
    TextView secondLineView;
    ImageView iconView;
  }

  public CommentArrayAdapter(@NonNull Context context, @NonNull List<Comment> data) {
    super(context, R.layout.list_element, data);
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

    ViewHolder viewHolder;
    if (convertView == null) {
      // Inflating without a parent means the root's layout params from the XML are not applied.
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_element, null);

      viewHolder = new ViewHolder();
      viewHolder.firstLineDateView = (TextView) convertView.findViewById(R.id.firstLineDate);
      viewHolder.firstLineView = (TextView) convertView.findViewById(R.id.firstLine);
      viewHolder.secondLineView = (TextView) convertView.findViewById(R.id.secondLine);
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
      convertView.setTag(viewHolder);
    } else {
      // The tag was set when this view was inflated, so a reused view always carries its holder.
      viewHolder = (ViewHolder) convertView.getTag();
    }

    Comment item = getItem(position);
    // If the item is null, the reused row keeps the text and icon it showed before.
    if (item != null) {
      // A name X is shown as "X:".
      viewHolder.firstLineView.setText(item.getCommentPersonName() + ":");
      viewHolder.secondLineView.setText(item.getCommentText());
      viewHolder.firstLineDateView.setText(item.getCommentDate());
      viewHolder.iconView.setImageResource(item.getCommentPersonPictureRes());
    }

    return convertView;
  }
}
