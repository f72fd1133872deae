/*
 * Static helpers shared across screens. They keep the signed-in account as JSON in private
 * preferences, build popup dialogs on one common frame, send analytics events, format dates and
 * money, swap fragments and hide the keyboard. Each account getter rereads and parses the stored
 * JSON, so it always sees the latest save but pays for a parse on every call. The choice dialogs
 * all go through one private builder and report the pressed button through IDialogChoose.
 */
package com.dravibex.itv.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravibex.itv.R;
import com.dravibex.itv.config.i.IDialogChoose;
import com.dravibex.itv.model.body.AccountInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * commit writes synchronously and replaces any earlier account as a whole.
     */
    public static void saveAccounttoGson(Context context, AccountInfo accountInfo) {
        SharedPreferences pref = context.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        pref.edit().putString(Constants.PREF_ACCOUNT, new Gson().toJson(accountInfo)).commit();
    }

    /**
     * With nothing saved yet it returns a fresh AccountInfo, so the public getters return that
     * object's default field values instead of failing.
     */
    private static AccountInfo getAccount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Constants.PREF_APP, Context.MODE_PRIVATE);
        String json = pref.getString(Constants.PREF_ACCOUNT, null);
        if (json == null) {
            return new AccountInfo();
        }
        return new Gson().fromJson(json, AccountInfo.class);
    }

    public static String getAccountName(Context context) {
        return getAccount(context).getAccountName();
    }

    public static int getAccountId(Context context) {
        return getAccount(context).getAccountId();
    }

    public static String getToken(Context context) {
        return getAccount(context).getAccesToken();
    }

    public static int getStreamSetting(Context context) {
        return getAccount(context).getStreamSetting();
    }

    public static int getNotiSetting(Context context) {
        return getAccount(context).getNotiSetting();
    }

    /**
     * The shared frame has no title bar, a transparent window background so the layout's own shape
     * shows, and a fade animation. requestWindowFeature has to come before setContentView, because
     * the window refuses feature requests once content has been added.
     */
    private static Dialog createDialog(Activity activity, int layout) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * A one-button message whose OK button only dismisses the dialog.
     */
    public static void showDialogNoti(Activity activity, String message) {
        final Dialog dialog = createDialog(activity, R.layout.dialog_noti);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(message);
        dialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A null price hides the price row with GONE, so it takes no space; otherwise the price text
     * is shown as given. Each button dismisses the dialog before calling back.
     */
    private static void showDialogChoose(Activity activity, CharSequence message, String price, final IDialogChoose choose) {
        final Dialog dialog = createDialog(activity, R.layout.dialog_choose);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(message);
        TextView txtPrice = (TextView) dialog.findViewById(R.id.txt_price);
        if (price == null) {
            txtPrice.setVisibility(View.GONE);
        } else {
            txtPrice.setText(price);
        }
        dialog.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                choose.Accept();
            }
        });
        dialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                choose.Cancel();
            }
        });
        dialog.show();
    }

    public static void showDialogChooseAnswer(Activity activity, String message, String price, IDialogChoose choose) {
        showDialogChoose(activity, message, price, choose);
    }

    /**
     * The message is parsed as HTML markup before it is shown; the other variants show plain text.
     */
    public static void showDialogChooseAnswerRingtone(Activity activity, String html, String price, IDialogChoose choose) {
        showDialogChoose(activity, Html.fromHtml(html), price, choose);
    }

    /**
     * Passes no price, so the price row is hidden.
     */
    public static void showDialogChooseAnswerVersion(Activity activity, String message, IDialogChoose choose) {
        showDialogChoose(activity, message, null, choose);
    }

    public static void showDialogChooseVas(Activity activity, String message, IDialogChoose choose) {
        showDialogChoose(activity, message, null, choose);
    }

    /**
     * The root must contain a view with the id progress_loading.
     */
    public static void showLoading(View root, boolean show) {
        root.findViewById(R.id.progress_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void sendTracking(Context context, String event) {
        // Logs the event with an empty parameter bundle.
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }

    public static void sendTrackingIAP(Context context, int valueVND) {
        Bundle bundle = new Bundle();
        // The amount is sent as a double: 20000 gives value 20000.0 with currency VND.
        bundle.putDouble("value", valueVND);
        bundle.putString("currency", "VND");
        FirebaseAnalytics.getInstance(context).logEvent("ecommerce_purchase", bundle);
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String formatMoney(long money) {
        // Groups digits the US way, then turns commas into dots: 1234567 gives "1.234.567" and
        // -1500 gives "-1.500".
        return String.format(Locale.US, "%,d", money).replace(',', '.');
    }

    public static String getCurrentDate() {
        // Two-digit day and month and a four-digit year, separated by slashes, in the device's
        // time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    public static String getCurrentDateShow() {
        return getCurrentDate();
    }

    public static long getMiliDate(String date) {
        try {
            // Expects the getCurrentDate format followed by " HH:mm" in 24-hour time. parse reads
            // a leading match, ignores any trailing text, and is lenient, so an out-of-range day
            // rolls over into the next month. Text that cannot be parsed gives 0.
            return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static void changeFragment(int containerId, Fragment fragment, FragmentActivity activity) {
        // replace removes the fragments already in the container. commit runs later on the main
        // thread and throws if it is called after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public static void onBack(Activity activity) {
        activity.finish();
    }

    /**
     * Recurses through the whole tree. Every view that is not an EditText gets a touch listener
     * that hides the keyboard, replacing any touch listener set earlier. The listener returns
     * false, so the view's own touch handling and clicks still run. EditTexts are skipped, so
     * tapping a field keeps the keyboard open. Views added after this call are not covered.
     */
    public static void setOnTouchHideKeyboard(final Activity activity, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setOnTouchHideKeyboard(activity, group.getChildAt(i));
            }
        }
    }
}
