/*
 * Shows one onboarding page and ends onboarding when the start button is pressed. onCreateView
 * binds the views, opens a preferences editor, and reads the "Welcome" argument to decide which of
 * the four text layouts is visible. onClick stores PREFERENCES_FIRST_LAUNCHING as false, opens
 * NewMainActivity, and finishes the host activity. The fragment needs an arguments bundle, because
 * getArguments() is dereferenced without a check.
 */
package com.daltalin.voyager.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.utils.Constants;
import com.daltalin.voyager.utils.MyApplication;

public class WelcomeFragment extends Fragment {


    @BindView(R.id.welcome_image)
    ImageView welcomeImage;
    @BindView(R.id.welcome_title1)
    TextView welcomeTitle1;
    @BindView(R.id.welcome_content1)
    TextView welcomeContent1;
    @BindView(R.id.welcome_layout1)
    LinearLayout welcomeLayout1;
    @BindView(R.id.welcome_title2)
    TextView welcomeTitle2;
    @BindView(R.id.welcome_content2)
    TextView welcomeContent2;
    @BindView(R.id.welcome_layout2)
    LinearLayout welcomeLayout2;
    @BindView(R.id.welcome_title3)
    TextView welcomeTitle3;
    @BindView(R.id.welcome_content3)
    TextView welcomeContent3;
    @BindView(R.id.welcome_layout3)
    LinearLayout welcomeLayout3;
    @BindView(R.id.welcome_title4)
    TextView welcomeTitle4;
    @BindView(R.id.welcome_content4)
    TextView welcomeContent4;
    @BindView(R.id.welcome_layout4)
    LinearLayout welcomeLayout4;
    @BindView(R.id.welcome_start)
    Button welcomeStart;

    /**
     * Obtained in onCreateView and used by onClick, so a click can only arrive after the view has
     * been created.
     */
    private SharedPreferences.Editor editor;

    public WelcomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        ButterKnife.bind(this, view);
        editor = MyApplication.preferences.edit();
        // The fragment must be created with arguments. A missing "Welcome" key gives "", which
        // matches no case, so all four layouts keep their visibility from the layout file.
        String welcome = getArguments().getString("Welcome", "");
        Log.i("zzzzzzz", "welcome=" + welcome);
        switch (welcome) {
            case "One":
                welcomeLayout1.setVisibility(View.VISIBLE);
                welcomeLayout2.setVisibility(View.GONE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.GONE);
                break;
            case "Two":
                welcomeLayout1.setVisibility(View.GONE);
                welcomeLayout2.setVisibility(View.VISIBLE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.GONE);
                break;
            // "Three" changes nothing, so the visibility of all four layouts is whatever the
            // layout XML declares.
            case "Three":
                break;
            case "Four":
                welcomeLayout1.setVisibility(View.GONE);
                welcomeLayout2.setVisibility(View.GONE);
                welcomeLayout3.setVisibility(View.GONE);
                welcomeLayout4.setVisibility(View.VISIBLE);
                break;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.welcome_start)
    public void onClick() {
        // commit writes synchronously, so the first-launch flag is saved before the next activity
        // starts.
        editor.putBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, false).commit();
        startActivity(new Intent(getActivity(), NewMainActivity.class));
        // Finishing the host removes the welcome screen from the back stack, so Back from
        // NewMainActivity does not return to it.
        getActivity().finish();
    }
}
