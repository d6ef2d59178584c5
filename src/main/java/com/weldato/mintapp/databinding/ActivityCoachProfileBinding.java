/*
 * Declares the view handles for the coach profile screen's layout, activity_coach_profile, and the
 * static ways to get a binding for it. The protected constructor sets each of the thirteen final
 * fields once, so a subclass must locate every view before calling it, and none can be replaced
 * afterwards. The inflate overloads either inflate under a given parent, attaching only when
 * asked, or inflate with a null parent and no attachment. All of them pass the same layout id
 * through DataBindingUtil, while the bind overloads wrap a view tree that already exists.
 */
package com.weldato.mintapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldato.mintapp.R;

public abstract class ActivityCoachProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarBorder;

  @NonNull
  public final TextView editName;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout headerInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  protected ActivityCoachProfileBinding(DataBindingComponent _bindingComponent, View _root,
      AppBarLayout appBar, ImageView avatar, FrameLayout avatarBorder,
      TextView editName, ImageView headerImage, FrameLayout headerInfo, RecyclerView recyclerView,
      LinearLayout texts, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout, TextView tvInfo,
      TextView tvStatus, TextView tvTitle) {
    // The 0 is the local field count, so this binding observes no fields and its views change only
    // when a rebind runs.
    super(_bindingComponent, _root, 0);
    this.appBar = appBar;
    this.avatar = avatar;
    this.avatarBorder = avatarBorder;
    this.editName = editName;
    this.headerImage = headerImage;
    this.headerInfo = headerInfo;
    this.recyclerView = recyclerView;
    this.texts = texts;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvInfo = tvInfo;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCoachProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCoachProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return DataBindingUtil.<ActivityCoachProfileBinding>inflate(inflater, R.layout.activity_coach_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCoachProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCoachProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attachment, no parent layout parameters apply and the caller must
    // place the returned root view.
    return DataBindingUtil.<ActivityCoachProfileBinding>inflate(inflater, R.layout.activity_coach_profile, null, false, bindingComponent);
  }

  public static ActivityCoachProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCoachProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only when view is the root of an activity_coach_profile tree.
    return (ActivityCoachProfileBinding)bind(bindingComponent, view, R.layout.activity_coach_profile);
  }
}
