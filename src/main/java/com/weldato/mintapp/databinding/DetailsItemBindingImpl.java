/*
 * Fills the details item binding, whose layout has three views: a LinearLayout root and two text
 * views, with no id table since sViewsWithIds is null. The constructor passes slot 2 as the first
 * argument and slot 1 as the second, resets the three tags and calls invalidateAll, which sets
 * dirty bit 0 and schedules a rebind. executeBindings takes and clears the flags under the lock.
 * When bit 0 is set, it passes tvText and tvTitle with the font file name IranSans.ttf to
 * FontBinder.setTypeface.
 */
package com.weldato.mintapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DetailsItemBindingImpl extends DetailsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DetailsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // maps the layout's 3 views into the bindings array
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both casts are TextView, so swapping them would swap which view gets which field name
        // without any error.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvText.setTag(null);
        this.tvTitle.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        // Comes after the fields are set, because the scheduled rebind reads tvText and tvTitle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x1, the only bit executeBindings
                // reads.
                mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a later invalidateAll sets a new
            // bit instead of being erased by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags 0x1 apply both fonts once, and the next call, with flags 0, skips
        // them.
        if ((dirtyFlags & 0x1L) != 0) {
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvText, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvTitle, "IranSans.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
