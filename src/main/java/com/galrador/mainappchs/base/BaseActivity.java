package com.galrador.mainappchs.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the old app's screens: onCreate sets the layout (and binds the views) through
 * setContentView(), then builds the views in initViews() and loads the data in initData().
 * getView finds a view of the layout.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initViews();
        initData();
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected abstract void setContentView();

    protected abstract void initViews();

    protected abstract void initData();
}
