/*
 * Stand-in for SlideFragment of material-intro-screen (io.github.dreierf.materialintroscreen),
 * which no package registry serves. A slide of an intro: a Fragment that names its background and
 * button colours as colour resources, says whether the user may move past it and, if not, the
 * message to show. Its view is painted with its background colour.
 */
package io.github.dreierf.materialintroscreen;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public abstract class SlideFragment extends Fragment {

    public abstract int backgroundColor();

    public abstract int buttonsColor();

    public abstract boolean canMoveFurther();

    public abstract String cantMoveFurtherErrorMessage();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor()));
    }
}
