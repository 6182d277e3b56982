/*
 * Lets the user type or pick a contact's name and phone number and hands them back to the caller.
 * A caller opens it with startPassengerContact. The fields are prefilled from the current account.
 * Submit returns the values as result extras. The contact icon goes through the permissions
 * dispatcher, which calls requestSystemContact once READ_CONTACTS is held. The picker's answer
 * comes back through onActivityResult, and receiveContactInfo copies the chosen name and number
 * into the inputs.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.smartydroid.android.starter.kit.account.AccountManager;

import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.User;

@RuntimePermissions
public class PassengerContactActivity extends BaseActivity {
    /**
     * Keys under which the caller finds the number and name in the result intent.
     */
    public static final String MOBILE_PHONE_NUMBER = "mobile_phone_number";
    public static final String MOBILE_USER_NAME = "mobile_user_name";
    private static final String PACKAGE_URL_SCHEME = "package:";
    /**
     * Request code for the contact picker. onActivityResult sends only this code to
     * receiveContactInfo and passes any other code to super.
     */
    private static final int REQUEST_CODE_TO_CONTACT = 10010;

    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.choose_from_contact)
    ImageView mChooseFromContact;
    @Bind(R.id.input_user_name)
    TextInputEditText mInputUserName;
    @Bind(R.id.input_phone_number)
    TextInputEditText mInputPhoneNumber;

    /**
     * Set by receiveContactInfo and then copied into the input fields.
     */
    private String contactPhoneNumber;
    private String contactName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_contact);
        initView();
    }

    private void initView() {
        initToolbar();
        initSubmit();
        initPreFill();
    }

    /**
     * With no current account, both fields stay empty. Otherwise the name falls back to the mobile
     * when the nickname is null or empty. For example, nickname "" and mobile "12345678" puts
     * "12345678" in both fields.
     */
    private void initPreFill() {
        User mUser = (User) AccountManager.getCurrentAccount();
        if (mUser != null) {
            mInputPhoneNumber.setText(mUser.mobile);
            mInputUserName.setText(TextUtils.isEmpty(mUser.nickname) ? mUser.mobile : mUser.nickname);
        }
    }

    /**
     * The empty title hides the default label. The back arrow finishes without calling setResult,
     * so the caller receives RESULT_CANCELED.
     */
    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_black_24dp);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    private void initSubmit() {
        // throttleFirst passes the first click and ignores later ones for two seconds, so a double
        // tap submits only once.
        RxView.clicks(mBtnSubmit).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The number must be longer than six characters: "1234567" passes and "123456" fails.
            // The name is not checked and may be empty.
            if (!TextUtils.isEmpty(mInputPhoneNumber.getText().toString()) && mInputPhoneNumber.getText().toString().length() > 6) {

                Intent data = new Intent();

                data.putExtra(MOBILE_PHONE_NUMBER, mInputPhoneNumber.getText().toString());
                data.putExtra(MOBILE_USER_NAME, mInputUserName.getText().toString());

                setResult(RESULT_OK, data);

                finish();
            } else {
                // On a failed check, an error appears on the phone field and the activity stays
                // open.
                mInputPhoneNumber.setError("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            }
        });

        RxView.clicks(mChooseFromContact).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Going through the dispatcher makes sure READ_CONTACTS is checked, and requested if
            // needed, before the picker opens.
            PassengerContactActivityPermissionsDispatcher.requestSystemContactWithCheck(this);
        });
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task. The result
     * reaches the caller's onActivityResult with the caller's own requestCode.
     */
    public static void startPassengerContact(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PassengerContactActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_TO_CONTACT:
                receiveContactInfo(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Any result other than RESULT_OK leaves the fields unchanged. The picked contact's URI gives
     * its display name and _ID. The _ID is then used to find a phone number.
     */
    private void receiveContactInfo(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            ContentResolver cr = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = cr.query(contactData, null, null, null, null);


            if (cursor != null) {
                cursor.moveToFirst();

                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contactName = cursor.getString(nameFieldColumnIndex);
                String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Phone numbers are stored in the Phone data table, matched to the contact through
                // CONTACT_ID with a selection argument. Only the first row found is used.
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                // A contact may have no phone number, leaving the cursor empty
                contactPhoneNumber = null;
                if (phone != null && phone.moveToFirst()) {
                    contactPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }

                // Both cursors are closed once read, and only when they are still open.
                if (phone != null && !phone.isClosed()) {
                    phone.close();
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            // When this pick yields no number, the number field is left empty.
            mInputPhoneNumber.setText(contactPhoneNumber);
            // The name is set even when no number was found.
            mInputUserName.setText(contactName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the answer lets the dispatcher open the picker if the permission was just
        // granted.
        PassengerContactActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the system contact picker. Its result returns under REQUEST_CODE_TO_CONTACT.
     */
    @NeedsPermission("android.permission.READ_CONTACTS")
    protected void requestSystemContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_TO_CONTACT);
    }
}
