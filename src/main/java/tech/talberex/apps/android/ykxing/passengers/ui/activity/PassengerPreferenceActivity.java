/*
 * Lets a passenger pick a tip, a baggage flag and a free-text note for a trip, and returns them to
 * the caller as an activity result. startPassengerPref passes a TripsData under "flag_data".
 * onCreate binds the views, then getData fills the controls and mTips from that data. The tip
 * radio buttons and the custom-amount dialog update mTips. The throttled submit click scales mTips
 * back up into the result extras and then finishes.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import support.ui.components.SupportButton;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.ui.data.TripsData;

public class PassengerPreferenceActivity extends BaseActivity {

  /**
   * These are the result extra keys. TIPS_NUMBER carries mTips times 100, which is the same scale
   * as TripsData.Tips.
   */
  public static final String TIPS_NUMBER = "tips_number";
  public static final String IS_BAGAGAGE = "is_baggage";
  public static final String OTHER_SUMMARY = "other_summary";

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.btn_submit) SupportButton mBtnSubmit;
  @Bind(R.id.tips_5) RadioButton mTips5;
  @Bind(R.id.tips_10) RadioButton mTips10;
  @Bind(R.id.tips_15) RadioButton mTips15;
  @Bind(R.id.tips_other) RadioButton mTipsOther;
  @Bind(R.id.tips_container) RadioGroup mTipsContainer;
  @Bind(R.id.sc_baggage) SwitchCompat mScBaggage;
  @Bind(R.id.input_spec_instruction) TextInputEditText mInputSpecInstruction;
  /**
   * Holds the selected tip in the unit the labels suffix with 元. It stays 0 until a preset, stored
   * data or a dialog entry sets it.
   */
  private int mTips;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_passenger_preference);
    // Binding must come before initView, because initView dereferences the bound fields.
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    initToolbar();
    getData();

    // throttleFirst passes the first tap and drops further taps for two seconds, so a quick double
    // tap cannot set the result and finish twice.
    RxView.clicks(mBtnSubmit).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
      Intent data = new Intent();
      // Scales the tip by 100, so an mTips of 15 is sent as 1500.
      data.putExtra(TIPS_NUMBER, mTips * 100);
      data.putExtra(IS_BAGAGAGE, mScBaggage.isChecked());
      data.putExtra(OTHER_SUMMARY, mInputSpecInstruction.getText().toString());
      setResult(Activity.RESULT_OK, data);
      finish();
    });
  }

  private void getData() {
    Bundle data = getIntent().getExtras();
    if (data != null) {
      // This key must match the one startPassengerPref writes. With no extras or no TripsData, the
      // controls keep their layout defaults and mTips stays 0.
      TripsData tripsData = data.getParcelable("flag_data");
      if (tripsData != null) {
        mInputSpecInstruction.setText(tripsData.otherSummary);
        mScBaggage.setChecked(tripsData.isBagagage);

        //tips
        switch (tripsData.Tips) {
          // Stored tips are in hundredths, so 500, 1000 and 1500 map to the three preset buttons.
          case 500:
            mTips5.setChecked(true);
            mTips = 5;
            break;
          case 1000:
            mTips10.setChecked(true);
            mTips = 10;
            break;
          case 1500:
            mTips15.setChecked(true);
            mTips = 15;
            break;
          default: // other
            // Any other value, such as 2000, selects the custom button with mTips 20 and the label
            // "20元". Integer division drops any remainder, so 2050 also gives 20.
            mTips = tripsData.Tips / 100;
            mTipsOther.setChecked(true);
            mTipsOther.setText(String.format("%s元", String.valueOf(mTips)));
            break;
        }
      }
    }
  }

  private void initToolbar() {
    mToolbar.setTitle("感谢费和行程偏好");
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
    mToolbar.setNavigationOnClickListener(v -> finish());
  }

  /**
   * Called through the binder's listeners. Each preset also resets the custom button's label to
   * its placeholder text.
   */
  @OnClick({ R.id.tips_5, R.id.tips_10, R.id.tips_15, R.id.tips_other }) public void onTipsClick(
      RadioButton button) {
    button.isChecked();
    switch (button.getId()) {
      case R.id.tips_5:
        mTips = 5;
        mTipsOther.setText("其他");
        break;
      case R.id.tips_10:
        mTips = 10;
        mTipsOther.setText("其他");
        break;
      case R.id.tips_15:
        mTips = 15;
        mTipsOther.setText("其他");
        break;
      case R.id.tips_other:
        // Choosing the custom button leaves mTips unchanged until the dialog's positive button is
        // pressed.
        inputOtherTipsNum();
        break;
      default:
        break;
    }
  }

  private void inputOtherTipsNum() {
    // The input callback is empty, and the value is read only in onPositive. The number input type
    // and inputRange(1, 3) allow confirming only one to three digits, so parseInt receives at most
    // 999.
    MaterialDialog inputDialog = new MaterialDialog.Builder(this).input(
        "请输入金额(单位:元)", null, false, (materialDialog, input) -> {

        }).inputType(InputType.TYPE_CLASS_NUMBER).inputRange(1, 3).positiveText("确定").onPositive((materialDialog, which) -> {
      if (materialDialog.getInputEditText() != null) {
        mTipsOther.setText(materialDialog.getInputEditText().getText().toString() + "元");
        // Typing 25 labels the button "25元" and sets mTips to 25, which is later sent as 2500.
        mTips = Integer.parseInt(materialDialog.getInputEditText().getText().toString());
      }
    }).build();
    // Cancelling the dialog unchecks the custom button.
    inputDialog.setOnCancelListener((dialog) -> {
      mTipsOther.setChecked(false);
    });
    inputDialog.show();
  }

  /**
   * The result comes back to the context's onActivityResult under requestCode, with the
   * TIPS_NUMBER, IS_BAGAGAGE and OTHER_SUMMARY extras.
   */
  public static void startPassengerPref(Activity context, TripsData tripsData, int requestCode) {
    Intent intent = new Intent(context, PassengerPreferenceActivity.class);
    intent.putExtra("flag_data", tripsData);
    // SINGLE_TOP reuses this activity instead of stacking a new instance when it is already on top
    // of the task.
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivityForResult(intent, requestCode);
  }
}
