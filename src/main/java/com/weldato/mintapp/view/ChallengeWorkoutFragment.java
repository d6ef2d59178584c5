/*
 * Lists a challenge's workouts in a RecyclerView. onCreate reads the Challenge from the arguments
 * and takes its workout list. onCreateView then builds the adapter with that list and the
 * challenge. Fragment lifecycle runs onCreate before onCreateView, so both fields are set by the
 * time the adapter is created.
 */
package com.weldato.mintapp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldato.mintapp.R;
import com.weldato.mintapp.adapter.ChallengeWorkoutAdapter;
import com.weldato.mintapp.model.Challenge;
import com.weldato.mintapp.model.Exercise;
import com.weldato.mintapp.model.Workout;

import java.util.ArrayList;
import java.util.List;

public class ChallengeWorkoutFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    Challenge challenge;
    /**
     * The empty list is replaced in onCreate by the challenge's own workout list, and that list is
     * the one handed to the adapter.
     */
    List<Workout> workouts = new ArrayList<>();
    List<Exercise> exercises = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_challenge_workouts, container, false);
        initView(rootView);
        initRecycler();
        return rootView;
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The item click callback is empty, so taps on rows do nothing in this fragment.
        ChallengeWorkoutAdapter adapter = new ChallengeWorkoutAdapter(getContext(), workouts, challenge, (position, v) -> {
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        challenge = (Challenge) getArguments().getSerializable("challenge");
        workouts = challenge.getWorkout();
    }

    public static ChallengeWorkoutFragment newInstance(Challenge challenge) {
        ChallengeWorkoutFragment fragment = new ChallengeWorkoutFragment();
        Bundle args = new Bundle();
        args.putSerializable("challenge", challenge);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rvw);
    }
}
