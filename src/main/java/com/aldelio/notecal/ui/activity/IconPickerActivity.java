/*
 * Shows a toolbar and a grid of items from ListItemAdapter, four per row. The activity is passed
 * twice to the adapter, with 0 as the last argument. The views are bound before the toolbar is set
 * up and the grid is filled, because both steps use the bound fields.
 */
package com.aldelio.notecal.ui.activity;

import app.ui.ListItemAdapter;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;

import base.BaseActivity;

public class IconPickerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_icon_picker);

        ButterKnife.bind(this);

        this.setupToolbar(this.toolbar);

        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        this.recyclerView.setAdapter(new ListItemAdapter(this, this, 0));

    }

}
