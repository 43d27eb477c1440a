/*
 * A subscription paywall offers three plans, fills in their prices from the store, and starts a
 * purchase for the plan the user has chosen. The activity registers itself as a
 * SubscriptionManager listener when it is created and removes itself in onDestroy. Price lookups
 * finish asynchronously and edit the label text in place. The chosen plan is kept only as the
 * selected state of the three plan views. Firebase Analytics logs both the opening of the store
 * and each tap on continue. When the manager reports a subscription, the screen closes and shows a
 * toast.
 */
package com.solletor.scanner.premium;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.SubscriptionManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import pdf.document.camera.scanner.R;

public class VIPActivity extends AppCompatActivity implements View.OnClickListener, SubscriptionManager.SubscriptionListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VIPActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Exactly one of these three views is selected at any time, and that selected state is the
     * only record of which plan the user has chosen.
     */
    public View monthPlanView;
    public View halfYearlyPlanView;
    public View yearlyPlanView;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_purchase);

        SubscriptionManager instance = SubscriptionManager.instance;
        // The contains check keeps the activity from being registered twice; onDestroy removes the
        // entry again.
        if (!instance.listeners.contains(this)) instance.listeners.add(this);

        findViewById(R.id.btn_close).setOnClickListener(this);
        final Button button = (Button) findViewById(R.id.btn_subs_continue);
        button.setOnClickListener(this);

        // Spring animations on the continue button's two scale properties
        SpringAnimation button_hide = new SpringAnimation(button, DynamicAnimation.SCALE_X, 0.9F);
        SpringAnimation button_show = new SpringAnimation(button, DynamicAnimation.SCALE_Y, 0.9F);
        // With mass fixed at 1, a stiffness of 3 gives a natural frequency of sqrt(3), about 1.73
        // rad/s, so one swing takes about 3.6 s. A damping ratio of 0 means the spring is undamped
        // and never settles.
        button_hide.getSpring().setStiffness(3f);
        button_hide.getSpring().setDampingRatio(0f);
        // Starting at 0.75 against a final position of 0.9, each scale axis keeps oscillating
        // between about 0.75 and 1.05.
        button_hide.setStartValue(0.75F);
        button_show.getSpring().setStiffness(3f);
        button_show.getSpring().setDampingRatio(0f);
        button_show.setStartValue(0.75F);
        button_hide.start();
        button_show.start();

        TextView termsInfo = findViewById(R.id.tv_subs_info);
        String linkText = getString(R.string.guideline);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The format inserts linkText into the info string, so the link text is sure to appear in
        // the text the span is placed on.
        String text = String.format(getString(R.string.vip_plan_info), linkText);
        spannable.append(text);
        ClickableSpan learnMoreClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse("https://support.google.com/googleplay/answer/7018481");
                Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(webIntent);
            }
        };
        // The offsets are taken from the same formatted string that was appended, so they match
        // the spannable, and the span covers the first occurrence of the link text.
        spannable.setSpan(learnMoreClickSpan, text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsInfo.setText(spannable);
        // Without LinkMovementMethod, taps on the text view would never reach the span's onClick.
        termsInfo.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView monthPriceInfo = findViewById(R.id.month_price_info);
        final TextView halfYearlyPriceInfo = findViewById(R.id.half_yearly_price_info);
        final TextView yearlyPriceInfo = findViewById(R.id.yearly_price_info);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "STORE");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        SubscriptionManager.instance.querySkuDetails("sku.vip.monthly.3.99", new SubscriptionManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetails(SkuDetails skuDetails) {
                // The price callbacks hold references to the labels and can arrive after the
                // screen is gone, so late results are dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // Only the literal "USD 3.99" in the layout text is swapped for the store price. If
                // the layout wording lacks that exact substring, the label keeps its built-in
                // price. The other two plans work the same way.
                monthPriceInfo.setText(monthPriceInfo.getText().toString().replace("USD 3.99", skuDetails.getPrice()));
            }
        });

        SubscriptionManager.instance.querySkuDetails("sku.vip.semiannually.12.99", new SubscriptionManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetails(SkuDetails skuDetails) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                // This works the same way as the monthly label, with "USD 12.99" as the text that
                // gets replaced.
                halfYearlyPriceInfo.setText(halfYearlyPriceInfo.getText().toString().replace("USD 12.99", skuDetails.getPrice()));
            }
        });

        SubscriptionManager.instance.querySkuDetails("sku.vip.yearly.19.99", new SubscriptionManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetails(SkuDetails skuDetails) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                yearlyPriceInfo.setText(yearlyPriceInfo.getText().toString().replace("USD 19.99", skuDetails.getPrice()));
            }
        });

        monthPlanView = findViewById(R.id.ll_month_plan);
        halfYearlyPlanView = findViewById(R.id.ll_half_yearly_plan);
        yearlyPlanView = findViewById(R.id.ll_yearly_plan);
        monthPlanView.setSelected(false);
        // The half-yearly plan starts out selected, so tapping continue without choosing a plan
        // buys the half-yearly subscription.
        halfYearlyPlanView.setSelected(true);
        yearlyPlanView.setSelected(false);
        // Each plan's click handler selects its own view and clears the other two, which keeps
        // exactly one plan selected.
        monthPlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthPlanView.setSelected(true);
                halfYearlyPlanView.setSelected(false);
                yearlyPlanView.setSelected(false);
            }
        });
        halfYearlyPlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthPlanView.setSelected(false);
                halfYearlyPlanView.setSelected(true);
                yearlyPlanView.setSelected(false);
            }
        });
        yearlyPlanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthPlanView.setSelected(false);
                halfYearlyPlanView.setSelected(false);
                yearlyPlanView.setSelected(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        SubscriptionManager instance = SubscriptionManager.instance;
        // Unregistering before super.onDestroy stops the manager from calling back into an
        // activity that has been destroyed.
        instance.listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btn_close) {
            onBackPressed();
        } else if (id == R.id.btn_subs_continue) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // The item name is chosen in the same order as the purchase branch below, so the
            // logged SKU always matches the one that is launched.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, monthPlanView.isSelected() ? "sku.vip.monthly.3.99" : halfYearlyPlanView.isSelected() ? "sku.vip.semiannually.12.99" : "sku.vip.yearly.19.99");
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
            if (monthPlanView.isSelected()) {
                SubscriptionManager.instance.launchPurchaseFlow(this, "sku.vip.monthly.3.99");
            } else if (halfYearlyPlanView.isSelected()) {
                SubscriptionManager.instance.launchPurchaseFlow(this, "sku.vip.semiannually.12.99");
            } else {
                SubscriptionManager.instance.launchPurchaseFlow(this, "sku.vip.yearly.19.99");
            }
        }
    }

    @Override
    public void onSubscribed() {
        // The screen is closed first, and the toast uses this activity as its context while it
        // finishes.
        onBackPressed();
        Toast.makeText(this, R.string.toast_subs_successful, Toast.LENGTH_LONG).show();
    }

    /**
     * No action is taken here, so the paywall stays open and the user can try again.
     */
    @Override
    public void onNotSubscribed() {
    }

}
