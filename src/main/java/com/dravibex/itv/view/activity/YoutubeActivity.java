/*
 * Detail screen: the layout comes from getIdLayout, and its two texts are filled from the intent's
 * Vas.
 */
package com.dravibex.itv.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.model.body.Vas;

/**
 * Shows the title and detail of the Vas passed under Constants.VAS_PARCELABLE above its player.
 */
public class YoutubeActivity extends BaseActivity {

    @Override
    protected int getIdLayout() {
        return R.layout.activity_vas;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        // The extra is required: if it is missing, getParcelableExtra returns null and the next
        // line fails.
        Vas vas = getIntent().getParcelableExtra(Constants.VAS_PARCELABLE);
        ((TextView) findViewById(R.id.txt_name)).setText(vas.getTitle());
        ((TextView) findViewById(R.id.txt_desc)).setText(vas.getDetail());
    }
}
