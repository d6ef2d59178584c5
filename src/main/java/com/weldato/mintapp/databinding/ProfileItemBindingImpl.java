/*
 * Fills the profile item binding from an eight-slot array. Slot 0 is a CardView root, slots 1 to 3
 * are the three text views, and slots 4 to 7 are listed by id in sViewsWithIds. After the parent
 * receives the views, the constructor resets the tags of the root and the text views and calls
 * invalidateAll, which sets dirty bit 0 and schedules a rebind. executeBindings takes and clears
 * the flags under the lock. When bit 0 is set, it passes tvConnect, tvText and tvTitle with the
 * font file name IranSans.ttf to FontBinder.setTypeface.
 */
package com.weldato.mintapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldato.mintapp.R;

public class ProfileItemBindingImpl extends ProfileItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 are absent here; they hold the root and the text views, which the
        // constructor casts directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.view2, 6);
        sViewsWithIds.put(R.id.imageView, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ProfileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // maps the layout's 8 views into the bindings array
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProfileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not slot order: imageView from slot 7 comes first
        // and view2 from slot 6 comes last, so reordering can break a cast or swap views.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConnect.setTag(null);
        this.tvText.setTag(null);
        this.tvTitle.setTag(null);
        // tags the root view with this binding
        setRootTag(root);
        // Comes after every field is set, because the rebind it schedules reads the three text
        // view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start with 0x1; only this bit is tested in
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        // schedules a rebind
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has zeroed the flags.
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
        // Reports every change as unhandled, so nothing but invalidateAll marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock keeps an invalidateAll made during the font calls from being
            // erased by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags 0x1 give 0x1 & 0x1, which is nonzero, so all three fonts apply; a
        // repeat call with flags 0 does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvConnect, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvText, "IranSans.ttf");
                com.weldato.mintapp.utils.FontBinder.setTypeface(this.tvTitle, "IranSans.ttf");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
