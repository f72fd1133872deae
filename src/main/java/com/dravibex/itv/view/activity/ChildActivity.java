/*
 * Shows one screen chosen by an int extra: onCreate reads the option stored under
 * Constants.KEY_OPTION and puts the matching fragment into R.id.frameLayout, while a static flag
 * tracks whether an instance is between onStart and onStop.
 */
package com.dravibex.itv.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravibex.itv.R;
import com.dravibex.itv.config.Constants;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.view.fragment.AboutFragment;
import com.dravibex.itv.view.fragment.AccountInfoFragment;
import com.dravibex.itv.view.fragment.HelpFragment;
import com.dravibex.itv.view.fragment.HistoryFragment;
import com.dravibex.itv.view.fragment.home.ChatFragment;

public class ChildActivity extends BaseActivity {
    /**
     * Static and shared by every instance, so stopping any instance sets it false even if another
     * one is still started.
     */
    public static boolean active = false;

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected int getIdLayout() {
        return R.layout.activity_child;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        // A missing extra yields 0, which no case below matches, so the frame is left empty.
        int option = i.getIntExtra(Constants.KEY_OPTION, 0);

        // The cases compare against view ids of buttons, so the option has to carry one of those
        // ids or 99; any other value adds no fragment.
        switch (option) {
            case R.id.btn_history:
                Utils.changeFragment(R.id.frameLayout, HistoryFragment.newInstance(), this);
                break;
            case R.id.btn_help:
                Utils.changeFragment(R.id.frameLayout, HelpFragment.newInstance(), this);
                break;
            case R.id.btn_about:
                Utils.changeFragment(R.id.frameLayout, AboutFragment.newInstance(), this);
                break;
            case R.id.btn_account_info:
                Utils.changeFragment(R.id.frameLayout, AccountInfoFragment.newInstance(), this);
                break;
            // option used to open the chat screen
            case 99:
                Utils.changeFragment(R.id.frameLayout, ChatFragment.newInstance(), this);
                break;
        }

    }
}
