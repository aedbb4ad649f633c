package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;


import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FeedbackType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.keypad.BaseProductFragment;
import base.BaseActivity;

/**
 * Feedback screen: the chosen feedback type puts its form (the presenter) below the chooser, and
 * the send button hands the form's content on.
 */
public class FeedbackActivity extends BaseActivity {

    /** The id TextChangeWatcher commits the form into (0x7f09016f). */
    public static final int FORM_CONTAINER_ID = 2131296623;

    public BaseProductFragment presenter;
    public FloatingActionButton fabSend;
    public AutoCompleteTextView feedbackType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity_feedback);
        setupToolbarWithUp(findViewById(R.id.notes_feedback_toolbar));
        FrameLayout container = findViewById(R.id.notes_feedback_container);
        container.setId(FORM_CONTAINER_ID);

        this.fabSend = findViewById(R.id.notes_feedback_send);
        this.fabSend.setOnClickListener(this::onClickSend);

        // Types hidden for the current locale are not offered.
        List<FeedbackType> types = new ArrayList<>();
        for (FeedbackType type : FeedbackType.values()) {
            if (!type.isHide(Locale.getDefault())) {
                types.add(type);
            }
        }
        this.feedbackType = findViewById(R.id.notes_feedback_type);
        this.feedbackType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, types));
        this.feedbackType.addTextChangedListener(new TextChangeWatcher(this, 0));
    }

    /** The form checks its fields and sends them. */
    public void onClickSend(android.view.View view) {
        if (this.presenter != null) {
            this.presenter.refresh();
        }
    }
}
