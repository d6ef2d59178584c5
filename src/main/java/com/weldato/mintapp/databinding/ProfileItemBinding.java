/*
 * Declares the seven view handles of the profile_item layout and the static ways to get a binding
 * for it. The protected constructor sets each final field once, so a subclass must locate every
 * view before calling it. The inflate overloads either inflate under a given parent, attaching
 * only when asked, or inflate with a null parent and no attachment. All of them use the same
 * layout id through DataBindingUtil, while the bind overloads wrap a view tree inflated elsewhere.
 */
package com.weldato.mintapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldato.mintapp.R;

public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView view2;

  protected ProfileItemBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView imageView, View line, LinearLayout linearLayout,
      TextView tvConnect, TextView tvText, TextView tvTitle, ImageView view2) {
    // A local field count of zero means the binding observes nothing.
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.line = line;
    this.linearLayout = linearLayout;
    this.tvConnect = tvConnect;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was set for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ProfileItemBinding>inflate(inflater, R.layout.profile_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attachment, the caller must add the returned root view itself.
    return DataBindingUtil.<ProfileItemBinding>inflate(inflater, R.layout.profile_item, null, false, bindingComponent);
  }

  public static ProfileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProfileItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when view is the root of a profile_item tree.
    return (ProfileItemBinding)bind(bindingComponent, view, R.layout.profile_item);
  }
}
