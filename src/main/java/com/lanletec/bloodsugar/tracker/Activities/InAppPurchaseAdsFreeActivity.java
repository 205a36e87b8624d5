/*
 * Shows a purchase screen for one one-time in-app product, with an auto-advancing image carousel,
 * and uses Google Play Billing to restore, price and sell it. onCreate builds the views, then
 * creates a BillingClient that sends purchase updates back to this activity and connects it. Once
 * connected, owned purchases are checked first. Only when none matches skuID are the product
 * details fetched, which fills in the price and lets the buy card work. A tap on the buy card
 * launches the billing flow with the cached ProductDetails, and results arrive in
 * onPurchasesUpdated. Each success path stores the ad-free flag in UserPrefs, hides the purchase
 * views and asks the user to restart the app.
 */
package com.lanletec.bloodsugar.tracker.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.lanletec.bloodsugar.tracker.Adapters.SlidingImageAdapter;
import com.lanletec.bloodsugar.tracker.MyApp;
import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.databinding.ActivityInAppPurchaseAdsFreeBinding;
import app.time.BackupUtils;
import app.time.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the buy card and as the PurchasesUpdatedListener given to the
 * BillingClient builder, so results of launchBillingFlow come back to onPurchasesUpdated.
 */
public class InAppPurchaseAdsFreeActivity extends AppCompatActivity  implements View.OnClickListener, PurchasesUpdatedListener {

