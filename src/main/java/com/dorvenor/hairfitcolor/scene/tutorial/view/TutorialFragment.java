/*
 * Shows one tutorial page whose title, text and page number arrive as fragment arguments.
 * onCreateView inflates the layout, lets ButterKnife fill the view fields, reads the arguments,
 * then calls updateContent to pick the image and button visibility for that page. Only the last
 * page (number 2) shows the button, and pressing it leaves the tutorial for the login screen and
 * records that the first start is over.
 */
package com.dorvenor.hairfitcolor.scene.tutorial.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.tutorial.TutorialPresenter;

public class TutorialFragment extends Fragment implements View.OnClickListener {
    TextView titleview;
    TextView textview;
    ImageView imageView;
    Button button;
    String title;
    String text;
    int pageNumber;
    /**
     * Must run only after the views are bound, since it writes to all four view fields.
     */
    void updateContent() {
        TutorialPresenter.getInstance();
        button.setOnClickListener(this);
        titleview.setText(title);
        textview.setText(text);
        // Pages 0 and 1 hide the button; page 2 shows it so the user can leave the tutorial.
        switch (pageNumber) {
            case 0:
                imageView.setImageResource(R.drawable.img_intro_01);
                button.setVisibility(View.GONE);
                break;
            case 1:
                imageView.setImageResource(R.drawable.img_intro_02);
                button.setVisibility(View.GONE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.img_intro_03);
                button.setVisibility(View.VISIBLE);
                break;
            // Any other page number leaves the image and button as the layout defines them.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // CLEAR_TOP brings an existing LoginActivity to the front and drops activities above it
        // instead of stacking another copy.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);

        // Clearing the first-start flag here is what marks the tutorial as completed in
        // preferences.
        PreferenceHelper.setFirstStart(false);
        Analytics.getInstance().logEvent("ActTutorStart");

        // Finishing the host activity removes the tutorial from the back stack, so Back from login
        // does not return here.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_fragment_layout, container, false);
        // Binding has to precede updateContent, because the view fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        // getArguments must be non-null and carry "title", "text" and the int "number".
        this.title = getArguments().getString("title");
        this.text = getArguments().getString("text");
        this.pageNumber = getArguments().getInt("number");
        updateContent();
        return view;
    }
}
