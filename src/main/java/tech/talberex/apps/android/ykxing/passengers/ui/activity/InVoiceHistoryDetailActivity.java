/*
 * Shows the details of one invoice request that arrives as a Parcelable extra. onCreate inflates
 * the layout, binds the views and fills them from that object, labelling each field and formatting
 * the amount, the request time and the span of the trips it covers. Tapping the trip row passes
 * the invoice's trip list on to InVoiceTripActivity, and the contact button opens the dialer.
 * startInvoiceDetail packs the extra under the key that showData reads.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import support.ui.content.ContentPresenter;
import support.ui.content.EmptyView;
import support.ui.content.ErrorView;
import support.ui.content.ReflectionContentPresenterFactory;
import support.ui.content.RequiresContent;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.api.service.InVoiceApi;
import tech.talberex.apps.android.ykxing.passengers.model.InVoiceHistory;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

@RequiresContent
public class InVoiceHistoryDetailActivity extends BaseActivity implements EmptyView.OnEmptyViewClickListener, ErrorView.OnErrorViewClickListener {

    public InVoiceHistory mInVoiceHistory;
    private InVoiceApi mApi;
    public static final String FLAG_ID = "flag_id";

    @Bind(R.id.contact_us)
    TextView mContactUs;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.invoice_status)
    TextView mInvoiceStatus;
    @Bind(R.id.invoice_trip_name)
    TextView mInvoiceName;
    @Bind(R.id.invoice_trip_phone)
    TextView mInvoicePhone;
    @Bind(R.id.invoice_trip_address)
    TextView mInvoiceAddr;
    @Bind(R.id.company_title)
    TextView mCompanyTitle;
    @Bind(R.id.invoice_content)
    TextView mInvoiceContent;
    @Bind(R.id.invoice_money)
    TextView mInvoiceMoney;
    @Bind(R.id.invoice_date)
    TextView mInvoiceDate;
    @Bind(R.id.invoice_container_trip)
    TextView mInvoiceContainerTrip;
    @Bind(R.id.invoice_container_trip_date)
    TextView mInvoiceContainerTripDate;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    @Bind(R.id.support_ui_content_container)
    FrameLayout mSupportUiContentContainer;

    ContentPresenter contentPresenter;
    /**
     * Built when the activity object is constructed, from its runtime class. initContentPresenter
     * later uses it to create contentPresenter.
     */
    ReflectionContentPresenterFactory factory = ReflectionContentPresenterFactory.fromViewClass(getClass());


    /**
     * Set only when the invoice has more than one trip, to the formatted times of the first and
     * last trip; otherwise both stay null.
     */
    public String startTime = null;
    public String endTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. initView
        // must come after bind because every step in it uses the bound fields.
        setContentView(R.layout.activity_invoice_history_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar();
        initContentPresenter();

        showData();

        // throttleFirst lets the first tap through and ignores taps for the next two seconds.
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call.
        RxView.clicks(mContactUs).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

    }

    private void showData() {

        mInVoiceHistory = new InVoiceHistory();
        // The key matches the one startInvoiceDetail writes. The code below reads the result
        // without a null check, so this screen must be opened with that extra.
        mInVoiceHistory = getIntent().getParcelableExtra("history");



        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing value
        // leaves that TextView with its layout text.
        if (!TextUtils.isEmpty(mInVoiceHistory.addressee)) {
            mInvoiceName.setText(String.format("开票姓名：  %s", mInVoiceHistory.addressee));
        }

        if (!TextUtils.isEmpty(mInVoiceHistory.address)) {
            mInvoiceAddr.setText(String.format("联系地址：  %s", mInVoiceHistory.address));
        }

        if (!TextUtils.isEmpty(mInVoiceHistory.mobile)) {
            mInvoicePhone.setText(String.format("联系电话：  %s", mInVoiceHistory.mobile));
        }

        if (!TextUtils.isEmpty(mInVoiceHistory.header)) {
            mCompanyTitle.setText(String.format("公司抬头：  %s", mInVoiceHistory.header));
        }

        // Unlike the rows above, the content row always gets text: an empty postage falls back to
        // a fixed default description.
        if (!TextUtils.isEmpty(mInVoiceHistory.postage)) {
            mInvoiceContent.setText(String.format("发票内容： %s", mInVoiceHistory.postage));
        } else {
            mInvoiceContent.setText(String.format("发票内容： %s", "交通出行服务"));
        }
        // The cast to float happens before the division by 100, so a price of 1250 shows as 12.5
        // rather than the 12 that integer division would give. The font tag makes Html.fromHtml
        // colour only the amount.
        mInvoiceMoney.setText(Html.fromHtml("发票金额： <font color='#F49781'>"+String.valueOf((float)mInVoiceHistory.price/100)+ "</font>元"));

        mInvoiceDate.setText(String.format("申请时间：  %s",DateConvertUtils.convertDateUnixToStringForInvoiceDetail(mInVoiceHistory.time)));

        mInvoiceContainerTrip.setText(Html.fromHtml("所含行程（<font color='#F49781'>"+String.valueOf(mInVoiceHistory.trips.size())+"</font>）"));

        // With two or more trips, the date row shows the first and last entries in list order
        // joined by a dash. With exactly one trip it shows that trip's date. The else branch still
        // reads index 0, so an empty trip list throws here.
        if(mInVoiceHistory.trips.size()>1){
           startTime = DateConvertUtils.convertDateUnixToStringForInvoice
                    (mInVoiceHistory.trips.get(0).time);

           endTime = DateConvertUtils.convertDateUnixToStringForInvoice(
                    mInVoiceHistory.trips.get(mInVoiceHistory.trips.size()-1).time);
           mInvoiceContainerTripDate.setText(startTime+"——"+endTime);
        }else {
            mInvoiceContainerTripDate.setText(DateConvertUtils.convertDateUnixToStringForInvoice
                    (mInVoiceHistory.trips.get(0).time));
        }


    }

    @OnClick(R.id.invoice_container_trip)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_container_trip:
                // InVoiceTripActivity reads this list back from the intent under the key trips.
                InVoiceTripActivity.startInVoiceTripActivity(this, mInVoiceHistory.trips);
                break;
        }

    }

    private void initToolbar() {
        mToolbar.setTitle("发票详情");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        mToolbar.setNavigationOnClickListener(v -> finish());

    }

    private void initContentPresenter() {
        contentPresenter = factory.createContentPresenter();
        contentPresenter.onCreate(this);
        // The frame becomes the presenter's container and the scroll view its content. This
        // activity receives clicks on the error and empty views.
        contentPresenter.attachContainer(mSupportUiContentContainer);
        contentPresenter.attachContentView(mScrollView);
        contentPresenter.setOnErrorViewClickListener(this);
        contentPresenter.setOnEmptyViewClickListener(this);
        contentPresenter.buildErrorImageView(R.drawable.ic_placeholder_error_wifi);
        contentPresenter.buildErrorTitle("网络连接错误");
    }


    @Override
    public void onErrorViewClick(View view) {

    }

    @Override
    public void onEmptyViewClick(View view) {

    }

    public static void startInvoiceDetail(Activity activity, InVoiceHistory history) {
        Intent intent = new Intent(activity, InVoiceHistoryDetailActivity.class);

        intent.putExtra("history", history);
        activity.startActivity(intent);
    }
}