    ActivityInAppPurchaseAdsFreeBinding binding;
    static final String TAG = "INAPP";
    /**
     * Set true only when billing setup finishes with OK, and false on disconnect; buyPlan checks
     * it before launching a flow and otherwise starts a new connection.
     */
    boolean isServiceConnected;
    Context context;
    TextView textDesc, textBenefit, textPrice;
    LinearLayout cardPrice;
    Toolbar toolbar1;
    CardView cardBuyPlan;
    Activity mactivity;
    /**
     * Mirrors the value last written to the UserPrefs ad-free flag by the billing callbacks.
     */
    boolean mIsPremium = false;
    /**
     * The single product id used for restore matching, for the details query and for the match
     * inside the details response.
     */
    String skuID = "sugar_tracker_adsfree";
    private BillingClient mBillingClient;
    /**
     * Cached from the product details response; buyPlan can only launch the billing flow once this
     * is non-null.
     */
    ProductDetails skuDetail;

    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    /**
     * Static, so the carousel position and page count are shared by every instance of this
     * activity and keep their values when the screen is opened again.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_in_app_purchase_ads_free);
        context = this;
        setViews();
        setOnClicks();
    }

    /**
     * Assigns the views before building the billing client, because the billing callbacks later
     * write to textPrice, cardPrice and cardBuyPlan.
     */
    protected void setViews() {
        mactivity = this;
        toolbar1 = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textDesc = findViewById(R.id.textDesc);
        textBenefit = findViewById(R.id.textBenefit);
        textPrice = findViewById(R.id.textPrice);
        cardPrice = findViewById(R.id.cardPrice);
        cardBuyPlan = findViewById(R.id.cardBuyPlan);

        ImagesArray = BackupUtils.getListImage();

        String[] title = {"Export to EXCEl", "Remove ADS", "One Time Purchase"};
        SlidingImageAdapter adapter = new SlidingImageAdapter(InAppPurchaseAdsFreeActivity.this, ImagesArray, title);

        binding.viewpager.setAdapter(adapter);
        binding.dotsIndicator.setViewPager(binding.viewpager);

        // The carousel wraps at this count, so it must match the number of images the adapter was
        // given.
        NUM_PAGES = ImagesArray.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Shows currentPage and then advances it, wrapping at NUM_PAGES: with three images,
        // successive runs show pages 0, 1 and 2, then currentPage reaches 3, is reset to 0 and
        // page 0 is shown again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                binding.viewpager.setCurrentItem(currentPage++, true);
            }
        };

        // The Timer fires on its own background thread, first after 500 ms and then every 3000 ms;
        // it only posts Update to the handler created here, so setCurrentItem runs on the main
        // thread.
        Timer swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 3000);

        // The client is built with this activity as the purchases listener and with pending
        // purchases enabled for one-time products; any exception is only printed, which leaves
        // mBillingClient null.
        try {
            if (mactivity != null) {
                PendingPurchasesParams pendingPurchasesParams =
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()
                                .build();
                mBillingClient = BillingClient.newBuilder(mactivity)
                        .setListener(this)
                        .enablePendingPurchases(pendingPurchasesParams)
                        .build();
                // Connecting right away lets the restore check and the price query run while the
                // carousel is showing.
                setUpBilling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method For setOnClicks is here
    protected void setOnClicks() {
        // The toolbar's up arrow goes through onBackPressed, which here just finishes the
        // activity.
        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppPurchaseAdsFreeActivity.this.onBackPressed();
            }
        });

        cardBuyPlan.setOnClickListener(this);
    }

    /**
     * Called from billing callbacks, so the text changes and hiding of the price and buy cards are
     * posted with runOnUiThread.
     */
    public void changeAlreadyOwnItem() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    textDesc.setText("The Pro version is purchased. (*One-time Payment)");
                    textBenefit.setText(context.getString(R.string.pro_version_after_purchase));
                    cardPrice.setVisibility(View.GONE);
                    cardBuyPlan.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Called from setViews and again from buyPlan when there is no connection or no product
     * details; each successful connection reruns the restore check and, if nothing is owned, the
     * price query.
     */
    public void setUpBilling() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // A setup result other than OK does nothing here, so isServiceConnected keeps its
                // previous value.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;

                    restorePurchase(new restoreListener() {
                        @Override
                        public void onResult(boolean isRestored) {

                            // Three outcomes: restored with the flag not yet set stores it, hides
                            // the purchase views and asks for a restart; restored with the flag
                            // already set only hides the views; not restored clears the flag and
                            // loads the price.
                            if (isRestored) {
                                if (!UserPrefs.getIsAdfree()) {
                                    mIsPremium = true;
                                    UserPrefs.setIsAdfree(MyApp.getAppContext(), mIsPremium);


                                    Log.e(TAG, "Purchased Ok");
                                    changeAlreadyOwnItem();

                                    restartapp("The Pro version is already purchased.");
                                } else {
                                    changeAlreadyOwnItem();
                                }
                            } else {
                                // Clearing the flag here means a failed or empty purchase query
                                // also turns the ad-free state off.
                                mIsPremium = false;
                                UserPrefs.setIsAdfree(MyApp.getAppContext(), mIsPremium);
                                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                                OkBillingProcess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                isServiceConnected = false;
            }
        });
    }

    /**
     * Queries owned INAPP purchases and reports true if any purchase that lists skuID is in the
     * PURCHASED state; pending purchases do not count, and a query result other than OK reports
     * false.
     */
    private void restorePurchase(final restoreListener m) {
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(
                            BillingResult billingResult,
                            List<Purchase> purchases) {

                        boolean restored = false;

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                            // The loop never breaks, so several matching purchases still give a
                            // single true result.
                            for (Purchase purchase : purchases) {


                                if (purchase.getProducts().contains(skuID)) {
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        // Unacknowledged matches are acknowledged here, but the
                                        // restore result does not wait for the acknowledgement or
                                        // depend on its outcome.
                                        if (!purchase.isAcknowledged()) {
                                            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();

                                            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                                                @Override
                                                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                                }
                                            });
                                        }
                                        restored = true;
                                    }
                                }
                            }
                        }

                        m.onResult(restored);
                    }

                }
        );
    }

    /**
     * Runs only after the restore check found no owned purchase; it asks for the details of skuID
     * alone, caches the match in skuDetail and shows its formatted one-time price.
     */
    public void OkBillingProcess() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        mBillingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsList) {

                        // On a non-OK result or a null list nothing is cached, so skuDetail stays
                        // null and a later buy tap reconnects and shows the error toast.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList.getProductDetailsList() != null) {
                            for (ProductDetails val : productDetailsList.getProductDetailsList()) {
                                String sku = val.getProductId();
                                ProductDetails.OneTimePurchaseOfferDetails offerDetails = val.getOneTimePurchaseOfferDetails();

                                if (skuID.equals(sku)) {
                                    // skuDetail is only assigned when textPrice is present, so the
                                    // buy flow also depends on the price view existing.
                                    if (textPrice != null) {

                                        try {
                                            skuDetail = val;
                                            runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  // Stuff that updates the UI
                                                                  textPrice.setText(offerDetails.getFormattedPrice());
                                                              }
                                                          }
                                            );
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Only cardBuyPlan is registered with this listener in setOnClicks, so only that id is
        // checked.
        if (v.getId() == R.id.cardBuyPlan) {
            buyPlan();
        }
    }

    /**
     * Both failure branches start a new connection and show a toast, so the user can tap again
     * once the restore check and the price query have completed.
     */
    private void buyPlan() {
        if (isServiceConnected) {
            try {
                if (skuDetail != null) {
                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(skuDetail)
                                            .build()
                            );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    // The returned code is only logged; the real outcome of the purchase arrives
                    // later in onPurchasesUpdated.
                    BillingResult billingResult = mBillingClient.launchBillingFlow(mactivity, billingFlowParams);
                    Log.e("responseCode", billingResult.getResponseCode() + "==========>");
                    int responseCode = billingResult.getResponseCode();
                } else {
                    setUpBilling();
                    Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            setUpBilling();
            Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Implement this method to get notifications for purchases updates. Both purchases initiated by
     * your app and the ones initiated by Google Play Store will be reported here.
     *
     * @param billingResult Result of the purchase.
     * @param purchases     List of updated purchases if present.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list is ignored; otherwise each purchase goes through
        // handlePurchase on its own.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.e(TAG, "Purchased Canceled");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mIsPremium = true;
            UserPrefs.setIsAdfree(MyApp.getAppContext(), mIsPremium);
            changeAlreadyOwnItem();


            Log.e(TAG, "Purchased already item");
            restartapp("The Pro Version is already purchased.");
        }
    }

    /**
     * Only PURCHASED purchases that are not yet acknowledged are handled, so pending or already
     * acknowledged purchases change nothing here. The flag is set only after the acknowledgement
     * returns OK, and any other result clears it.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int response = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    if (response == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "acknowledgePurchase: " + response + " " + debugMessage);

                        mIsPremium = true;
                        UserPrefs.setIsAdfree(MyApp.getAppContext(), mIsPremium);
                        Log.e(TAG, "Purchased Ok");
                        changeAlreadyOwnItem();

                        restartapp("Purchased Successfully Done.");

                    } else {
                        UserPrefs.setIsAdfree(MyApp.getAppContext(), false);

                    }
                }
            });
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its OK button relaunches the app's launch activity
     * in a new, cleared task, finishes this screen and ends the process, so the app starts again
     * in a new process.
     */
    public void restartapp(final String msg) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    AlertDialog.Builder alert1 = new AlertDialog.Builder(mactivity);
                    alert1.setMessage(msg + "\n\nRestart Application for Pro Version!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent iOne = getBaseContext()
                                            .getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // NEW_TASK together with CLEAR_TASK removes the existing
                                    // activities from the task before the launch activity starts.
                                    iOne.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(iOne);

                                    finish();
                                    System.exit(0);
                                }
                            });
                    AlertDialog alert = alert1.create();
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback from restorePurchase, receiving true when an owned purchase of skuID in the
     * PURCHASED state was found.
     */
    interface restoreListener {
        void onResult(boolean x);
    }

}
