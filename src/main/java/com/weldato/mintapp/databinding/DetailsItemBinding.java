package com.weldato.mintapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views with ids from details_item; every field is non-null and assigned only in the
 * constructor.
 */
public abstract class DetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  protected DetailsItemBinding(DataBindingComponent _bindingComponent, View _root,
      TextView tvText, TextView tvTitle) {
    super(_bindingComponent, _root, 0);
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }
}
