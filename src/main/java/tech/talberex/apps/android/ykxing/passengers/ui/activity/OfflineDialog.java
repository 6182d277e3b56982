/*
 * Shows the dialog layout and binds its text and two buttons. ButterKnife.bind must follow
 * setContentView so the ids can be found. Either button leads to LocationActivity.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tech.talberex.apps.android.ykxing.passengers.R;

public class OfflineDialog extends AppCompatActivity {

    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.btn_sure)
    AppCompatButton mBtnSure;
    @Bind(R.id.btn_cancel)
    AppCompatButton mBtnCancel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
    }

    /**
     * Both ids send the user to the location screen. A view with any other id matches no case and
     * does nothing.
     */
    @OnClick({R.id.btn_sure, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                toLocation();
                break;
            case R.id.btn_cancel:
                toLocation();
                break;
        }
    }

    /**
     * This activity does not call finish here, so the dialog is not closed by this step.
     */
    private void toLocation(){
        LocationActivity.startLocation(this);
    }
}
