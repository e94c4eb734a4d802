package com.galrador.mainappchs.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.bean.LanguageType;
import com.galrador.mainappchs.utils.LanguageUtils;

/**
 * Base of the old app's screens: onCreate sets the layout (and binds the views) through
 * setContentView(), then builds the views in initViews() and loads the data in initData().
 * getView finds a view of the layout. Each screen shows in the language chosen in
 * LanguageActivity (SP_LANGUAGE), or the phone's.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = SPUtils.getInstance().getString("SP_LANGUAGE");
        super.attachBaseContext(TextUtils.isEmpty(language) || LanguageType.AUTO.getLanguage().equals(language)
                ? newBase : LanguageUtils.attachBaseContext(newBase, language));
    }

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
