/*
 * Lists six fixed in-app products and buys the tapped one through BillingProcessor. When a
 * purchase is reported, it consumes the product and posts the purchase data to the server as a
 * top-up with the stored account id and name. A response code above zero sends tracking with the
 * tapped pack's value, shows a toast, and finishes with RESULT_OK. itemClick carries the tapped
 * pack from the click to that later server response. onActivityResult offers each result to the
 * billing processor first.
 */
package com.dravibex.itv.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dravibex.itv.ITVNowApplication;
import com.dravibex.itv.R;
import com.dravibex.itv.config.Utils;
import com.dravibex.itv.model.request.TopupIapRequest;
import com.dravibex.itv.model.response.BaseRespose;
import com.dravibex.itv.sever.ITVNowService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PurchaseActivity extends BaseActivity implements BillingProcessor.IBillingHandler{
    /**
     * Created and initialised in onCreate, used for purchase, consume and activity results, and
     * released in onDestroy.
     */
    BillingProcessor bp;
    @BindView(R.id.listView) ListView listView;

    /**
     * The pending top-up call, cancelled in onDestroy so its callbacks stop.
     */
    private Call<BaseRespose> cal2;
    private static final String LICENSE_KEY = null;
    /**
     * The last tapped pack; read only when the server confirms, and a null value skips tracking.
     */
    private PurchaseModel itemClick;
    @Override
    protected int getIdLayout() {
        return R.layout.fragment_topup;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bp = new BillingProcessor(PurchaseActivity.this, LICENSE_KEY, this);
        // initialize() runs before the list is built, so the processor exists before any row can
        // be tapped.
        bp.initialize();
        initView();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        Utils.onBack(PurchaseActivity.this);
    }

    /**
     * Shows each pack's title in a row; getCount returns 0 for a null list.
     */
    private static class AdapterPurchase extends BaseAdapter {

        List<PurchaseModel> listData;
        LayoutInflater inflater;

        public AdapterPurchase(Context context, List<PurchaseModel> listData) {
            this.listData = listData;
            // The context must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public int getCount() {
            return listData == null ? 0 : listData.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads packs from listData directly, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PurchaseModel item = listData.get(position);
            View row = inflater.inflate(R.layout.item_purchase, parent, false);

            TextView tvDes = (TextView) row.findViewById(R.id.tvDes);
            tvDes.setText(item.getTitle());

            return row;
        }
    }

    private void initView() {

        // Final so the click listener can index it; the order of adding is the row order.
        final List<PurchaseModel> listData = new ArrayList<>();
        PurchaseModel item = new PurchaseModel();
        item.setPackId("com.dravibex.itv.1.99");
        item.setTitle("Mua 20 Vcoin bằng 1.99 USD");
        // The VND value is sent with IAP tracking once the server confirms this pack.
        item.setValueVND(20000);
        listData.add(item);

        PurchaseModel item1 = new PurchaseModel();
        item1.setPackId("com.dravibex.itv.4.99");
        item1.setTitle("Mua 55 Vcoin bằng 4.99 USD");
        item1.setValueVND(55000);
        listData.add(item1);

        PurchaseModel item2 = new PurchaseModel();
        item2.setPackId("com.dravibex.itv.14.99");
        item2.setTitle("Mua 170 Vcoin bằng 14.99 USD");
        item2.setValueVND(170000);
        listData.add(item2);

        PurchaseModel item3 = new PurchaseModel();
        item3.setPackId("com.dravibex.itv.29.99");
        item3.setTitle("Mua 350 Vcoin bằng 29.99 USD");
        item3.setValueVND(350000);
        listData.add(item3);

        PurchaseModel item4 = new PurchaseModel();
        item4.setPackId("com.dravibex.itv.49.99");
        item4.setTitle("Mua 600 Vcoin bằng 49.99 USD");
        item4.setValueVND(600000);
        listData.add(item4);

        PurchaseModel item5 = new PurchaseModel();
        item5.setPackId("com.dravibex.itv.99.99");
        item5.setValueVND(1200000);
        item5.setTitle("Mua 1200 Vcoin bằng 99.99 USD");
        listData.add(item5);

        AdapterPurchase adapter = new AdapterPurchase(this, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes listData, so tapping row 2 buys "com.dravibex.itv.14.99".
                itemClick = listData.get(position);
                bp.purchase(PurchaseActivity.this, itemClick.getPackId());

            }
        });
    }


    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

        // The loading view stays up until requestConfirm's callback hides it.
        Utils.showLoading(viewActivity,true);
        // Consuming lets the same product be bought again; it happens before the server has
        // confirmed the top-up.
        bp.consumePurchase(productId);
        // requestConfirm reads details.purchaseInfo, so it expects non-null details.
        requestConfirm(details);

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onDestroy() {

        // Releases billing and cancels the top-up before super.onDestroy, so no callback reaches a
        // destroyed screen.
        if (bp != null) {
            bp.release();
        }

        if(cal2 != null) {
            cal2.cancel();
        }
        super.onDestroy();
    }

    private void requestConfirm(TransactionDetails details) {

        long accountID = Utils.getAccountId(ITVNowApplication.INSTANCE);
        String accountName = Utils.getAccountName(ITVNowApplication.INSTANCE);
        // The request carries the serial number, the raw purchase response data and the stored
        // account id and name.
        TopupIapRequest request = new TopupIapRequest(Utils.getSerialNumber(), details.purchaseInfo.responseData, accountID, accountName);

        ITVNowService itvService = ITVNowApplication.get(this).getItvNowService("https://service.example/api/");
        cal2 = itvService.topupByIapAndroid(request);
        cal2.enqueue(new retrofit2.Callback<BaseRespose>() {
            @Override
            public void onResponse(Call<BaseRespose> call, Response<BaseRespose> response) {
                Utils.showLoading(viewActivity, false);

                BaseRespose data = response.body();

                if (data == null) {
                    Utils.showDialogNoti(PurchaseActivity.this, PurchaseActivity.this.getString(R.string.error_generic));
                } else if (data.getResponseCode() > 0) {

                    if(itemClick != null) {
                        Utils.sendTrackingIAP(PurchaseActivity.this, itemClick.getValueVND());
                    }

                    Toast.makeText(PurchaseActivity.this, PurchaseActivity.this.getString(R.string.purchase_success), Toast.LENGTH_LONG).show();
                    // RESULT_OK lets the calling screen know the top-up went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.showDialogNoti(PurchaseActivity.this, data.getDescription());
                }
            }

            @Override
            public void onFailure(Call<BaseRespose> call, Throwable t) {

                // A failed call only hides the loading view and shows no message.
                if(viewActivity != null) {
                    Utils.showLoading(viewActivity, false);
                }
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the billing processor handles stop here; all others go to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A plain holder for one pack: product id, display title and VND value.
     */
    private static class PurchaseModel {

        int valueVND;
        String title;
        String packId;

        public int getValueVND() {
            return valueVND;
        }

        public void setValueVND(int valueVND) {
            this.valueVND = valueVND;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPackId() {
            return packId;
        }

        public void setPackId(String packId) {
            this.packId = packId;
        }
    }

}
