/*
 * Shows a description text from a fragment layout. newInstance stores a Challenge in the arguments
 * under "challenge", and onCreateView reads it back. initView must run before initParams, because
 * initParams writes to the view that initView finds.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldato.mintapp.R;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.utils.MyTextView;

public class ChallengeDescFragment extends Fragment {
    private View view;
    MyTextView descriptionView;
    /**
     * Text that initParams puts into descriptionView.
     */
    String description = "";
    Challenge challenge = new Challenge();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_challenge_description, container, false);
        initView(view);
        if (getArguments() != null) {
            // The challenge is replaced only when arguments exist; otherwise it keeps the empty
            // Challenge created with the field.
            challenge = (Challenge) getArguments().getSerializable("challenge");
        }
        initParams();
        return view;
    }

    private void initParams() {
        descriptionView.setText(description);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Passes the challenge through the arguments bundle, which the framework keeps when it
     * recreates the fragment, instead of through a constructor.
     */
    public static ChallengeDescFragment newInstance(Challenge challenge) {
        ChallengeDescFragment fragment = new ChallengeDescFragment();
        Bundle args = new Bundle();
        args.putSerializable("challenge", challenge);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        descriptionView = view.findViewById(R.id.tv_desc);
    }
}
