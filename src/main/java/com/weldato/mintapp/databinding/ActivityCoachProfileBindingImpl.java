/*
 * Fills the coach profile binding by locating its fourteen views and applies a font to its four
 * text views. The constructor hands the located views to the parent in the parent's argument
 * order, resets some view tags and then calls invalidateAll, which sets dirty bit 0 and schedules
 * a rebind. When executeBindings runs, it takes and clears the flags under the lock. If bit 0 was
 * set, it passes editName, tvInfo, tvStatus and tvTitle with the font file name IranSans.ttf to
 * FontBinder.setTypeface. Setting a variable or observing a field never marks the binding dirty,
 * so apart from the starting value only invalidateAll makes the font step run again.
 */
package com.weldato.mintapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldato.mintapp.R;

public class ActivityCoachProfileBindingImpl extends ActivityCoachProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 13 belong to views listed here by id; slots 0 to 4, which are not listed,
        // hold the root and the four text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
        sViewsWithIds.put(R.id.header_image, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.header_info, 9);
        sViewsWithIds.put(R.id.avatar_border, 10);
        sViewsWithIds.put(R.id.avatar, 11);
        sViewsWithIds.put(R.id.texts, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityCoachProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // maps the layout's 14 views into the bindings array
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCoachProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: avatar is slot 11 but
        // comes second, and editName is slot 1 but comes fourth, so editing either list can break
        // a cast or swap two views.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Resets to null the tags of the root and the four text views, which are the views not
        // listed in sViewsWithIds.
        this.editName.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInfo.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTitle.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        // Comes last, after every field is assigned, because the rebind it schedules reads the
        // text view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones starting value is replaced by bit 0,
                // the only bit executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings clears the flags; both the
            // all-ones start and 0x1 count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Reports every change as unhandled, so no observed change marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means an invalidateAll that arrives during the
            // font calls sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after the constructor the flags are 0x1, so 0x1 & 0x1 is nonzero and the
        // fonts apply; a second call sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.editName, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvInfo, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvStatus, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvTitle, "IranSans.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
